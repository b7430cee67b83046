/*
 * Applies one typeface to a span's drawing and measuring. Typefaces loaded from an asset path are
 * shared through a static five-entry cache keyed by that path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

public class FontSpan extends MetricAffectingSpan {
    public static LruCache<String,Typeface> typefaceCache = new LruCache<>(5);

    public Typeface typeface;

    public FontSpan(Context context, String typeface) {
        this.typeface = typefaceCache.get(typeface);
        if(this.typeface == null) {
            // On a cache miss, the typeface is loaded from the application's assets and cached, so
            // later spans for the same path skip the asset load.
            this.typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), String.format("%s", typeface));
            typefaceCache.put(typeface, this.typeface);
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.setTypeface(typeface);
    }
}
