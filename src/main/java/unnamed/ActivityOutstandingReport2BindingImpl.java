package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ReportOutstandingCfaModel;
import com.quatezo.ecp.databind.ReportOutstandingGeoModel;

/**
 * Binding of activity_outstanding_report2. Dirty bits: 0x1 type, 0x2 geoModel, 0x4 cfaModel, 0x8
 * full rebind. Type 1 shows the geography's name and amounts, any other type the CFA row's: its
 * stockist for a stockist row, else the CFA.
 */
public class ActivityOutstandingReport2BindingImpl extends OutstandingReport2Binding {
    public final LinearLayout mboundView0;
    public final TextView[] mboundViews = new TextView[10];
    public long mDirtyFlags = -1;

    public ActivityOutstandingReport2BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, null));
    }

    private ActivityOutstandingReport2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // geoModel and cfaModel are observed as local fields 0 and 1.
        super(bindingComponent, root, 2);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        for (int i = 1; i <= 10; i++) {
            mboundViews[i - 1] = (TextView) bindings[i];
            mboundViews[i - 1].setTag(null);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
    public void setType(int type) {
        this.type = type;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setGeoModel(ReportOutstandingGeoModel geoModel) {
        updateRegistration(0, geoModel);
        this.geoModel = geoModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setCfaModel(ReportOutstandingCfaModel cfaModel) {
        updateRegistration(1, cfaModel);
        this.cfaModel = cfaModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                mDirtyFlags |= localFieldId == 0 ? 0x2L : 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0xfL) == 0) {
            return;
        }
        String[] texts = new String[10];
        if (type == 1) {
            if (geoModel != null) {
                texts = new String[]{geoModel.getGeoName(), geoModel.getOSValue(), geoModel.getNotDue(), geoModel.getOverDue(),
                        geoModel.getM1(), geoModel.getM2(), geoModel.getM3(), geoModel.getM4(), geoModel.getM5(), geoModel.getM6()};
            }
        } else if (cfaModel != null) {
            String title = cfaModel.getType() == 1 || cfaModel.getSTKName() == null
                    ? cfaModel.getCFACode() + "-" + cfaModel.getCFAName()
                    : cfaModel.getSTKCode() + "-" + cfaModel.getSTKName();
            texts = new String[]{title, cfaModel.getOSValue(), cfaModel.getNotDue(), cfaModel.getOverDue(),
                    cfaModel.getM1(), cfaModel.getM2(), cfaModel.getM3(), cfaModel.getM4(), cfaModel.getM5(), cfaModel.getM6()};
        }
        for (int i = 0; i < 10; i++) {
            TextViewBindingAdapter.setText(mboundViews[i], texts[i]);
        }
    }
}
