/*
 * Empty marker interface parameterized by the View subtype it concerns.
 */
package unnamed;

import android.view.View;

public interface ViewBinder<T extends View> {
}
