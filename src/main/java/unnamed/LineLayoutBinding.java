/*
 * Binds a layout that has no variables: it only maps the root and two inner LinearLayouts and
 * keeps the standard dirty-flag bookkeeping. Any variable is accepted and ignored, and a binding
 * pass only clears the flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.R;

public class LineLayoutBinding extends LineLayoutBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;
    public final LinearLayout rootLayout;

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The two ids fill slots 1 and 2, which go to the base constructor in the order slot 2,
        // then slot 1.
        sparseIntArray.put(R.id.line_main_t_s, 1);
        sparseIntArray.put(R.id.line_main_t_h, 2);
    }

    public LineLayoutBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private LineLayoutBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (LinearLayout) bindings[2], (LinearLayout) bindings[1]);
        this.dirtyFlags = -1;
        // Slot 0 is the root view itself, kept here rather than in the base class.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(ResIdConstants.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns true for every id, so no variable is ever reported as unknown.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding pending until the next executeBindings clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
