package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * View offsets and layout direction, through ViewCompat.
 */
public class ViewHelper {

    public static void offsetTopAndBottom(View view, int offset) {
        ViewCompat.offsetTopAndBottom(view, offset);
    }

    public static void offsetLeftAndRight(View view, int offset) {
        ViewCompat.offsetLeftAndRight(view, offset);
    }

    public static int getLayoutDirection(View view) {
        return ViewCompat.getLayoutDirection(view);
    }
}
