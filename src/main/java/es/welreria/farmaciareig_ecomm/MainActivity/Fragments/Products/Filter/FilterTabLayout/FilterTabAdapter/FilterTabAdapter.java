/*
 * Backs a tab pager with three parallel lists of fragment, title and id, kept at matching indexes.
 * addFragment appends to all three lists and takes a fresh id from a counter, and removeFragment
 * drops the same index from each. Both then call notifyDataSetChanged. The pager then asks
 * getItemPosition, which returns a kept fragment's current index and POSITION_NONE for a removed
 * one.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTabLayout.FilterTabAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> listFragFitlers = new ArrayList<>();
    private List<String> listFragTitle = new ArrayList<>();
    private List<Long> listFragIds = new ArrayList<>();
    /**
     * Only ever incremented, so ids are never reused. For example, add A, B and C (ids 0, 1, 2),
     * remove B, then add D, and D gets id 3.
     */
    private long nextFragId = 0;

    public FilterTabAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return listFragFitlers.get(position);
    }

    @Override
    public int getCount() {
        return listFragFitlers.size();
    }

    public void addFragment(Fragment fragment, String titleTabs){
        listFragFitlers.add(fragment);
        listFragTitle.add(titleTabs);
        listFragIds.add(nextFragId++);
        notifyDataSetChanged();
    }

    public void removeFragment(int position){
        listFragFitlers.remove(position);
        listFragTitle.remove(position);
        // An int argument selects List.remove(int index), not remove(Object), so the id at this
        // position is dropped rather than an id equal to the position.
        listFragIds.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listFragTitle.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the order of addFragment (0, 1, 2, ...), as the position ids did before any
        // removal, so the tags of tabs restored by the fragment manager still match.
        return listFragIds.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = listFragFitlers.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
