/*
 * Relays an animation's start to the bar's j0 object, then, if the bar's q() returns a floating
 * action button, sets that button's horizontal translation to the value of BottomAppBar.c for the
 * bar.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomAppBarAnimListener extends AnimatorListenerAdapter {

    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimListener(BottomAppBar bar) {
        super();
        this.bottomAppBar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        bottomAppBar.j0.onAnimationStart(animation);
        FloatingActionButton fab = bottomAppBar.q();
        // The translation is skipped when no button is returned.
        if (fab != null) {
            fab.setTranslationX(BottomAppBar.c(bottomAppBar));
        }
    }
}
