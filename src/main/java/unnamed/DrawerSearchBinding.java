/*
 * Abstract data-binding holder for a layout with a drawer, search and auto-complete inputs, a
 * clear button and several text views. The constructor passes the component provider, root view
 * and index to ViewDataBinding and keeps a final reference to each view. searchText is not set
 * here; the bound value is changed only through setSearchText, which a concrete subclass must
 * implement.
 */
package unnamed;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

public abstract class DrawerSearchBinding extends ViewDataBinding {
    public final ImageButton clearButton;
    public final LinearLayout container;
    public final DrawerLayout drawer;
    public final AutoCompleteTextView autoCompleteView;
    public final TextView countView;
    public final TextView labelView;
    public final EditText searchEdit;
    public final TextView titleView;
    public final TextView valueView;
    public String searchText;

    public abstract void setSearchText(String searchText);

    /**
     * Parameter order differs from the field declaration order, so callers must pass the views
     * exactly in this sequence, or a mismatched TextView would end up in the wrong field.
     */
    public DrawerSearchBinding(Object componentProvider, View root, int index, ImageButton clearButton, DrawerLayout drawer, EditText searchEdit, LinearLayout container, AutoCompleteTextView autoCompleteView, TextView titleView, TextView countView, TextView labelView, TextView valueView) {
        super(componentProvider, root, index);
        this.clearButton = clearButton;
        this.drawer = drawer;
        this.searchEdit = searchEdit;
        this.container = container;
        this.autoCompleteView = autoCompleteView;
        this.titleView = titleView;
        this.countView = countView;
        this.labelView = labelView;
        this.valueView = valueView;
    }
}
