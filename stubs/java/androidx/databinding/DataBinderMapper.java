/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served): finds the binding class for a layout's root view.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The mappers of the libraries and modules whose layouts this mapper does not cover. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
