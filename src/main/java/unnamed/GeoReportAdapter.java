/*
 * RecyclerView adapter showing one data-bound row per geographic report model. Each bind hands the
 * row binding its model, its position, a numeric flag parsed from the model's geo type id and the
 * adapter itself. A row click routes the tagged model back to the hosting report activity's
 * openGeoDetail.
 */
package unnamed;

import androidx.databinding.DataBindingUtil;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ReportOutstandingGeoModel;
import com.quatezo.ecp.reports.daywisePriSales.DayWisePriSalesReport2_2;

import java.util.ArrayList;

public class GeoReportAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<ReportOutstandingGeoModel> models;

    public GeoReportAdapter(Activity activity, ArrayList<ReportOutstandingGeoModel> models) {
        this.activity = activity;
        this.models = models;
        this.models = models;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.raw_daywise_geowise_report2_2, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        ReportOutstandingGeoModel model = models.get(position);
        holder.binding.setModel(model);
        holder.binding.setPosition(position);
        // getGeoType_ID must hold an integer string; otherwise parseInt throws
        // NumberFormatException and the bind fails.
        holder.binding.setFlag(Integer.parseInt(model.getGeoType_ID()));
        holder.binding.setAdapter(this);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        if (models.size() > 0) {
            return models.size();
        }
        return 0;
    }

    // The clicked view carries its row position as tag.
    public void onItemClick(View view) {
        // The tag must be an Integer row index within models, and the activity must be a
        // DayWisePriSalesReport2_2, or the cast fails with ClassCastException.
        int position = (Integer) view.getTag();
        ((DayWisePriSalesReport2_2) activity).openGeoDetail(models.get(position));
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public GeoReportRowBinding binding;

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            // The cast needs the inflated layout's binding to be a GeoReportRowBinding;
            // onCreateViewHolder supplies the raw_daywise_geowise_report2_2 binding.
            this.binding = (GeoReportRowBinding) binding;
        }
    }
}
