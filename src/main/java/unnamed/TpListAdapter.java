/*
 * Tree adapter in which level-0 rows are city headers and deeper rows show a doctor's name,
 * category, speciality and selected dates. Each row's text comes from a database query built from
 * the node id plus the filters held in the fields: region, month, date, year range, summary and
 * status. The database is opened just before each query and closed right after it, so every bind
 * does its own round trip.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.WorkingDaysFLObject;
import com.quatezo.ecplibrary.models.WorkingDaysSLObject;

public class TpListAdapter extends ExpandableAdapterBase<String> {
    public final DBAdapter dbAdapter;
    public final String regionCode;
    public String dateFilter;
    public int statusFilter;
    public int monthFilter;
    public final int startYear;
    /**
     * Filled from the selectedYear argument.
     */
    public final int endYear;
    public boolean includeSummary;

    public TpListAdapter(Activity context, DataList<String> data, int viewTypeCount, String selectedRegion,
                  int selectedMonth, String selectedDate, int selectedYear, int startYear,
                  boolean includeSummary, int status) {
        super(context, data, viewTypeCount);
        // Owned by this adapter and opened only around each query in bindRow.
        dbAdapter = new DBAdapter(context);
        this.regionCode = selectedRegion;
        this.startYear = startYear;
        this.endYear = selectedYear;
        this.dateFilter = selectedDate;
        this.monthFilter = selectedMonth;
        this.includeSummary = includeSummary;
        this.statusFilter = status;
    }

    @Override
    @SuppressLint("InflateParams")
    public View createRow(ExpandableItem<String> node) {

        // Level 0 gets the header layout, while level 1, level 2 and any deeper level share the
        // child layout. Inflating with a null parent drops the layout root's own layout params;
        // configureRow later sets the frame params.
        switch (node.level) {
            case 0:
                return bindRow((LinearLayout) activity.getLayoutInflater().inflate(
                        R.layout.fragment_display_tp_gr, null), node);
            case 1:
                LinearLayout layout = (LinearLayout) activity
                        .getLayoutInflater().inflate(R.layout.fragment_display_tpa_cr, null);

                return bindRow(layout, node);
            default:
            case 2:

                layout = (LinearLayout) activity
                        .getLayoutInflater().inflate(R.layout.fragment_display_tpa_cr, null);

                return bindRow(layout, node);
        }
    }

    @Override
    public LinearLayout bindRow(View view, ExpandableItem<String> node) {

        LinearLayout layout;
        TextView textView;
        String nodeData;

        // Only level 0 returns inside the switch; every other level continues to the child binding
        // below.
        switch (node.level) {
            case 0:
                layout = (LinearLayout) view;
                TextView headerTitle = (TextView) layout
                        .findViewById(R.id.headerTitle);
                TextView headerCount = (TextView) layout
                        .findViewById(R.id.headerCount);

                nodeData = node.id;

                dbAdapter.open();
                // A level-0 node id must be a decimal integer; anything else makes
                // Integer.parseInt throw NumberFormatException.
                WorkingDaysFLObject object = dbAdapter.getTPViewFinalFirstCityDisplay(startYear, endYear,
                        Integer.parseInt(nodeData), regionCode, monthFilter, dateFilter, includeSummary, statusFilter);
                dbAdapter.close();
                // When no matching row is found, the title keeps the text it already had.
                if (object != null)
                    headerTitle.setText(object.getCityName());

                // The count view is always hidden.
                headerCount.setVisibility(View.INVISIBLE);
                return layout;
            case 1:
            default:
                break;
        }

        layout = (LinearLayout) view;
        ((ImageView) layout.findViewById(R.id.child_check))
                .setVisibility(View.INVISIBLE);
        textView = (TextView) layout.findViewById(R.id.child_name);
        TextView drCategory = (TextView) layout.findViewById(R.id.child_desig);
        TextView displayDate = (TextView) layout.findViewById(R.id.child_dates);

        nodeData = node.id;
        // Child ids are two numbers joined by a dash. For example, "1203-7" gives doctorId 1203
        // and retId 7. An id without a dash throws ArrayIndexOutOfBoundsException.
        String[] splitNodeData = nodeData.split("-");
        int doctorId = Integer.parseInt(splitNodeData[0]);
        int retId = Integer.parseInt(splitNodeData[1]);

        dbAdapter.open();
        WorkingDaysSLObject object = dbAdapter.getTPFinalViewDisplaySecondLevel(startYear,
                endYear, regionCode, monthFilter, doctorId, retId, includeSummary, statusFilter);
        dbAdapter.close();

        if (object != null) {
            textView.setText(object.getDrName());
            displayDate.setText(object.getSelectedDates());
            // Category and speciality share one line, so "A" and "ENT" become "A | ENT".
            drCategory.setText(object.getDrCategory() + " | " + object.getDrSpeciality());
        }

        return layout;
    }

    @Override
    public void handleItemClick(View v, Object itemId) {
        // Behaves as the base does: a click opens only the direct children.
        super.handleItemClick(v, itemId);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
