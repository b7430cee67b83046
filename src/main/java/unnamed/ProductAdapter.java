package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ReportDPS_ProductModel;

import java.util.ArrayList;

/**
 * Binds each product row of the day-wise primary sales report (name, quantity and amount).
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    public Activity activity;
    public ArrayList<ReportDPS_ProductModel> products;

    public ProductAdapter(Activity activity, ArrayList<ReportDPS_ProductModel> products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReportDpsProductBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.raw_day_wise_pri_sales2, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binding.setProduct(products.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ReportDpsProductBinding binding;

        public ViewHolder(ReportDpsProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
