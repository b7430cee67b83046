/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served): the component handed to bindings. The app
 * defines no instance binding adapters, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
