/*
 * Stand-in for VolleyPlus' com.android.volley.cache.SimpleImageLoader (VolleyPlus is not served):
 * the served Volley ImageLoader over the given queue and cache.
 */
package com.android.volley.cache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class SimpleImageLoader extends ImageLoader {

    public SimpleImageLoader(RequestQueue queue, ImageLoader.ImageCache imageCache) {
        super(queue, imageCache);
    }
}
