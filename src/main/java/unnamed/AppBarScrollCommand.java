/*
 * Wraps fixed app bar behavior arguments as a view command; performing it hands them, with a new
 * two-element int array of zeros, to the behavior's a method.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarScrollCommand implements ViewCommand {
    public final AppBarLayout.BaseBehavior behavior;
    public final CoordinatorLayout coordinatorLayout;
    public final AppBarLayout appBarLayout;
    public final View child;
    public final int scrollType;

    public AppBarScrollCommand(AppBarLayout.BaseBehavior behavior,
                        CoordinatorLayout coordinatorLayout,
                        AppBarLayout appBarLayout,
                        View child,
                        int scrollType) {
        this.behavior = behavior;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.child = child;
        this.scrollType = scrollType;
    }

    @Override
    public boolean perform(View v, ViewCommand.Arguments arguments) {
        // The view and arguments passed to perform are not used, and a fresh array is made on
        // every call.
        behavior.a(coordinatorLayout, appBarLayout, child, scrollType, new int[]{0, 0});
        // Reports success whatever the behavior call did.
        return true;
    }
}
