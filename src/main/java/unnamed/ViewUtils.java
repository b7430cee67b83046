/*
 * Static helpers that pick one ViewUtilsImpl for the running SDK level when the class loads and
 * route translation-alpha and bounds calls through it. The overlay and ghost-view factories build
 * a fixed implementation whatever the level.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public class ViewUtils {

    public static ViewUtilsImpl IMPL;

    public static final Property<View, Float> TRANSLATION_ALPHA;

    static {
        final int version = Build.VERSION.SDK_INT;
        // Levels are tested from highest down, so the first match wins: SDK 26 gets
        // ViewUtilsApi23, SDK 22 gets ViewUtilsApi22 and anything below 21 gets ViewUtilsBase.
        if (version >= 29) {
            IMPL = new ViewUtilsApi29();
        } else if (version >= 23) {
            IMPL = new ViewUtilsApi23();
        } else if (version >= 22) {
            IMPL = new ViewUtilsApi22();
        } else if (version >= 21) {
            IMPL = new ViewUtilsApi21();
        } else {
            IMPL = new ViewUtilsBase();
        }

        // Lets animators drive the value through a Property, e.g. ObjectAnimator.ofFloat(view,
        // TRANSLATION_ALPHA, 0f, 1f); reads and writes both go to the same IMPL chosen above.
        TRANSLATION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
            @Override
            public Float get(View view) {
                return ViewUtils.getTranslationAlpha(view);
            }

            @Override
            public void set(View view, Float translationAlpha) {
                ViewUtils.IMPL.setTranslationAlpha(view, translationAlpha);
            }
        };

        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public Rect get(View view) {
                return ViewCompat.getClipBounds(view);
            }

            @Override
            public void set(View view, Rect clipBounds) {
                ViewCompat.setClipBounds(view, clipBounds);
            }
        };
    }



    public static ViewOverlayImpl getOverlay(View view) {
        final int version = Build.VERSION.SDK_INT;
        // Returns a new ViewOverlayApi18 on each call.
        return new ViewOverlayApi18(view);
    }

    public static float getTranslationAlpha(View v) {
        return IMPL.getTranslationAlpha(v);
    }

    public static GhostViewImpl getGhostView(View view) {
        final int version = Build.VERSION.SDK_INT;
        return new GhostViewApi21(view);
    }

    public static void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        IMPL.setLeftTopRightBottom(v, left, top, right, bottom);
    }
}
