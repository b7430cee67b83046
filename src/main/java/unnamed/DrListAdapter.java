/*
 * Shows ModelDrClass rows in a RecyclerView with each name and details line, and sends taps on the
 * details bar or visit icon to a DrItemListener. allItems is the full list and visibleItems the
 * rows shown, and both start as the same list. The filter matches names against a query, stores
 * the matches in visibleItems and refreshes the view, while the filterText it saves lets binding
 * highlight the matched part of each name.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelDrClass;
import com.quatezo.ecp.fscroll.RecyclerViewFastScroller;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DrListAdapter extends RecyclerView.Adapter<DrListAdapter.DrViewHolder>
        implements RecyclerViewFastScroller.ScrollableAdapter, Filterable {

    public final DrItemListener listener;
    /**
     * getItemCount and binding read only visibleItems, which each published filter result
     * replaces; filtering always reads from allItems.
     */
    public List<ModelDrClass> allItems, visibleItems;

    /**
     * Lower-cased query from the last filtering pass, or "" for an empty query; while it is null
     * or empty, names are shown without highlight.
     */
    public String filterText;

    public DrListAdapter(List<ModelDrClass> items, DrItemListener listener) {
        this.allItems = items;
        this.visibleItems = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public DrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = StringUtils2.inflate(parent, R.layout.activity_drrowitem_databind, parent, false);
        return new DrViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DrViewHolder holder, int position) {

        String getText = visibleItems.get(position).getVarDrName();
        String drDetActivity = visibleItems.get(position).getVarDrDetails();

        if (filterText != null && !filterText.isEmpty()) {

            // i is where the query first occurs in the name, ignoring case, and j is where that
            // match ends; for example, name "Dr Rao" and query "rao" give i=3 and j=6, so
            // characters 3 to 5 are styled.
            int i = getText.toLowerCase(Locale.US).indexOf(filterText.toLowerCase(Locale.US));
            int j = filterText.length() + i;

            if (i != -1) {

                Spannable spannable = new SpannableString(getText);

                // The single empty state set matches every view state, so the blue applies
                // whatever state the text is in.
                ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#08A3F5")});
                // Null family and null link colors leave those unchanged, and a size of -1 keeps
                // the existing text size, so only bold and the color change.
                TextAppearanceSpan TextAppearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1 , colorStateList, null);
                spannable.setSpan(TextAppearanceSpan, i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.titleView.setText(spannable);

            } else {
                holder.titleView.setText(getText);
            }

        } else {
            holder.titleView.setText(getText);
        }

        holder.detailsView.setText(drDetActivity);

        // The lambdas read visibleItems at tap time, so they report whatever item sits at this
        // index in the list current when the tap happens.
        holder.detailsBar.setOnClickListener(view -> listener.onNameClick(visibleItems.get(position)));
        holder.visitIcon.setOnClickListener(view -> listener.onVisitClick(visibleItems.get(position)));

    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            public FilterResults performFiltering(CharSequence filterSequence) {

                FilterResults results = new FilterResults();

                filterText = (filterSequence != null && filterSequence.length() > 0) ?
                        filterSequence.toString().toLowerCase() :
                        "";

                List<ModelDrClass> filterResultsData = new ArrayList<>();

                // Without a full list, filter against a copy of the visible one
                if(allItems == null) allItems = new ArrayList<>(visibleItems);

                // A null or empty query makes the full list the result.
                if (filterSequence == null || filterSequence.length() == 0) {

                    results.count = allItems.size();
                    results.values = allItems;

                } else {

                    // Matching uses the prepared query, while the highlight in onBindViewHolder
                    // uses filterText, which was set before this step.
                    filterSequence = StringUtils2.prepareQuery(filterSequence);

                    int count = allItems.size();
                    for (int i = 0; i < count; i++) {

                        String filterableString = allItems.get(i).getVarDrName();
                        // This is a plain substring test on the lower-cased name; for example,
                        // "ra" keeps both "Dr Rao" and "Dr Sharma".
                        if (filterableString.toLowerCase().contains(filterSequence.toString())) {
                            filterResultsData.add(allItems.get(i));
                        }
                    }

                    results.count = filterResultsData.size();
                    results.values = filterResultsData;
                }

                return results;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults results) {
                // notifyDataSetChanged rebinds every row, so the highlight follows the new
                // filterText as well as the new list.
                visibleItems = (ArrayList<ModelDrClass>)results.values;
                notifyDataSetChanged(); // notify data set changed
            }
        };
    }

    // ViewHolder
    public static final class DrViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView detailsView;
        public final View detailsBar;
        public final ImageView visitIcon;

        /**
         * Each view is looked up once per inflated row, so later binds can reuse the references.
         */
        public DrViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.txtTitle);
            detailsView = itemView.findViewById(R.id.txtDetails);
            detailsBar = itemView.findViewById(R.id.nameDetailsBar);
            visitIcon = itemView.findViewById(R.id.imgVisit);
        }
    }

    /**
     * Both callbacks receive the item from visibleItems at the tapped row's position.
     */
    public interface DrItemListener {

        void onNameClick(ModelDrClass drClass);
        void onVisitClick(ModelDrClass drClass);
    }
}
