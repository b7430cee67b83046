package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.hstourplan.HospitalTPViewWorkingDays;

import java.util.ArrayList;

/**
 * Tree of the doctor groups of a hospital tour plan under approval: level 0 is the group index
 * ("2"), level 1 is "group-doctor" ("2-0"). A doctor is ticked for the plan with its check box;
 * a tap on the doctor's city line opens the plan of that doctor for the day.
 */
public class DoctorGroupTreeAdapter extends ExpandableAdapterBase<String> {
    public final int plannedEmpCode;
    public final ArrayList<DoctorGroup> groups;
    public final String fromDate;
    public final String toDate;
    public final String selectedDate;
    public final String weekList;
    public final int dgtpsCode;
    public final String extraCode;
    public final int planStatusCode;
    public final String selectedDateRaw;
    public final String status;

    public DoctorGroupTreeAdapter(Activity activity, DataList<String> tree, int levelCount, int plannedEmpCode,
                                  ArrayList<DoctorGroup> groups, String fromDate, String toDate, String selectedDate,
                                  String weekList, int dgtpsCode, String extraCode, int planStatusCode,
                                  String selectedDateRaw, String status) {
        super(activity, tree, levelCount);
        this.plannedEmpCode = plannedEmpCode;
        this.groups = groups;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.selectedDate = selectedDate;
        this.weekList = weekList;
        this.dgtpsCode = dgtpsCode;
        this.extraCode = extraCode;
        this.planStatusCode = planStatusCode;
        this.selectedDateRaw = selectedDateRaw;
        this.status = status;
    }

    /** The ticked doctors as "groupCode$doctorCode", comma separated. */
    public String getSelectedCode() {
        StringBuilder codes = new StringBuilder();
        for (DoctorGroup group : groups) {
            for (DoctorItem item : group.items) {
                if (item.selected) {
                    if (codes.length() > 0) {
                        codes.append(",");
                    }
                    codes.append(group.id).append("$").append(item.id);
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
        DoctorGroup group = groups.get(Integer.parseInt(ids[0]));
        if (item.level == 0) {
            ((TextView) row.findViewById(R.id.headerTitle)).setText(group.name);
            ((TextView) row.findViewById(R.id.headerCount)).setText("(" + group.items.size() + ")");
            return row;
        }
        DoctorItem doctor = group.items.get(Integer.parseInt(ids[1]));
        CheckBox check = row.findViewById(R.id.child_check);
        TextView dates = row.findViewById(R.id.child_dates);
        check.setChecked(doctor.selected);
        check.setOnClickListener(v -> doctor.selected = ((CheckBox) v).isChecked());
        ((TextView) row.findViewById(R.id.child_name)).setText(doctor.name);
        ((TextView) row.findViewById(R.id.child_desig)).setText(doctor.category + " | " + doctor.speciality);
        dates.setText(doctor.city);
        dates.setOnClickListener(v -> {
            Intent intent = new Intent(activity, HospitalTPViewWorkingDays.class);
            intent.putExtra("isFrom", "Approval");
            intent.putExtra("empCode", plannedEmpCode);
            intent.putExtra("selectDate", selectedDate);
            intent.putExtra("fromDate", fromDate);
            intent.putExtra("toDate", toDate);
            intent.putExtra("dtDate", selectedDate);
            intent.putExtra("VarWeekList", weekList);
            intent.putExtra("HospitalName", group.name);
            intent.putExtra("HospitalCode", group.id);
            intent.putExtra("drCode", doctor.id);
            intent.putExtra("fk_DGTPSGlCode", dgtpsCode);
            intent.putExtra("HospitalDetails", doctor.name + " | " + doctor.category + " | " + doctor.speciality);
            intent.putExtra("hospitalDrCode", group.id + "$" + doctor.id);
            intent.putExtra("isPlanned", doctor.planned);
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
