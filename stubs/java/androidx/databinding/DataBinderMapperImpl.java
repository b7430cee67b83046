/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served): the app's mapper, as the generator writes it:
 * the layouts of the app (package unnamed) and of the libraries it depends on.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper("unnamed");
    }
}
