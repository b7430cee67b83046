package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

/**
 * Loads media store content URIs as input streams.
 */
public class UriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public UriLoader(Context context) {
        // Keeps the application context rather than the one passed in, so the loader does not hold
        // an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(Uri uri) {
        // Only content-scheme URIs under the media store authority are taken.
        return Preconditions.hasContentScheme(uri)
                && Preconditions.hasMediaStoreAuthority(uri);
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height,
                                               CancellationSignal options) {
        if (Preconditions.isValidSize(width, height)) {
            Long frameTimeMicros = options.get(LoaderOptions.FRAME_TIME);
            // A load is built only when the frame time option is present and equals -1. An invalid
            // size, a missing option or any other value returns null.
            if (frameTimeMicros != null && frameTimeMicros == -1) {
                return new LoadData<>(new FixedKey(model), MediaStoreFetchers.create(context, model,
                        new MediaStoreFetchers.ResolverWrapper(context.getContentResolver())));
            }

        }
        return null;
    }

    public static class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public UriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(RegistryContext multiFactory) {
            return new UriLoader(context);
        }

    }
}
