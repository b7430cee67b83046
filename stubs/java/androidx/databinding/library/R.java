/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served): the runtime's resource id under which a
 * root view keeps its binding. The number is the app's pinned id/dataBinding (res/values/public.xml),
 * the same the generated bindings use.
 */
package androidx.databinding.library;

public final class R {
    public static final class id {
        public static final int dataBinding = 2131296678;
    }
}
