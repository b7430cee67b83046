/*
 * Lists visited speciality records with name and city, filtering by name prefix and offering A–Z
 * sections for fast scrolling. allItems holds the full list and filteredItems what is shown. The
 * Filter builds a new list from allItems, and publishResults swaps it into filteredItems before
 * notifying the view. getView falls back to string resources for a missing name or city. It
 * colours a row by its category, or restores the colours the row had when inflated.
 * getPositionForSection searches rows by the first letter of the name.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;

import java.util.ArrayList;

public class SpecialityListAdapter
        extends BaseAdapter
        implements Filterable, SectionIndexer
{

    public  ArrayList<clsVisitedMedSpe> allItems;
    public  ArrayList<clsVisitedMedSpe> filteredItems;
    /**
     * Its 26 letters are the sections; index 0 is searched with digits instead of 'A' in
     * getPositionForSection.
     */
    public String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public final LayoutInflater inflater;
    public Context context;
    public SpecialityListAdapter(Context context,
                                 ArrayList<clsVisitedMedSpe> items) {

        super();
        allItems = items;
        // Both fields point to the same list until a filter result replaces filteredItems; no copy
        // is made.
        filteredItems = allItems;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        int count = 0;
        // A null or empty list gives a count of 0.
        if(filteredItems != null && filteredItems.size() > 0) {
            count = filteredItems.size();
        }

        return count;
    }

    @Override
    public boolean areAllItemsEnabled() {

        return true;
    }

    @Override
    public clsVisitedMedSpe getItem(int position) {

        clsVisitedMedSpe selectedCustomer = null;
        // Returns null when the list is null or empty; otherwise position must be in range or get
        // throws.
        if(filteredItems != null && filteredItems.size() > 0) {
            selectedCustomer = filteredItems.get(position);
        }

        return selectedCustomer;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        final SpecialityRowHolder holder;

        // A null item still gets a row, showing both fallback strings.
        clsVisitedMedSpe clsMedSpeVisted = getItem(position);
        if (convertView == null) {
            view = inflater.inflate(R.layout.groupsmsl, parent, false);
            holder = new SpecialityRowHolder();
            holder.nameText = (TextView) view
                    .findViewById(R.id.groupTitle);

            holder.cityText = (TextView) view
                    .findViewById(R.id.groupSecond);

            holder.categoryText  =(TextView) view .findViewById(R.id.groupThird);
            // The colours at inflation are kept so that rows without a category can be put back to
            // them after reuse.
            holder.defaultBackground = view.getBackground();
            holder.nameTextColors = holder.nameText.getTextColors();
            holder.cityTextColors = holder.cityText.getTextColors();
            holder.categoryTextColors = holder.categoryText.getTextColors();

            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (SpecialityRowHolder) view.getTag();
        }

        if (clsMedSpeVisted != null && clsMedSpeVisted.getName() != null)
        {
            holder.nameText.setText(clsMedSpeVisted .getName());
        }
        else {
            holder.nameText.setText(context.getString
                    (R.string.name_not_found));
        }

        if (clsMedSpeVisted != null && clsMedSpeVisted.getCity() != null)
        {
            holder.cityText.setText(clsMedSpeVisted.getCity());
        }
        else {
            holder.cityText.setText(context.getString
                    (R.string.speciality_city_not_found));
        }

        holder.categoryText.setVisibility(View.GONE);
        // Row colours change only when a category is present; rows without one get the colours the
        // row had when it was inflated.
        if (clsMedSpeVisted != null && clsMedSpeVisted.getCategory() != null)
        {
            // A category of "1", in any case, gets one background; any other non-null value, e.g.
            // "2", gets the other. Both use black text.
            if (clsMedSpeVisted.getCategory().equalsIgnoreCase("1")) {
                view.setBackgroundColor(Color.parseColor("#A5C2CC"));
                holder.nameText.setTextColor(Color.BLACK);
                holder.cityText.setTextColor(Color.BLACK);
                holder.categoryText.setTextColor(Color.BLACK);
            }
            else {
                view.setBackgroundColor(Color.parseColor("#B2CCCC"));
                holder.nameText.setTextColor(Color.BLACK);
                holder.cityText.setTextColor(Color.BLACK);
                holder.categoryText.setTextColor(Color.BLACK);
            }
        }
        else {
            view.setBackgroundDrawable(holder.defaultBackground);
            holder.nameText.setTextColor(holder.nameTextColors);
            holder.cityText.setTextColor(holder.cityTextColors);
            holder.categoryText.setTextColor(holder.categoryTextColors);
        }

        return view;
    }

    @Override
    public Filter getFilter() {

        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // Filter calls publishResults on the UI thread, so filteredItems is replaced there
                // and the list is then redrawn.
                filteredItems = (ArrayList<clsVisitedMedSpe>)
                        results.values;
                notifyDataSetChanged();
            }

            @Override
            public FilterResults performFiltering(CharSequence constraint) {

                // Filter calls performFiltering on a worker thread; it reads allItems and builds a
                // new list without touching filteredItems.
                FilterResults results = new FilterResults();
                ArrayList<clsVisitedMedSpe> looseFilteredCustomers =
                        new ArrayList<clsVisitedMedSpe>();

                // if all customers are empty, backup current filtered
                // customers collection
                if(allItems == null) {
                    // When allItems is null, the full list is rebuilt from the currently shown
                    // items.
                    allItems = new ArrayList<clsVisitedMedSpe>(
                            filteredItems);
                }

                // if constraint is empty, means filter is removed, so
                // bind all the customers, else find matching ones
                if (constraint == null || constraint.length() == 0) {
                    // An empty or null constraint restores allItems itself, not a copy.
                    results.count = allItems.size();
                    results.values = allItems;
                }
                else {

                    // The constraint is trimmed and compared lowercased, as names are.
                    constraint = StringUtils2.trim(constraint);
                    int allCustomerCount = allItems.size();
                    for (int index = 0; index < allCustomerCount;
                         index++) {

                        clsVisitedMedSpe customer = allItems.get(
                                index);
                        // Matching is a lowercase prefix test: constraint " car" is trimmed to
                        // "car" and matches "Cardiology" but not "Vascular".
                        String speciality = customer.getName()
                                .toLowerCase();

                        // if name starts with matching text, add to list
                        if (speciality.startsWith(
                                constraint.toString().toLowerCase())) {
                            looseFilteredCustomers.add(customer);
                        }
                    }

                    results.count = looseFilteredCustomers.size();
                    results.values = looseFilteredCustomers;
                }

                return results;
            }
        };

        return filter;
    }

    @Override
    public int getPositionForSection(int section) {

        // Searches from the requested section back toward section 0, returning the first row whose
        // name starts with that letter. Section 0 looks for a name starting with a digit 0–9.
        // Example: with rows "Bone" and "Eye", section 2 ('C') has no match, so section 1 ('B')
        // returns 0.
        for(int i=section; i>=0; i--) {
            for(int j=0; j<getCount(); j++) {
                if(i==0) {
                    for(int k=0; k<=9; k++) {
                        if(StringCompareUtil.equalsIgnoreCase(String.valueOf
                                (getItem(j).getName().charAt(0)), String.valueOf(k))) {
                            return j;
                        }
                    }
                } else {
                    if(StringCompareUtil.equalsIgnoreCase(String.valueOf
                            (getItem(j).getName().charAt(0)), String.valueOf(alphabet.charAt
                            (i)))) {
                        return j;
                    }
                }
            }
        }

        // If no earlier section matches either, the list scrolls to the top.
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    @Override
    public Object[] getSections() {

        // One single-letter string per alphabet character, "A" through "Z".
        String[] sections = new String[alphabet.length()];
        for(int i=0; i<alphabet.length(); i++) {
            sections[i] = String.valueOf(alphabet.charAt(i));
        }

        return sections;
    }

    public static class SpecialityRowHolder {

        public TextView nameText;
        public TextView cityText ;
        public TextView categoryText;
        public Drawable defaultBackground;
        public ColorStateList nameTextColors;
        public ColorStateList cityTextColors;
        public ColorStateList categoryTextColors;
    }
}
