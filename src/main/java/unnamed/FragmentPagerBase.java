package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The tab pagers' base: androidx FragmentPagerAdapter with its behaviour flag.
 */
public abstract class FragmentPagerBase extends FragmentPagerAdapter {
    public FragmentPagerBase(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }
}
