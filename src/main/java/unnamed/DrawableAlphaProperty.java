/*
 * Exposes a Drawable's alpha as an Integer Property named "drawableAlphaCompat", so property-based
 * animators can read and write it. Both calls go straight to Drawable.getAlpha and setAlpha, and
 * ALPHA_PROPERTY is one shared instance.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property {
    public static final Property<Drawable, Integer> ALPHA_PROPERTY = new DrawableAlphaProperty();

    public final WeakHashMap<Drawable, Integer> cache = new WeakHashMap<>();

    public DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    @Override
    public Object get(Object obj) {
        Drawable drawable = (Drawable) obj;
        int sdkInt = Build.VERSION.SDK_INT;
        return drawable.getAlpha();
    }

    @Override
    public void set(Object obj, Object obj2) {
        Drawable drawable = (Drawable) obj;
        Integer num = (Integer) obj2;
        int sdkInt = Build.VERSION.SDK_INT;
        // A null value fails when unboxed for setAlpha.
        drawable.setAlpha(num);
    }
}
