package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of the secondary sales tabs: count pages, each the fragment and title at its position.
 */
public class SalesPagerAdapter extends FragmentStatePagerAdapter {
    public List<? extends Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public int count = 0;

    public SalesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
