package unnamed;

import android.graphics.Color;

public final class ColorUtils {

    static {
        new ThreadLocal<>();
    }


    /**
     * The result alpha is 255 - (255-bgA)(255-fgA)/255 using integer division; two alphas of 128
     * give 192.
     */
    public static int blendColors(int backgroundColor, int foregroundColor) {
        final int bgAlpha = Color.alpha(backgroundColor);
        final int fgAlpha = Color.alpha(foregroundColor);
        final int a = 0xFF - (((0xFF - bgAlpha) * (0xFF - fgAlpha)) / 0xFF);

        final int r = compositeComponent(Color.red(backgroundColor), bgAlpha,
                Color.red(foregroundColor), fgAlpha, a);
        final int g = compositeComponent(Color.green(backgroundColor), bgAlpha,
                Color.green(foregroundColor), fgAlpha, a);
        final int b = compositeComponent(Color.blue(backgroundColor), bgAlpha,
                Color.blue(foregroundColor), fgAlpha, a);

        return Color.argb(a, r, g, b);
    }

    public static int setAlpha(
            final int color,
            final int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Alpha 255 makes the int negative, which is normal for ARGB values.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    public static int compositeComponent(final int fgC, final int fgA, final int bgC, final int bgA, final int a) {
        // A zero result alpha returns 0, which avoids dividing by zero.
        if (a == 0) return 0;
        return ((0xFF * fgC * fgA) + (bgC * bgA * (0xFF - fgA))) / (a * 0xFF);
    }
}
