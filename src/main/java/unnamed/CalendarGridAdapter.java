package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quatezo.ecp.R;
import com.quatezo.ecp.erisnew.DayPlanMainFragment;
import com.quatezo.ecplibrary.models.dayplan.lstDCPCalederDetail;

import java.util.List;

/**
 * The week row of the day plan: one cell per entry of days (null for a day outside the shown
 * month). The selected cell is filled; a holiday or planned day of the day-plan calendar gets its
 * mark.
 */
public class CalendarGridAdapter extends BaseAdapter {

    public final Activity activity;
    public final DayPlanMainFragment fragment;
    public final List<lstDCPCalederDetail> details;
    public final LayoutInflater inflater;
    public List<CalendarDay> days;
    public int selectedPosition = -1;

    public CalendarGridAdapter(Activity activity, DayPlanMainFragment fragment, List<lstDCPCalederDetail> details) {
        this.activity = activity;
        this.fragment = fragment;
        this.details = details;
        this.inflater = activity.getLayoutInflater();
    }

    public void setSelected(int position) {
        selectedPosition = position;
    }

    public void clearSelection() {
        selectedPosition = -1;
    }

    @Override
    public int getCount() {
        return days == null ? 0 : days.size();
    }

    /** The day of the month of the cell, or "" for a blank cell. */
    @Override
    public String getItem(int position) {
        CalendarDay day = days.get(position);
        return day == null ? "" : String.valueOf(day.getDayOfMonth());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.activity_day_row_new, parent, false);
        TextView dayText = view.findViewById(R.id.year_row_child_day);
        View square = view.findViewById(R.id.viewSquare);
        dayText.setClickable(false);
        dayText.setEnabled(false);
        dayText.setFocusable(false);

        String day = getItem(position);
        dayText.setText(day);
        if (day.isEmpty()) {
            dayText.setBackgroundResource(0);
            square.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            return view;
        }
        if (position == selectedPosition) {
            dayText.setBackgroundResource(R.drawable.date_clicked_calendar);
            dayText.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            dayText.setBackgroundResource(R.drawable.date_notclicked_calendar);
            dayText.setTextColor(ContextCompat.getColor(activity, R.color.darkslate));
        }
        lstDCPCalederDetail detail = detailOf(Integer.parseInt(day));
        if (detail != null && "Y".equalsIgnoreCase(detail.getChrHoliday()))
            square.setBackgroundResource(R.drawable.date_circle_tp_holiday);
        else if (detail != null && "Y".equalsIgnoreCase(detail.getChrPlanned()))
            square.setBackgroundResource(R.drawable.date_circle_new);
        else
            square.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
        return view;
    }

    public lstDCPCalederDetail detailOf(int dayOfMonth) {
        if (details != null)
            for (lstDCPCalederDetail detail : details)
                if (detail.getIntDay() == dayOfMonth)
                    return detail;
        return null;
    }
}
