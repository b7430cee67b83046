package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.databind.ReportOutstandingGeoModel;

/**
 * Binding of an outstanding-geo row (raw_outstanding_geowise_report1): the row layout with the geo
 * name and outstanding labels, and the row's variables (model, index, level flag, adapter).
 */
public abstract class ViewBindingWrapper extends ViewDataBinding {
    public final LinearLayout itemLayout;
    public final TextView geoNameLabel;
    public final TextView outstandingLabel;
    public ReportOutstandingGeoModel mGeoModel;
    public int index;
    public int flag;
    public OutstandingGeoAdapter adapter;

    public ViewBindingWrapper(DataBindingComponent bindingComponent, View root, int localFieldCount,
                              LinearLayout itemLayout, TextView geoNameLabel, TextView outstandingLabel) {
        super(bindingComponent, root, localFieldCount);
        this.itemLayout = itemLayout;
        this.geoNameLabel = geoNameLabel;
        this.outstandingLabel = outstandingLabel;
    }

    public abstract void setIndex(int index);

    public abstract void setFlag(int flag);

    public abstract void setAdapter(OutstandingGeoAdapter adapter);

    public abstract void setGeoModel(ReportOutstandingGeoModel model);

    public void setModel(ReportOutstandingGeoModel model) {
        setGeoModel(model);
    }

    public void setPosition(int position) {
        setIndex(position);
    }
}
