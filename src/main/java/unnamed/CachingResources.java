/*
 * Resources wrapper that loads drawables from the wrapped Resources, then lets a registered
 * ResourceManager hook tint each one for the held Context. The Context is held weakly, so once it
 * is collected, drawables come back untinted.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class CachingResources extends WrappedResources {
    public final WeakReference<Context> contextRef;

    public CachingResources(Context context, Resources toWrap) {
        super(toWrap);
        contextRef = new WeakReference<Context>(context);
    }

    @Override public Drawable getDrawable(int id) {
        Drawable d = wrapped.getDrawable(id);

        Context c = contextRef.get();
        if (d != null && c != null) {
            // let the registered hooks tint the freshly loaded drawable
            ResourceManager.Hooks hook = ResourceManager.get().hooks;
            if (hook != null) {
                ((DrawableManager.TintHooks) hook).applyTint(c, id, d);
            }
        }

        return d;
    }
}
