package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Base of the image and report pagers: androidx FragmentStatePagerAdapter, which keeps only the
 * pages near the current one.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
