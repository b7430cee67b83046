package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelRcpaList;
import com.quatezo.ecp.databind.PhotoCaptureDrListPresenter;

/**
 * Binding of activity_rcpa_doc_prod_list, a doctor's RCPA products. Dirty bits: 0x1 rcpaList
 * replaced, 0x2 presenter, 0x4 drName, 0x8 drDetails, 0x10 selectedMonthShow, 0x20 productQty,
 * 0x40 productValue, 0x80 full rebind. The search icon and the clear button call the presenter.
 */
public class ActivityRcpaDocProdListBindingImpl extends RcpaDocProdListBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout mboundView0;
    public final TextView mboundView1;
    public final TextView mboundView2;
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.headerCardView, 6);
        sViewsWithIds.put(R.id.headerLayout, 7);
        sViewsWithIds.put(R.id.emptyLayout, 8);
        sViewsWithIds.put(R.id.searchEdit, 9);
        sViewsWithIds.put(R.id.clearButton, 10);
        sViewsWithIds.put(R.id.searchIcon, 11);
        sViewsWithIds.put(R.id.titleText, 12);
        sViewsWithIds.put(R.id.recyclerView, 13);
        sViewsWithIds.put(R.id.footerLayout, 14);
        sViewsWithIds.put(R.id.layoutDate, 15);
        sViewsWithIds.put(R.id.dateTitle, 16);
        sViewsWithIds.put(R.id.layoutTotal, 17);
        sViewsWithIds.put(R.id.countTitle, 18);
        sViewsWithIds.put(R.id.totalTitle, 19);
    }

    public ActivityRcpaDocProdListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    private ActivityRcpaDocProdListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (EditText) bindings[9], (ImageView) bindings[11], (ImageButton) bindings[10],
                (CardView) bindings[6], (TextView) bindings[12], (LinearLayout) bindings[7], (LinearLayout) bindings[14],
                (RecyclerView) bindings[13], (RelativeLayout) bindings[8], (LinearLayout) bindings[15],
                (RelativeLayout) bindings[17], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[5],
                (TextView) bindings[18], (TextView) bindings[16], (TextView) bindings[19]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.countText.setTag(null);
        this.dateText.setTag(null);
        this.totalText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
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
        if (184 == variableId) {
            setPresenter((PhotoCaptureDrListPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setRcpaList(ModelRcpaList rcpaList) {
        updateRegistration(0, rcpaList);
        this.rcpaList = rcpaList;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setPresenter(PhotoCaptureDrListPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(184);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        long bit;
        if (fieldId == 0) {
            bit = 0x1L;
        } else if (fieldId == 106) {
            bit = 0x4L;
        } else if (fieldId == 202) {
            bit = 0x8L;
        } else if (fieldId == 193) {
            bit = 0x10L;
        } else if (fieldId == 120) {
            bit = 0x20L;
        } else if (fieldId == 114) {
            bit = 0x40L;
        } else {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= bit;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ModelRcpaList list = this.rcpaList;
        final PhotoCaptureDrListPresenter presenter = this.mPresenter;
        if ((dirtyFlags & 0x82L) != 0) {
            this.searchIcon.setOnClickListener(presenter == null ? null : v -> presenter.onSearch());
            this.clearButton.setOnClickListener(presenter == null ? null : v -> presenter.onClearSearchText());
        }
        if ((dirtyFlags & 0x85L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, list != null ? list.getDrName() : null);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, list != null ? list.getDrDetails() : null);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, list != null ? list.getSelectedMonthShow() : null);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.countText, list != null ? list.getProductQty() : null);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.totalText, list != null ? list.getProductValue() : null);
        }
    }
}
