/*
 * Holds the filter label and the close icon of one filter chip row, so the adapter can bind them
 * without looking them up again.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.FilterWidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class FilterWidgetHolder extends RecyclerView.ViewHolder{

    TextView mTxtFilter;
    ImageView mImgClose;


    /*
     * Basic ViewHolder for each element into our RecyclerView
     */
    public FilterWidgetHolder(View view) {
        super(view);

        // Both IDs must exist in row_widget_filters; otherwise the fields are null and binding
        // fails.
        mTxtFilter = view.findViewById(R.id.txt_filter);
        mImgClose = view.findViewById(R.id.img_close_filter);
    }
}
