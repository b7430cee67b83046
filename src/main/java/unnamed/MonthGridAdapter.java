package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.MonthActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The day grid of MonthActivity: one cell per entry of dayValues (0 for a blank leading cell).
 * Days before today in the current month are greyed out, holidays carry the holiday mark, planned
 * leave or non-working days their colour and planned working days their label. In mode "A" the
 * days passed in (comma-separated day numbers) start selected in the activity.
 */
public class MonthGridAdapter extends BaseAdapter {

    public final MonthActivity activity;
    public final LayoutInflater inflater;
    public final String mode;
    public ArrayList<String> selectedDates;

    public ArrayList<Integer> dayValues;
    public int month;
    public int year;
    /** Today, fixed when the adapter is made. */
    public final CalendarDate calendarDate = new CalendarDate();
    public int todayPosition = -1;
    public ArrayList<Integer> holidayTourPlan;
    public HashMap<Integer, String> leaveNWTourPlan;
    public HashMap<Integer, String> workingDaysTP;

    public MonthGridAdapter(MonthActivity activity, String selectedDays, String mode) {
        this.activity = activity;
        this.mode = mode;
        this.inflater = activity.getLayoutInflater();
        if (mode.equalsIgnoreCase("A") && selectedDays != null && selectedDays.trim().length() > 0) {
            selectedDates = new ArrayList<>();
            for (String day : Arrays.asList(selectedDays.split(",")))
                selectedDates.add(day.trim());
        }
    }

    @Override
    public int getCount() {
        return dayValues == null ? 0 : dayValues.size();
    }

    @Override
    public Object getItem(int position) {
        return String.valueOf(dayValues.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.activity_month_row, parent, false);
        View emptyView = view.findViewById(R.id.emptyview);
        View holidayView = view.findViewById(R.id.holiday);
        TextView dayText = view.findViewById(R.id.year_row_child_day);
        TextView workingDaysText = view.findViewById(R.id.tv_workingday_count);
        ImageView holidayIcon = view.findViewById(R.id.iv_holiday);
        dayText.setClickable(false);
        dayText.setEnabled(false);
        dayText.setFocusable(false);

        int day = dayValues.get(position);
        if (day <= 0) {
            dayText.setText("");
            emptyView.setVisibility(View.VISIBLE);
            holidayView.setVisibility(View.GONE);
            workingDaysText.setText("");
            holidayIcon.setImageResource(0);
            return view;
        }
        emptyView.setVisibility(View.GONE);
        dayText.setText(String.valueOf(day));

        boolean thisMonth = month == calendarDate.getMonth() && year == calendarDate.getYear();
        boolean past = thisMonth && day < calendarDate.getDay();
        if (thisMonth && day == calendarDate.getDay())
            todayPosition = position;
        int colour = past ? R.color.white : position % 7 == 0 ? R.color.circle
                : position == todayPosition ? R.color.purple : R.color.darkslate;
        dayText.setTextColor(ContextCompat.getColor(activity, colour));

        if (selectedDates != null && selectedDates.remove(String.valueOf(day))) {
            activity.selectedCount++;
            activity.setDayText(position, String.valueOf(day));
        }
        boolean selected = activity.dayNotes.containsKey(position)
                && activity.dayNotes.get(position).trim().length() > 0;
        if (selected) {
            view.setBackgroundResource(R.drawable.date_clicked_calendar);
            dayText.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
        }

        holidayIcon.setImageResource(holidayTourPlan != null && holidayTourPlan.contains(day)
                ? R.drawable.date_circle_tp_holiday : 0);

        String leaveType = leaveNWTourPlan == null || past ? null : leaveNWTourPlan.get(day);
        if ("n".equalsIgnoreCase(leaveType)) {
            holidayView.setBackgroundColor(ContextCompat.getColor(activity, R.color.tp_nw_green));
            holidayView.setVisibility(View.VISIBLE);
        } else if ("l".equalsIgnoreCase(leaveType)) {
            holidayView.setBackgroundColor(ContextCompat.getColor(activity, R.color.tp_leave_yello));
            holidayView.setVisibility(View.VISIBLE);
        } else {
            holidayView.setVisibility(View.GONE);
        }

        String working = workingDaysTP == null || past ? null : workingDaysTP.get(day);
        workingDaysText.setText(working == null ? "" : working);
        workingDaysText.setVisibility(View.VISIBLE);
        return view;
    }
}
