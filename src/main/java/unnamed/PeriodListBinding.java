/*
 * Binds a period list layout: seven views are mapped from the root once, six go to the superclass
 * and the period text view stays here. The only variable, id 108, is the period string. Setting it
 * sets a dirty bit and requests a rebind, and executeBindings then writes "Period : " plus the
 * period into the text view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.R;

public class PeriodListBinding extends AbstractBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the array from mapBindings; slots 0 and 1, cast
     * below to the root layout and the period view, have no entry here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imgBtnSearch, 2);
        sViewsWithIds.put(R.id.llHeaders, 3);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.noData, 6);
    }

    public final TextView periodView;
    /**
     * Bit 1 means the period changed and bit 2 means a full refresh; the starting -1 is replaced
     * by 2 when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1;

    public PeriodListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                sIncludes, sViewsWithIds));
    }

    // The view bindings are mapped only once and shared by the super call and the own fields.
    private PeriodListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageButton) bindings[2],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[0],
                (TextView) bindings[6],
                (RecyclerView) bindings[5],
                (SwipeRefreshLayout) bindings[4]);
        this.rootLayout.setTag(null);
        this.periodView = (TextView) bindings[1];
        this.periodView.setTag(null);
        root.setTag(ResIdConstants.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false without storing anything; a non-String value for 108 fails
        // the cast.
        if (108 == variableId) {
            this.setPeriod((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared in one locked step, so a setPeriod that lands during the
        // rebind sets a fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String periodStr = this.period;
        String periodTextBox = null;
        // Mask 3 tests bits 1 and 2: after setPeriod("Q1") the flags are 1, so the text becomes
        // "Period : Q1"; with flags 0 the view is left alone.
        long dirtyFlagsMask = dirtyFlags & 3;
        if (dirtyFlagsMask != 0) {
            periodTextBox = StringHelper.concat("Period : ", periodStr);
        }
        if (dirtyFlagsMask != 0) {
            TextViewBindingAdapter.setText(this.periodView, periodTextBox);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }

        this.requestRebind();
    }

    @Override
    public void setPeriod(String period) {
        this.period = period;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }

        this.notifyPropertyChanged(108);
        super.requestRebind();
    }
}
