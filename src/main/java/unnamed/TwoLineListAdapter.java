package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the request and customer lists: each item is a two-line row (title over detail),
 * a tap goes to onItemClick, and the search filter keeps the items whose title or detail contains
 * the typed text. items is the caller's list, changed in place by the caller; the filter only
 * narrows what is shown.
 */
public abstract class TwoLineListAdapter<T> extends RecyclerView.Adapter<TwoLineListAdapter.RowHolder> implements Filterable {
    public final Activity activity;
    public final List<T> items;
    public List<T> shownItems = null;

    public TwoLineListAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public abstract CharSequence getTitle(T item);

    public abstract CharSequence getDetail(T item);

    public abstract void onItemClick(T item, int position);

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView detail;

        public RowHolder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            detail = view.findViewById(android.R.id.text2);
        }
    }

    public List<T> shown() {
        return shownItems != null ? shownItems : items;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        T item = shown().get(position);
        holder.title.setText(getTitle(item));
        holder.detail.setText(getDetail(item));
        holder.itemView.setOnClickListener(v -> onItemClick(item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return shown() == null ? 0 : shown().size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint == null || constraint.toString().trim().isEmpty()) {
                    results.values = null;
                    return results;
                }
                String text = constraint.toString().trim().toLowerCase();
                List<T> matches = new ArrayList<>();
                for (T item : new ArrayList<>(items)) {
                    if (String.valueOf(getTitle(item)).toLowerCase().contains(text)
                            || String.valueOf(getDetail(item)).toLowerCase().contains(text)) {
                        matches.add(item);
                    }
                }
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                shownItems = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
