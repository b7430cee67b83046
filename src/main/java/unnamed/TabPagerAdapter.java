/*
 * Pager adapter that keeps fragments and their tab titles in two parallel lists. addFragment
 * appends to both lists together, so index i in one list matches index i in the other. getCount,
 * getItem and getPageTitle all read by that shared position, and the count comes from the fragment
 * list.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Objects;

public final class TabPagerAdapter extends FragmentPagerBase {
    public final ArrayList<Fragment> fragments;
    public final ArrayList<String> titles;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Object item = fragments.get(position);
        // Both lists are public, so a null entry added directly fails here rather than reaching
        // the pager.
        Objects.requireNonNull(item, "mFragmentList[position]");
        return (Fragment) item;
    }

    /**
     * Both arguments must be non-null. Appending to both lists in one call keeps each title
     * aligned with its fragment.
     */
    public final void addFragment(@NonNull Fragment fragment, @NonNull String title) {
        Objects.requireNonNull(fragment, "fragment");
        Objects.requireNonNull(title, "title");
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public TabPagerAdapter(FragmentManager fm) {
        super(fm, 0);
        Objects.requireNonNull(fm, "fm");
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }
}
