package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Base of the image and report pagers: androidx FragmentStatePagerAdapter, which keeps only the
 * pages near the current one.
 */
public abstract class PagerAdapterBase extends FragmentStatePagerAdapter {
    public PagerAdapterBase(FragmentManager fm) {
        super(fm);
    }
}
