/*
 * Builds a context carrying a Material theme overlay read from a view's attributes. It reads
 * materialThemeOverlay, wraps the context in a ContextThemeWrapper for that overlay, then
 * re-applies any theme set in the attributes on top of it.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayUtils {

    public static final int[] themeAttrs = {
            android.R.attr.theme,
            com.google.android.material.R.attr.theme
    };

    public static final int[] overlayAttrs = {
            com.google.android.material.R.attr.materialThemeOverlay
    };

    public static Context wrapWithOverlay(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int overlayTheme = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        // Wrapping is skipped when the context already wraps this exact overlay, so repeated calls
        // don't stack wrappers.
        boolean wrapped =
                (context instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) context).getThemeResId() == overlayTheme);

        if (overlayTheme != 0 && !wrapped) {
            Context overlayContext =
                    new ContextThemeWrapper(context, overlayTheme);

            TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
            int theme = a.getResourceId(0, 0);
            int appTheme = a.getResourceId(1, 0);
            a.recycle();

            // android:theme wins; the app-namespace theme is used only when the first one is
            // absent.
            if (theme == 0) {
                theme = appTheme;
            }

            if (theme != 0) {
                // force=true lets the view's own theme override values the overlay set.
                overlayContext.getTheme().applyStyle(theme, true);
            }

            return overlayContext;
        } else {
            return context;
        }
    }
}
