package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.master_request_approval.docDeleteRequest.AllDoctorListActivity;
import com.quatezo.ecplibrary.models.docmodel.DocDeleteModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Doctors that a deletion can be requested for: the name over "category | speciality | city",
 * with the searched text marked. items is the list shown (all doctors, or those whose name or city
 * holds the search text); a tap on a row goes to the screen's mainClick with the row's position
 * as tag.
 */
public class DoctorDeleteAdapter extends RecyclerView.Adapter<DoctorDeleteAdapter.DoctorHolder> implements Filterable {
    public final AllDoctorListActivity activity;
    public final ArrayList<DocDeleteModel> allItems;
    public ArrayList<DocDeleteModel> items;

    public DoctorDeleteAdapter(AllDoctorListActivity activity, ArrayList<DocDeleteModel> items) {
        this.activity = activity;
        this.allItems = items;
        this.items = items;
    }

    public static class DoctorHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView detail;

        public DoctorHolder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            detail = view.findViewById(android.R.id.text2);
        }
    }

    @NonNull
    @Override
    public DoctorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        row.setId(R.id.linearLayoutDrListItem);
        row.setOnClickListener(activity::mainClick);
        return new DoctorHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorHolder holder, int position) {
        DocDeleteModel item = items.get(position);
        holder.itemView.setTag(position);
        holder.name.setText(activity.highlightText(item.varDrName));
        holder.detail.setText(activity.buildDoctorLabel(item));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                String text = constraint == null ? "" : constraint.toString().trim();
                ArrayList<DocDeleteModel> matches = new ArrayList<>();
                for (DocDeleteModel item : new ArrayList<>(allItems)) {
                    if (text.isEmpty() || item.varDrName.toLowerCase(Locale.US).contains(text.toLowerCase(Locale.US))
                            || item.varCity.toLowerCase(Locale.US).contains(text.toLowerCase(Locale.US))) {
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
                activity.searchData = constraint == null ? "" : constraint.toString().trim();
                items = (ArrayList<DocDeleteModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
