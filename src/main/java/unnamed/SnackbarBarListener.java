/*
 * Keeps the BaseTransientBottomBar it is built with and declares no methods of its own.
 */
package unnamed;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarBarListener implements BaseTransientBottomBar.l {
    public final BaseTransientBottomBar bar;

    public SnackbarBarListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }
}
