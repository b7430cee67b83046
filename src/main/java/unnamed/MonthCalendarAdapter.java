/*
 * Renders a month grid from dayValues, where values above zero are days and the rest are padding
 * cells. When the displayed month is the current one, viewMode and threshold together with today's
 * day decide whether a day shows normally or as blocked white text. Otherwise any day before
 * today's day number is blocked. Preselected dates from a comma-separated string are highlighted
 * the first time their cell binds, reported to the host MonthTPActivity and then removed from the
 * list. Blocked and selected cells hide the leave colour and working-day label. Callers must set
 * dayValues, dateHelper, selectedYear and selectedMonth before drawing, while holidays, leaveTypes
 * and workingDayLabels are optional.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.MonthTPActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MonthCalendarAdapter extends BaseAdapter {

    /**
     * Position of the most recently bound cell drawn as blocked; its value depends on the order in
     * which the grid binds cells.
     */
    public int lastDayPosition;
    public final LayoutInflater inflater;
    public final Activity activity;
    public ArrayList<Integer> holidays;
    /**
     * Only "A" and "T" (any case) enable preselected dates.
     */
    public String mode;
    /**
     * Null unless the constructor received non-blank dates with mode A or T.
     */
    public ArrayList<String> selectedDates = null;
    /**
     * threshold is a day-number cutoff, and a value of 1 turns the viewMode rules off; viewMode
     * picks rule set 1 or 2.
     */
    public int threshold, viewMode;

    public ArrayList<Integer> dayValues;
    public CalendarDate dateHelper;
    public int selectedYear;
    public int selectedMonth;
    /**
     * Maps a day number to the label shown under it.
     */
    public HashMap<Integer, String> workingDayLabels;
    /**
     * Maps a day number to a leave code, where "n" shows green and "l" shows yellow.
     */
    public HashMap<Integer, String> leaveTypes;

    public MonthCalendarAdapter(Activity activity, String selectedDates, String mode, int threshold, int viewMode) {
        this.activity = activity;
        this.mode = mode;
        this.threshold = threshold;
        this.viewMode = viewMode;
        // The activity must be a MonthTPActivity. For example, "3,10,17" with mode "a" sets
        // countDay to 3 and selectedDates to ["3","10","17"]. Parts are not trimmed, so " 10"
        // would not match day 10.
        if (selectedDates.trim().length() > 0 && mode.equalsIgnoreCase("A")) {
            String[] dates = selectedDates.split(",");
            ((MonthTPActivity)activity).countDay = dates.length;
            this.selectedDates = new ArrayList<>(Arrays.asList(dates));
        } else if (selectedDates.trim().length() > 0 && mode.equalsIgnoreCase("T")) {
            String[] dates = selectedDates.split(",");
            ((MonthTPActivity)activity).countDay = dates.length;
            this.selectedDates = new ArrayList<>(Arrays.asList(dates));
        }
        this.inflater = activity.getLayoutInflater();
    }

    public int getCurrentYear() {
        // dateHelper is assigned by callers, and this throws if it has not been set.
        return this.dateHelper.getYear();
    }

    public int getCurrentMonth() {
        return this.dateHelper.getMonth();
    }

    @Override
    public int getCount() {
        return this.dayValues.size();
    }

    @Override
    public Object getItem(int position) {
        return String.valueOf(this.dayValues.get(position));
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonthCellHolder holder;
        View view;
        if (convertView == null) {
            holder = new MonthCellHolder();
            view = this.inflater.inflate(R.layout.activity_month_row, parent, false);
            holder.emptyView = view.findViewById(R.id.emptyview);
            holder.holidayView = view.findViewById(R.id.holiday);
            holder.dayText = view.findViewById(R.id.year_row_child_day);
            holder.workingDaysText = view.findViewById(R.id.tv_workingday_count);
            holder.holidayIcon = view.findViewById(R.id.iv_holiday);
            view.setTag(holder);
        } else {
            holder = (MonthCellHolder) convertView.getTag();
            view = convertView;
        }
        holder.dayText.setClickable(false);
        holder.dayText.setEnabled(false);
        holder.dayText.setFocusable(false);

        int day = Integer.valueOf(this.dayValues.get(position));
        // Cleared for blocked or selected days, which stops the leave colour and working-day label
        // below from showing.
        boolean isBackgroundCellAllowed = true;
        if (day > 0) {
            holder.emptyView.setVisibility(View.GONE);
            holder.workingDaysText.setVisibility(View.VISIBLE);
            // A recycled cell may still carry a past day's white text or a selection background.
            holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.black));
            holder.dayText.setBackgroundResource(0);
            // Assuming a seven-column grid, positions 0, 7, 14 and so on fall in the first column
            // and get the circle colour.
            if (position % 7 == 0) {
                holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.circle));

            }
            // Example with today 12: threshold 5 blocks days 1 to 11 and shows 12 onward;
            // threshold 20 blocks days 1 to 19 and shows 20 onward.
            if ( viewMode == 1 && threshold != 1 && this.selectedMonth == this.getCurrentMonth() && this.selectedYear == this.getCurrentYear()) {
                if (day < threshold) {
                    lastDayPosition=position;
                    holder.dayText.setText(String.valueOf(day));
                    holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    isBackgroundCellAllowed = false;

                }  else if (day >= dateHelper.getDay()) {
                    holder.dayText.setText(String.valueOf(day));
                }
                else {
                    lastDayPosition=position;
                    holder.dayText.setText(String.valueOf(day));
                    holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    isBackgroundCellAllowed = false;
                }
            } else if (viewMode ==2 && threshold != 1 && this.selectedMonth == this.getCurrentMonth() && this.selectedYear == this.getCurrentYear()) {
                if (day >= threshold && day > dateHelper.getDay()) {
                    lastDayPosition=position;
                    holder.dayText.setText(String.valueOf(day));
                    holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    isBackgroundCellAllowed = false;

                }  else if (day >= dateHelper.getDay()) {
                    holder.dayText.setText(String.valueOf(day));
                }
                else {
                    lastDayPosition=position;
                    holder.dayText.setText(String.valueOf(day));
                    holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    isBackgroundCellAllowed = false;
                }
            } else if (day >= dateHelper.getDay()) {
                holder.dayText.setText(String.valueOf(day));
            } else {
                lastDayPosition=position;
                holder.dayText.setText(String.valueOf(day));
                holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.white));
                isBackgroundCellAllowed = false;
            }
            // Each matched date is removed after its first bind, so a later rebind of that cell no
            // longer styles it as selected from this list.
            if (selectedDates != null && selectedDates.size() > 0) {
                if (selectedDates.contains(String.valueOf(day)) && mode.equalsIgnoreCase("A")) {
                    ((MonthTPActivity)activity).setDayValue(position, String.valueOf(day));
                    holder.dayText.setBackgroundResource(R.drawable.date_clicked_calendar);
                    holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    selectedDates.remove(String.valueOf(day));
                    String valueToFind =":::"+String.valueOf(day)+"";


                        isBackgroundCellAllowed = false;


                } else if (selectedDates.contains(String.valueOf(day)) && mode.equalsIgnoreCase("T")) {
                    ((MonthTPActivity)activity).setDayValue(position, String.valueOf(day));
                    holder.dayText.setBackgroundResource(R.drawable.date_clicked_calendar);
                    holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    selectedDates.remove(String.valueOf(day));
                    isBackgroundCellAllowed = false;
                }
            }
            // day is boxed to Integer, so contains compares by value.
            if (this.holidays != null && this.holidays.contains(day)) {
                int drawableId = R.drawable.date_circle_tp_holiday;

                holder.holidayIcon.setImageResource(drawableId);
            } else
                holder.holidayIcon.setImageResource(0);

            // showing the green/ yellow color background
            if (this.leaveTypes != null && this.leaveTypes.containsKey(day) && isBackgroundCellAllowed) {
                // Any code other than "n" or "l" leaves the previous background colour in place
                // while still making the view visible.
                if (this.leaveTypes.get(day).equalsIgnoreCase("n")) {
                    holder.holidayView.setBackgroundColor(ContextCompat.getColor(activity, R.color.tp_nw_green));
                } else if (this.leaveTypes.get(day).equalsIgnoreCase("l")) {
                    holder.holidayView.setBackgroundColor(ContextCompat.getColor(activity, R.color.tp_leave_yello));
                }
                holder.holidayView.setVisibility(View.VISIBLE);
            } else
                holder.holidayView.setVisibility(View.GONE);

            // showing the working days count of that specific date
            if (this.workingDayLabels != null && this.workingDayLabels.containsKey(day) && isBackgroundCellAllowed) {
                holder.workingDaysText.setText(this.workingDayLabels.get(day));
            } else
                holder.workingDaysText.setText("");

        } else {
            holder.holidayView.setVisibility(View.GONE);

            holder.emptyView.setVisibility(View.GONE);
            // The working-day text is hidden on padding cells; real days make it visible again.
            holder.workingDaysText.setVisibility(View.GONE);

        }


        return view;
    }

    /**
     * Caches the views of one month cell, stored as the row view's tag.
     */
    public class MonthCellHolder {
        public View emptyView;
        public View holidayView;
        public TextView dayText;
        public TextView workingDaysText;
        public ImageView holidayIcon;
    }

}
