/*
 * Shows POBProductsModel rows through data-bound ProductItemBinding views and filters them by
 * name. originalItems holds the full list and filteredItems the rows on screen; both start as the
 * same list. The Filter from getFilter builds a result list, and publishResults swaps it in and
 * redraws. currentQuery keeps the last query in lower case.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.POBProductsModel;

import java.util.ArrayList;

public class ProductListAdapter extends RecyclerView.Adapter implements Filterable {


    public ArrayList<POBProductsModel> originalItems;

    public ArrayList<POBProductsModel> filteredItems;
    public Context context;
    public String currentQuery="";


    public ProductListAdapter(Activity context, ArrayList<POBProductsModel> objects) {
        this.context = context;
        this.originalItems = objects;
        this.filteredItems = originalItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductItemBinding dataBinding = (ProductItemBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.raw_pob_ana_report_prod_wise, parent, false);
        return new ProductViewHolder(dataBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProductViewHolder holder = (ProductViewHolder) viewHolder;

        // Position indexes the filtered list, not the original one.
        final POBProductsModel currentDoctor = filteredItems.get(position);
        Integer level = position;
        holder.binding.setProduct(currentDoctor);
        holder.binding.setLevel(level);

        // Applies the product and level now rather than on the next frame, so the row is already
        // correct when measured.
        holder.binding.executePendingBindings();

        // Set on every bind because recycled rows keep the visibility of their previous product.
        holder.binding.extraView.setVisibility(AppConfig.showExtraView?View.VISIBLE:View.GONE);

    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            public FilterResults performFiltering(CharSequence searchText) {
                // The query is lowercased once; a null or empty query becomes "".
                currentQuery=searchText!=null && searchText.length()>0?searchText.toString().toLowerCase():"";
                final FilterResults filterResults = new FilterResults();
                final ArrayList<POBProductsModel> results = new ArrayList<POBProductsModel>();

                // With no original list, the rows currently shown become the baseline for
                // filtering.
                if (originalItems == null)
                    originalItems = new ArrayList<>(filteredItems); // keeps a copy of the unfiltered data

                // An empty query restores the full list itself, not a copy.
                if (searchText == null || searchText.length() == 0) {

                    filterResults.count = originalItems.size();
                    filterResults.values = originalItems;
                } else {
                    searchText = StringUtils.lowerCase(searchText);
                        int count = originalItems.size();
                        for (int i = 0; i < count; i++) {
                            // Case-insensitive substring test on the name: query "para" matches
                            // "Paracetamol 500".
                            if (originalItems.get(i).getName().toLowerCase().contains(searchText.toString()))
                                results.add(originalItems.get(i));
                        }
                    filterResults.count = results.size();
                    filterResults.values = results;
                }
                return filterResults;
            }



            @Override
            public void publishResults(CharSequence searchText, FilterResults results) {
                // Filter runs the matching on a worker thread and delivers results here on the
                // main thread, where the shown list is replaced and the whole list redrawn.
                filteredItems = (ArrayList<POBProductsModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public long getItemId(int position) {
        // The position in the current filtered list serves as the id.
        return position;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public ProductItemBinding binding;

        public ProductViewHolder(ProductItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Gives each row binding access to this adapter.
            this.binding.setAdapter(ProductListAdapter.this);
        }
    }
}
