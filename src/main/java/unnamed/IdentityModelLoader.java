/*
 * A Glide ModelLoader that passes each model through unchanged as its own data. buildLoadData keys
 * the load by ObjectKey(model) and wraps the model in a ModelDataFetcher, which hands it straight
 * back and reports it as LOCAL. The factory always returns the one shared INSTANCE.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
  public static final IdentityModelLoader<?> INSTANCE = new IdentityModelLoader<>();

  @Deprecated
  public IdentityModelLoader() {
  }

  @Override
  public ModelLoader.LoadData<Model> buildLoadData(Model model, int width, int height, Options signal) {
    return new ModelLoader.LoadData<>(new ObjectKey(model), new IdentityModelLoader.ModelDataFetcher<>(model));
  }

  @Override
  public boolean handles(Model model) {
    // Accepts every model, so this loader claims any model type it is registered for.
    return true;
  }

  public static class IdentityModelLoaderFactory<Model> implements ModelLoaderFactory<Model, Model> {
    public static final IdentityModelLoaderFactory<?> INSTANCE_IDENTITY_FACTORY = new IdentityModelLoaderFactory<>();

    @Deprecated
    public IdentityModelLoaderFactory() {
    }

    @Override
    public ModelLoader<Model, Model> build(MultiModelLoaderFactory ctx) {
      // The raw shared INSTANCE is cast to the requested generic type; the loader keeps no
      // per-type state, so one object serves every Model.
      return (ModelLoader<Model, Model>) IdentityModelLoader.INSTANCE;
    }

    @Override
    public void teardown() {
    }
  }

  public static class ModelDataFetcher<Model> implements DataFetcher<Model> {
    public final Model model;

    public ModelDataFetcher(Model model) {
      this.model = model;
    }

    @Override
    public void cleanup() {
    }

    @Override
    public Class<Model> getDataClass() {
      // Reports the runtime class of the model, so a subclass instance reports the subclass rather
      // than the declared type.
      return (Class<Model>)this.model.getClass();
    }

    @Override
    public void cancel() {
    }

    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super Model> callback) {
      // Delivers the model synchronously on the calling thread; cleanup and cancel have nothing to
      // release.
      callback.onDataReady(this.model);
    }
  }
}
