/*
 * Keeps an expanded flag and a component id for a view. It writes both to a Bundle on save and
 * reads them back on restore, then asks the parent CoordinatorLayout to update the views that
 * depend on this one when the restored state is expanded.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.expandable.ExpandableWidget;

/**
 * Saves and restores the expanded state of an ExpandableWidget. The object passed in must be a View.
 */
public final class BottomSheetStateHelper {
    public boolean isExpanded = false;
    public int expandedComponentId = 0;
    public final View view;

    public BottomSheetStateHelper(ExpandableWidget expandableView) {
        // Throws ClassCastException at construction if the widget is not a View; the View is
        // needed later for getParent.
        this.view = (View) expandableView;
    }

    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", this.isExpanded);
        bundle.putInt("expandedComponentIdHint", this.expandedComponentId);
        return bundle;
    }

    public void onRestoreInstanceState(Bundle bundle) {
        this.isExpanded = bundle.getBoolean("expanded", false);
        this.expandedComponentId = bundle.getInt("expandedComponentIdHint", 0);
        // Missing keys restore as collapsed with id 0, and a collapsed restore triggers no
        // dependent-view update.
        if (this.isExpanded) {
            ViewParent parent = this.view.getParent();
            if (parent instanceof CoordinatorLayout) {
                ((CoordinatorLayout) parent).dispatchDependentViewsChanged(this.view);
            }
        }
    }
}
