package es.welreria.farmaciareig_ecomm.MainActivity.SwipeMainActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.MapView;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if(v instanceof MapView) {
            // A MapView is reported as not scrollable
            return false;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
