package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ReportDPS_ProductModel;

import java.util.ArrayList;

/**
 * Binds each product row of the day-wise primary sales report (name, quantity and amount); the
 * search filter shows the products whose name or code holds the text.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> implements Filterable {
    public Activity activity;
    public ArrayList<ReportDPS_ProductModel> products;
    public final ArrayList<ReportDPS_ProductModel> allProducts;

    public ProductAdapter(Activity activity, ArrayList<ReportDPS_ProductModel> products) {
        this.activity = activity;
        this.products = products;
        this.allProducts = products;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                ArrayList<ReportDPS_ProductModel> found = new ArrayList<>();
                for (ReportDPS_ProductModel product : allProducts) {
                    if (text.isEmpty() || product.getVarName().toLowerCase().contains(text) || product.getVarCode().toLowerCase().contains(text)) {
                        found.add(product);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = text.isEmpty() ? allProducts : found;
                results.count = found.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                products = (ArrayList<ReportDPS_ProductModel>) results.values;
                notifyDataSetChanged();
            }
        };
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
