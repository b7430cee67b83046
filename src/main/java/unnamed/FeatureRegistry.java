/*
 * Finds a data-binding result by asking each registered feature in turn and returning the first
 * non-null binding. Features are kept unique by class, and adding one also adds its dependencies
 * recursively. When no feature answers, the class names in the pending list are loaded by
 * reflection and instantiated. If at least one feature was added this way the lookup is retried;
 * otherwise it returns null.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeatureRegistry extends FeatureBase {
    /**
     * Classes already registered; a second instance of the same class is dropped, and so are its
     * dependencies.
     */
    public Set<Class<? extends FeatureBase>> featureTypes = new HashSet<>();
    /**
     * Copy-on-write lists let loadPendingFeatures remove names while iterating, because the loop
     * walks a snapshot taken at its start.
     */
    public List<FeatureBase> features = new CopyOnWriteArrayList<>();
    public List<String> pendingFeatureNames = new CopyOnWriteArrayList<>();

    public FeatureRegistry() {
        // Registers DataBinderMapperImpl, and through addFeature its dependencies, before any
        // lookup runs.
        this.addFeature(new DataBinderMapperImpl());
    }

    public void addFeature(FeatureBase feature) {
        Class<? extends FeatureBase> featureType = feature.getClass();
        // Set.add returns false for a class it already holds, which also stops the recursion when
        // dependencies refer back to each other.
        if (featureTypes.add(featureType)) {
            features.add(feature);
            for (FeatureBase dependency : feature.getDependencies()) {
                addFeature(dependency);
            }
        }
    }

    public final boolean loadPendingFeatures() {
        boolean featureAdded = false;
        for (String pendingFeatureName : pendingFeatureNames) {
            try {
                Class<?> featureType = Class.forName(pendingFeatureName);
                // A name whose class is not a FeatureBase subtype stays in the pending list and is
                // tried again on every later miss.
                if (FeatureBase.class.isAssignableFrom(featureType)) {
                    FeatureBase feature = (FeatureBase) featureType.newInstance();
                    this.addFeature(feature);
                    this.pendingFeatureNames.remove(pendingFeatureName);
                    featureAdded = true;
                }
            } catch (ClassNotFoundException ignored) {
                // Class not found so this is not an error
            } catch (IllegalAccessException | InstantiationException ignored) {
                StringUtils2.log("unable to add feature mapper for ", pendingFeatureName);
            }
        }
        return featureAdded;
    }

    @Override
    public ViewDataBinding bindView(DataBindingComponent component, View view, int layoutResId) {
        ViewDataBinding binding;
        for (FeatureBase feature : this.features) {
            binding = feature.bindView(component, view, layoutResId);
            if (binding != null) {
                return binding;
            }
        }
        boolean featureLoaded = loadPendingFeatures();

        // Each successful load removes its name, so the pending list shrinks on every retry and
        // the recursion ends once a pass adds nothing.
        if (!featureLoaded) return null;
        return bindView(component, view, layoutResId);
    }

    @Override
    public ViewDataBinding bindViews(DataBindingComponent component, View[] views, int layoutResId) {
        ViewDataBinding binding;
        for (FeatureBase feature : this.features) {
            binding = feature.bindViews(component, views, layoutResId);
            if (binding != null) {
                return binding;
            }
        }
        boolean featureLoaded = loadPendingFeatures();

        if (!featureLoaded) return null;
        return bindViews(component, views, layoutResId);
    }
}
