/*
 * Feeds geography rows of the outstanding report to a RecyclerView through data binding. Each
 * row's binding gets its model, its position, a flag parsed from the model's geo type id, and this
 * adapter. onItemClick reads the position from the clicked view's tag and serializes that model to
 * JSON with Gson. It then hands the text to openDetail on the host activity, so the activity must
 * be an OutstandingReport1.
 */
package unnamed;

import androidx.databinding.DataBindingUtil;
import com.google.gson.Gson;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ReportOutstandingGeoModel;
import com.quatezo.ecp.reports.outstanding.OutstandingReport1;

import java.util.ArrayList;

public class OutstandingGeoAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public ArrayList<ReportOutstandingGeoModel> geoItems;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // The inflated binding must be a ViewBindingWrapper, because the view holder casts it to
        // that type.
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.raw_outstanding_geowise_report1, parent, false);
        return new GeoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GeoViewHolder holder = (GeoViewHolder) viewHolder;
        ReportOutstandingGeoModel model = geoItems.get(position);
        holder.binding.setModel(model);
        holder.binding.setPosition(position);
        // The geo type id must be a decimal integer string; anything else makes parseInt throw a
        // NumberFormatException during binding.
        holder.binding.setFlag(Integer.parseInt(model.getGeoType_ID()));
        holder.binding.setAdapter(this);
        // Applies the bound values now rather than on the next frame, so the row is measured with
        // its data in place.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        if (geoItems.size() > 0) {
            return geoItems.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class GeoViewHolder extends RecyclerView.ViewHolder {

        public ViewBindingWrapper binding;

        public GeoViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = (ViewBindingWrapper) binding;
        }
    }

    public OutstandingGeoAdapter(Activity activity, ArrayList<ReportOutstandingGeoModel> geoItems) {
        this.activity = activity;
        this.geoItems = geoItems;
        this.geoItems = geoItems;
    }

    public void onItemClick(View v) {
        // The clicked view's tag must hold the row position as an Integer.
        int pos = (Integer) v.getTag();

        String json = new Gson().toJson(geoItems.get(pos), ReportOutstandingGeoModel.class);

        ((OutstandingReport1) activity).openDetail(json);
    }
}
