package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.hstourplan.HospitalTPViewWorkingDaysTP;

import java.util.ArrayList;

/**
 * Tree of the doctor groups of the employee's own hospital tour plan: level 0 is the group index
 * ("2"), level 1 is "group-doctor" ("2-0"). A doctor is ticked for the plan with its check box;
 * a tap on the doctor's city line opens the plan of that doctor for the day.
 */
public class TourPlanTreeAdapter extends ExpandableAdapterBase<String> {
    public final ArrayList<DrGroup> groups;
    public final String fromDate;
    public final String toDate;
    public final String selectedDate;
    public final String weekList;
    public final int tourPlanCode;
    public final String selectedCodes;
    public final String clientMobile;
    public final int dgisCode;
    public final String lock;
    public final String selectedDateRaw;
    public final String status;

    public TourPlanTreeAdapter(Activity activity, DataList<String> tree, int levelCount, ArrayList<DrGroup> groups,
                               String fromDate, String toDate, String selectedDate, String weekList, int tourPlanCode,
                               String selectedCodes, String clientMobile, int dgisCode, String lock,
                               String selectedDateRaw, String status) {
        super(activity, tree, levelCount);
        this.groups = groups;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.selectedDate = selectedDate;
        this.weekList = weekList;
        this.tourPlanCode = tourPlanCode;
        this.selectedCodes = selectedCodes;
        this.clientMobile = clientMobile;
        this.dgisCode = dgisCode;
        this.lock = lock;
        this.selectedDateRaw = selectedDateRaw;
        this.status = status;
    }

    /** The ticked doctors as "groupCode$doctorCode", comma separated. */
    public String getSelectedCodes() {
        StringBuilder codes = new StringBuilder();
        for (DrGroup group : groups) {
            for (DrDetail item : group.items) {
                if (item.selected) {
                    if (codes.length() > 0) {
                        codes.append(",");
                    }
                    codes.append(group.glCode).append("$").append(item.glCode);
                }
            }
        }
        return codes.toString();
    }

    @Override
    @SuppressLint("InflateParams")
    public View createRow(ExpandableItem<String> item) {
        int layout = item.level == 0 ? R.layout.fragment_display_tp_gr : R.layout.fragment_display_tp_cr;
        return bindRow(activity.getLayoutInflater().inflate(layout, null), item);
    }

    @Override
    public LinearLayout bindRow(View view, ExpandableItem<String> item) {
        LinearLayout row = (LinearLayout) view;
        String[] ids = item.id.split("-");
        DrGroup group = groups.get(Integer.parseInt(ids[0]));
        if (item.level == 0) {
            ((TextView) row.findViewById(R.id.headerTitle)).setText(group.groupName);
            ((TextView) row.findViewById(R.id.headerCount)).setText("(" + group.items.size() + ")");
            return row;
        }
        DrDetail doctor = group.items.get(Integer.parseInt(ids[1]));
        CheckBox check = row.findViewById(R.id.child_check);
        TextView dates = row.findViewById(R.id.child_dates);
        check.setChecked(doctor.selected);
        check.setOnClickListener(v -> doctor.selected = ((CheckBox) v).isChecked());
        ((TextView) row.findViewById(R.id.child_name)).setText(doctor.drName);
        ((TextView) row.findViewById(R.id.child_desig)).setText(doctor.category + " | " + doctor.speciality);
        dates.setText(doctor.cityName);
        dates.setOnClickListener(v -> {
            Intent intent = new Intent(activity, HospitalTPViewWorkingDaysTP.class);
            intent.putExtra("isFrom", "TourPlan");
            intent.putExtra("selectDate", selectedDate);
            intent.putExtra("fromDate", fromDate);
            intent.putExtra("toDate", toDate);
            intent.putExtra("dtDate", selectedDate);
            intent.putExtra("VarWeekList", weekList);
            intent.putExtra("HospitalName", group.groupName);
            intent.putExtra("HospitalCode", group.glCode);
            intent.putExtra("drCode", doctor.glCode);
            intent.putExtra("fk_DGTPSGlCode", tourPlanCode);
            intent.putExtra("HospitalDetails", doctor.drName + " | " + doctor.category + " | " + doctor.speciality);
            intent.putExtra("hospitalDrCode", group.glCode + "$" + doctor.glCode);
            intent.putExtra("dtMonthFormat", selectedDateRaw);
            intent.putExtra("varStatus", status);
            activity.startActivityForResult(intent, 2);
        });
        return row;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
