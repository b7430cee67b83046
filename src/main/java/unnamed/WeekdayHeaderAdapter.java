/*
 * Supplies the column headers of a month grid: one TextView per weekday, in an order that starts
 * at the calendar's first day of the week. Items are Calendar day constants computed by
 * toCalendarDay. getView writes the matching day name into a reused or newly inflated view using
 * one shared Calendar, so it must run on a single thread.
 */
package unnamed;

import com.quatezo.ecp.R;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class WeekdayHeaderAdapter extends BaseAdapter {
    public static final int DAY_NAME_STYLE;
    public final Calendar calendar;
    public final int daysInWeek;
    public final int firstDayOfWeek;

    /**
     * Shifts a column index to a Calendar day and wraps past the last day. Example with Monday
     * first (2) and seven days: column 0 gives 2, column 5 gives 7 (Saturday), and column 6 gives
     * 8, which wraps to 1 (Sunday).
     */
    public final int toCalendarDay(int i) {
        int i2 = i + this.firstDayOfWeek;
        int i3 = this.daysInWeek;
        return i2 > i3 ? i2 - i3 : i2;
    }

    @Override
    public long getItemId(int i) {
        // Every item shares id 0, so the rows cannot be told apart by id.
        return 0;
    }

    static {
        int i = Build.VERSION.SDK_INT;
        // NARROW_FORMAT needs API 26. Older versions use SHORT.
        DAY_NAME_STYLE = i >= Build.VERSION_CODES.O ? Calendar.NARROW_FORMAT : Calendar.SHORT;
    }

    public WeekdayHeaderAdapter() {
        Calendar d = CalendarUtils.createCalendar();
        this.calendar = d;
        // The number of days in a week is the number of columns.
        this.daysInWeek = d.getMaximum(Calendar.DAY_OF_WEEK);
        this.firstDayOfWeek = d.getFirstDayOfWeek();
    }

    @Override
    public int getCount() {
        return this.daysInWeek;
    }

    @Override
    public Object getItem(int i) {
        // Positions past the end of the week return null instead of a wrapped day.
        if (i >= this.daysInWeek) {
            return null;
        }
        return Integer.valueOf(toCalendarDay(i));
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) view;
        if (view == null) {
            textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mtrl_calendar_day_of_week, viewGroup, false);
        }
        // Sets only the day of week on the shared calendar; getDisplayName below reads that field
        // back for both the visible and the spoken name.
        this.calendar.set(Calendar.DAY_OF_WEEK, toCalendarDay(i));
        Locale loc = textView.getResources().getConfiguration().locale;
        textView.setText(this.calendar.getDisplayName(Calendar.DAY_OF_WEEK, DAY_NAME_STYLE, loc));
        // The spoken label uses the long day name in the default locale. The visible
        // text uses the narrow or short name in the resource locale.
        textView.setContentDescription(String.format(viewGroup.getContext().getString(StringResourceIds.mtrl_picker_day_of_week_column_header), new Object[]{this.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())}));
        return textView;
    }
}
