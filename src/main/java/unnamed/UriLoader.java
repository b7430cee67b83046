/*
 * Glide loader for MediaStore video URIs that only serves requests of thumbnail size asking for
 * the default frame, fetching them with Glide's video thumbnail fetcher. For any other size or
 * frame option, buildLoadData returns null and this loader takes no part in the request.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

public class UriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public UriLoader(Context context) {
        // The application context is kept, so the loader does not hold on to whatever context it
        // was given.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height,
                                               Options options) {
        // Only sizes that MediaStoreUtil treats as thumbnail-sized qualify; anything larger falls
        // through to null.
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            Long frameTimeMicros = options.get(VideoDecoder.TARGET_FRAME);
            // -1 is the value VideoDecoder uses when no particular frame was requested. A missing
            // option, or a specific frame time, makes this loader decline.
            if (frameTimeMicros != null && frameTimeMicros == -1) {
                return new LoadData<>(new ObjectKey(model), ThumbFetcher.buildVideoFetcher(context, model));
            }

        }
        return null;
    }

    public static class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        /**
         * Stores the context as given; each UriLoader built from it switches to the application
         * context itself.
         */
        public UriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader(context);
        }

        @Override
        public void teardown() {
        }

    }
}
