/*
 * Expandable list adapter for a working-days plan: level-0 rows are cities and deeper rows are
 * doctors. Each row is bound by querying DBAdapter with the plan, region, territory, date range
 * and from/to dates given at construction. Check states live in selectionMap, keyed by group id
 * and then child position. Binding reads these states and may set them from the selected label
 * group, checkbox clicks toggle them, and getSelections hands the same map back to the caller.
 * When editable, tapping a doctor's dates sends a ChildObject to the activity through
 * ChildSelectListener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.ChildObject;
import com.quatezo.ecplibrary.models.WorkingDaysFLObject;
import com.quatezo.ecplibrary.models.WorkingDaysSLObject;

import java.util.HashMap;
import java.util.Map;

public class WorkingDaysAdapter2 extends ExpandableAdapterBase<String> {

    public final int regionId;
    public final String fromDate;
    public final String toDate;
    public final String territory;
    public final boolean editable;
    /**
     * Maps group id to a map of child position to doctor entry. It must already hold an entry for
     * every child row that binds, since bindRow dereferences both lookups.
     */
    public final Map<Integer, HashMap<Integer, WorkingDaysSLObject>> selectionMap;
    public final DBAdapter db;
    public final ChildSelectListener listener;
    public final int planId;
    public final int dateRangeId;

    public WorkingDaysAdapter2(
            Activity activity,
            DataList<String> workingDaysAdapterList,
            int resourceId,
            Map<Integer, HashMap<Integer, WorkingDaysSLObject>> selectionMap,
            int regionId,
            String fromDate,
            String toDate,
            String territory,
            boolean editable,
            int planId,
            int dateRangeId) {

        super(activity, workingDaysAdapterList, resourceId);

        // The activity must implement ChildSelectListener; otherwise construction fails with
        // ClassCastException.
        this.listener = (ChildSelectListener) activity;
        this.selectionMap = selectionMap;
        // A single DBAdapter per adapter, opened and closed around each query during binding.
        this.db = new DBAdapter(activity);
        this.regionId = regionId;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.territory = territory;
        this.editable = editable;
        this.planId = planId;
        this.dateRangeId = dateRangeId;
    }

    public Map<Integer, HashMap<Integer, WorkingDaysSLObject>> getSelections() {
        // Returns the live map, not a copy, so the caller sees check changes made by binding and
        // by clicks.
        return selectionMap;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    // Level 0 is a group (city) row, any other level is a child (doctor) row
    @SuppressLint("InflateParams")
    @Override
    public View createRow(ExpandableItem<String> expandableItem) {
        int groupPosition = expandableItem.level;

        View retView;
        // Case 1 and the default case inflate the same child layout. Inflating with a null parent
        // drops the layout root's LayoutParams, hence the InflateParams suppression.
        switch (groupPosition) {
            case 0 -> {
                LinearLayout groupView = (LinearLayout) activity
                        .getLayoutInflater()
                        .inflate(R.layout.fragment_display_tp_gr, null);
                retView = bindRow(groupView, expandableItem);
            }

            case 1 -> {
                LinearLayout childView = (LinearLayout) activity
                        .getLayoutInflater()
                        .inflate(R.layout.fragment_display_tp_cr, null);
                retView = bindRow(childView, expandableItem);
            }
            default -> {
                LinearLayout childView = (LinearLayout) activity
                        .getLayoutInflater()
                        .inflate(R.layout.fragment_display_tp_cr, null);
                retView = bindRow(childView, expandableItem);
            }
        }

        return retView;
    }

    @Override
    public LinearLayout bindRow(View v, ExpandableItem<String> expandableItem) {

        int groupOrChildPos = expandableItem.level;
        int groupPosition;
        int childPosition;
        String childId;
        String[] ids;

        LinearLayout linearLayout;

        if (groupOrChildPos == 0) {
            linearLayout = (LinearLayout) v;

            TextView cityTextView = linearLayout.findViewById(R.id.headerTitle);
            TextView cityCountTextView = linearLayout.findViewById(R.id.headerCount);

            // The group id must parse as an integer city id, or parseInt throws
            // NumberFormatException.
            String cityId = expandableItem.id;

            db.open();
            WorkingDaysFLObject wda = db.getTPWorkingDaysFirstLevelData(planId, Integer.parseInt(cityId), toDate, fromDate, territory, regionId, dateRangeId);
            db.close();

            // If no city row is found, the titles keep whatever the inflated layout holds.
            if (wda != null) {
                String cityName = wda.getCityName();
                String cityNameCount = "(" + wda.getCityCount() + ")";
                cityTextView.setText(cityName);
                cityCountTextView.setText(cityNameCount);
            }
        } else {
            linearLayout = (LinearLayout) v;

            CheckBox checkBox = linearLayout.findViewById(R.id.child_check);
            TextView nameTextView = linearLayout.findViewById(R.id.child_name);
            TextView desigTextView = linearLayout.findViewById(R.id.child_desig);
            TextView datesTextView = linearLayout.findViewById(R.id.child_dates);

            childId = expandableItem.id;

            // Child ids have the form "<group>-<child>"
            ids = childId.split("-");
            // For example, "4-17" gives group 4 and child 17; an id without '-' throws
            // ArrayIndexOutOfBoundsException at ids[1].
            groupPosition = Integer.parseInt(ids[0]);
            childPosition = Integer.parseInt(ids[1]);

            db.open();
            WorkingDaysSLObject wd2 = db
                    .getTPWorkingDaysSecondLevelData(planId, groupPosition, childPosition, toDate, fromDate, territory, regionId, dateRangeId);
            db.close();

            if (wd2 != null) {
                // The database row supplies only display text; the check state comes from
                // selectionMap.
                WorkingDaysSLObject wd = selectionMap.get(groupPosition).get(childPosition);
                boolean tpChecked = wd.isChecked();

                // With a label group selected and the row unchecked, membership in that group
                // decides the state. The result is written back into the stored entry, so it also
                // shows in getSelections. A row that is already checked stays checked, since this
                // branch runs only when tpChecked is false.
                if (AppConstants.labelFlag && !tpChecked && !(AppConstants.selectedGroupName.equalsIgnoreCase(""))) {
                    db.open();
                    boolean checked = db.checkInTableGroup(AppConstants.selectedGroupName, childPosition);
                    db.close();

                    wd.setChecked(checked);

                    tpChecked = checked;
                }

                checkBox.setChecked(tpChecked);
                nameTextView.setText(wd2.getDrName());
                desigTextView.setText(wd2.getDrCategory() + " | " + wd2.getDrSpeciality());

                // The dates are wrapped in <u> so Html.fromHtml renders them underlined.
                String convertedSelectedDates = "<u>" + wd2.getSelectedDates() + "</u>";
                datesTextView.setText(Html.fromHtml(convertedSelectedDates));
                if (editable) {
                    datesTextView.setOnClickListener((View v1) -> {

                        int le;
                        le = StringUtils2.getTextLength(datesTextView);
                        // An event is sent only when StringUtils2.getTextLength reports a positive
                        // length.
                        if (le > 0) {

                            WebServiceHelper.log(Log.WARN, "h1", "h1");
                            WebServiceHelper.log(Log.WARN, "ids[0]", "-->" + ids[0]);
                            WebServiceHelper.log(Log.WARN, "ids[1]", "-->" + ids[1]);

                            // The ChildObject carries the raw group and child id strings, the
                            // trimmed displayed dates, the planned month and the full planned
                            // dates, and is flagged as long-clicked.
                            ChildObject expandCollapseChildClicked = new ChildObject();
                            expandCollapseChildClicked.setGrpId(ids[0]);
                            expandCollapseChildClicked.setPassedId(ids[1]);
                            expandCollapseChildClicked.setLongClicked(true);
                            expandCollapseChildClicked.setPassedString(datesTextView.getText().toString().trim());
                            String selectedPlannedMonths = wd2.getSelectedPlannedMonth();
                            String dtPlannedDates = wd2.getDtPlannedFullDate();
                            expandCollapseChildClicked.setPassedMonthString(selectedPlannedMonths);
                            expandCollapseChildClicked.setDtPlannedFullDate(dtPlannedDates);

                            listener.onChildSelected(expandCollapseChildClicked);
                        }
                    });
                }

                if (editable) {
                    String[] finalIds = ids;
                    int finalChildPosition = childPosition;
                    checkBox.setOnClickListener((View v1) -> {
                        HashMap<Integer, WorkingDaysSLObject> selectionChild = selectionMap.get(Integer.parseInt(finalIds[0]));

                        WorkingDaysSLObject wd1 = selectionChild.get(finalChildPosition);

                        // Toggles the stored entry in place; the two puts that follow store the
                        // same objects under the same keys, so the map's contents are unchanged.
                        // The CheckBox toggles its own display on click, so the entry and the box
                        // stay in step.
                        wd1.setChecked(!wd1.isChecked());
                        selectionChild.put(finalChildPosition, wd1);

                        selectionMap.put(groupPosition, selectionChild);
                    });
                }
            }
        }

        return linearLayout;
    }

    @Override
    public void handleItemClick(View view, Object item) {
        // Adds no behaviour beyond the base class's item click handling.
        super.handleItemClick(view, item);
    }
}
