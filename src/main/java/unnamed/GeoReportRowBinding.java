package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.databind.ReportOutstandingGeoModel;

/**
 * Binding of raw_daywise_geowise_report2_2, one geography row of the day-wise primary sales: the
 * row with the geography's name and value, and the row's variables (model, position, level flag,
 * adapter).
 */
public abstract class GeoReportRowBinding extends ViewDataBinding {
    public final LinearLayout itemLayout;
    public final TextView geoNameLabel;
    public final TextView valueLabel;

    public ReportOutstandingGeoModel model;
    public int position;
    public int flag;
    public GeoReportAdapter adapter;

    public GeoReportRowBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout itemLayout,
            TextView geoNameLabel, TextView valueLabel) {
        super(bindingComponent, root, localFieldCount);
        this.itemLayout = itemLayout;
        this.geoNameLabel = geoNameLabel;
        this.valueLabel = valueLabel;
    }

    public abstract void setModel(ReportOutstandingGeoModel model);

    public abstract void setPosition(int position);

    public abstract void setFlag(int flag);

    public abstract void setAdapter(GeoReportAdapter adapter);
}
