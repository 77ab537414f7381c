/*
 * Feeds a ViewPager from a list of fragments. addFragment appends a batch and notifies the pager,
 * and getItem and getCount read that list by position. recreateFragment looks through the
 * fragments the FragmentManager currently holds, finds the first whose toString contains "User",
 * and detaches then reattaches it so its view is rebuilt.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.SwipeMainActivity;

import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SwipeMainActivityAdapter extends FragmentPagerAdapter {

    private List<Fragment> listFragments = new ArrayList<>();
    private FragmentManager fm;

    public SwipeMainActivityAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);

        this.fm = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragments.get(position);
    }

    @Override
    public int getCount() {
        return listFragments.size();
    }

    /**
     * Appends to any fragments already added, so calling it twice with the same list doubles the
     * page count.
     */
    public void addFragment(List<Fragment> fragments) {
        listFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    public void recreateFragment(){
        List<Fragment> frags = fm.getFragments();

        Fragment notificaciones =null;

        for(Fragment f: frags){
            // A Fragment's toString starts with its class's simple name, so this matches by name
            // substring. Only the first match is refreshed.
            if(f.toString().contains("User")){
                notificaciones = f;
                break;
            }
        }

        if (notificaciones != null) {
                // From API 24 the detach and the attach run as two immediate transactions, in that
                // order. Older versions do both in one asynchronous commit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fm.beginTransaction().detach(notificaciones).commitNow();
                    fm.beginTransaction().attach(notificaciones).commitNow();
                } else {
                    fm.beginTransaction().detach(notificaciones).attach(notificaciones).commit();
                }
        }
    }

}
