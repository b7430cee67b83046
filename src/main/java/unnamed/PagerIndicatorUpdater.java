/*
 * A Runnable that, when run, redraws the owner PagerIndicator from its target and from its
 * ViewPager's current adapter and page.
 */
package unnamed;

public class PagerIndicatorUpdater implements Runnable {

    public final PagerIndicator owner;
    public PagerIndicatorUpdater(PagerIndicator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.update(this.owner.target, this.owner.viewPager.getAdapter(), this.owner.viewPager.getCurrentItem());
    }
}
