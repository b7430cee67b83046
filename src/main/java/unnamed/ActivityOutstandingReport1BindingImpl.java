package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatezo.ecp.R;

/**
 * Binding of activity_outstanding_report1. Dirty bits: 0x1 totalOutstanding, 0x2 full rebind. The
 * total line reads "Total outstanding : " and the total; mode is kept for the screen and binds no
 * view.
 */
public class ActivityOutstandingReport1BindingImpl extends OutstandingReport1Binding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView mboundView1;
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.clearSearch, 2);
        sViewsWithIds.put(R.id.emptyView, 3);
        sViewsWithIds.put(R.id.reportList, 4);
        sViewsWithIds.put(R.id.searchLayout, 5);
        sViewsWithIds.put(R.id.searchText, 6);
        sViewsWithIds.put(R.id.swipeRefresh, 7);
    }

    public ActivityOutstandingReport1BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityOutstandingReport1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[2], (DrawerLayout) bindings[0], (TextView) bindings[3],
                (RecyclerView) bindings[4], (LinearLayout) bindings[5], (EditText) bindings[6],
                (SwipeRefreshLayout) bindings[7]);
        this.drawerLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setTotalOutstanding(String totalOutstanding) {
        this.totalOutstanding = totalOutstanding;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            String label = mboundView1.getResources().getString(R.string.total_os);
            TextViewBindingAdapter.setText(mboundView1, label + " : " + totalOutstanding);
        }
    }
}
