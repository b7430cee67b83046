/*
 * Stand-in for VolleyPlus' com.android.volley.cache.BitmapImageCache (VolleyPlus is not served):
 * an in-memory LRU cache of bitmaps, sized to an eighth of the heap, for the served ImageLoader.
 */
package com.android.volley.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.fragment.app.FragmentManager;

import com.android.volley.toolbox.ImageLoader;

public class BitmapImageCache implements ImageLoader.ImageCache {

    private final LruCache<String, Bitmap> memoryCache;

    private BitmapImageCache(int maxKilobytes) {
        memoryCache = new LruCache<String, Bitmap>(maxKilobytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * Gives a new cache. VolleyPlus keeps it in a retained fragment of the given manager; the app
     * passes none, so the cache lives as long as the loader that holds it.
     */
    public static BitmapImageCache getInstance(FragmentManager fragmentManager) {
        return new BitmapImageCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    @Override
    public Bitmap getBitmap(String url) {
        return memoryCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        memoryCache.put(url, bitmap);
    }
}
