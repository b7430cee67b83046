package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.master_request_approval.docDeleteRequest.DocDeleteDetailActivity;
import com.quatezo.ecp.master_request_approval.docDeleteRequest.DocDeleteRequestListActivity;
import com.quatezo.ecplibrary.models.docmodel.DocDeleteModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter and click handler of the doctor deletion requests (item_delete_doc_req rows). A tap on
 * a row opens the request; a tap on its action icon, shown for pending requests, withdraws it.
 * The search filter keeps the requests whose doctor name or city holds searchText, which the rows
 * mark.
 */
public class DocDeletePresenter extends RecyclerView.Adapter<DocDeletePresenter.RequestHolder> implements Filterable {
    /** Variable ids of the row binding: the handler, the row index and the request. */
    public static final int VAR_ACTION_HANDLER = 172, VAR_INDEX = 197, VAR_DELETE_MODEL = 169;

    public final Activity activity;
    public final ArrayList<DocDeleteModel> allItems;
    public ArrayList<DocDeleteModel> items;
    public String searchText = "";

    public DocDeletePresenter(Activity activity, ArrayList<DocDeleteModel> items) {
        this.activity = activity;
        this.allItems = items;
        this.items = items;
    }

    public static class RequestHolder extends RecyclerView.ViewHolder {
        public final DocDeleteItemBinding binding;

        public RequestHolder(DocDeleteItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public RequestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DocDeleteItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_delete_doc_req, parent, false);
        return new RequestHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RequestHolder holder, int position) {
        holder.binding.setVariable(VAR_ACTION_HANDLER, this);
        holder.binding.setVariable(VAR_INDEX, position);
        holder.binding.setVariable(VAR_DELETE_MODEL, items.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** A tap on a row (tagged with its index) or on its action icon. */
    public void onItemClick(View view) {
        int position = (Integer) view.getTag();
        DocDeleteModel item = items.get(position);
        if (view instanceof ImageView) {
            ((DocDeleteRequestListActivity) activity).deleteRequest(allItems.indexOf(item));
        } else {
            Intent intent = new Intent(activity, DocDeleteDetailActivity.class);
            intent.putExtra("docDetail", item);
            activity.startActivity(intent);
        }
    }

    public void onRowSelected(View view) {
        onItemClick(view);
    }

    public void onRowButtonClick(View view) {
        onItemClick(view);
    }

    /** "category | speciality | city", with the first match of searchText in the city marked. */
    public Spannable getDetailText(DocDeleteModel item) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (item == null) {
            return builder;
        }
        Spannable city = new SpannableString(item.varCity);
        if (searchText != null && !searchText.isEmpty()) {
            int start = item.varCity.toLowerCase(Locale.US).indexOf(searchText.toLowerCase(Locale.US));
            if (start != -1) {
                ColorStateList blue = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#08A3F5")});
                city.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, blue, null), start,
                        start + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        builder.append(item.varCategory).append(" | ").append(item.varSpeciality).append(" | ").append(city);
        return builder;
    }

    public Spannable getPrimaryText(DocDeleteModel item) {
        return getDetailText(item);
    }

    public Spannable buildTitle(DocDeleteModel item) {
        return getDetailText(item);
    }

    public Spannable formatText(DocDeleteModel item) {
        return getDetailText(item);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.US);
                ArrayList<DocDeleteModel> matches = new ArrayList<>();
                for (DocDeleteModel item : new ArrayList<>(allItems)) {
                    if (text.isEmpty() || item.varDrName.toLowerCase(Locale.US).contains(text)
                            || item.varCity.toLowerCase(Locale.US).contains(text)) {
                        matches.add(item);
                    }
                }
                results.values = text.isEmpty() ? allItems : matches;
                results.count = matches.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                searchText = constraint == null ? "" : constraint.toString().trim();
                items = (ArrayList<DocDeleteModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
