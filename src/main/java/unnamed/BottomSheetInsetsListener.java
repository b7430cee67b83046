/*
 * Window-insets listener for a bottom sheet. Each dispatch copies a value read from the insets
 * into the behavior's field k, then calls g(false) on the behavior.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetInsetsListener implements OnApplyWindowInsetsListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetInsetsListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v,
                                                  WindowInsetsCompat insets,
                                                  InsetsPadding initialPadding) {
        behavior.k = insets.a.e().d;
        behavior.g(false);
        // The insets are returned unchanged, so this listener does not consume them.
        return insets;
    }
}
