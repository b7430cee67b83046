package unnamed;

import java.io.InputStream;
import java.net.URL;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * A simple model loader for loading data for {@link URL URLs} using the model loader for
 * {@link GlideUrl GlideUrls}.
 */
public class UrlModelLoader implements ModelLoader<URL, InputStream> {
	/**
	 * URL loading is delegated to this GlideUrl loader.
	 */
	public final ModelLoader<GlideUrl, InputStream> loader;

	public UrlModelLoader(ModelLoader<GlideUrl, InputStream> loader) {
		this.loader = loader;
	}

	@Override
	public ModelLoader.LoadData buildLoadData(URL model, int width, int height, Options signal) {
		// Wraps the URL in a GlideUrl so the delegate performs the load.
		return loader.buildLoadData(new GlideUrl(model), width, height, signal);
	}

	@Override
	public boolean handles(URL model) {
		// Accepts every URL; whether a load succeeds is left to the delegate.
		return true;
	}

	/**
	 * Factory for {@link UrlModelLoader UrlModelLoaders}.
	 */
	public static class Factory implements ModelLoaderFactory<URL, InputStream> {
		@Override
		public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
			// Asks the registry for the GlideUrl-to-InputStream loader that instances wrap.
			return new UrlModelLoader(multiFactory.build(GlideUrl.class, InputStream.class));
		}

		@Override
		public void teardown() {
		}
	}
}
