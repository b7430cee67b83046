/*
 * Renders a month grid from dayValues. It colours today purple, tints days that have leave entries
 * and shows their joined notes, tints days that have visit counts and shows the count, and shows
 * one dot icon for days in highlightDays and another for days in flaggedDays. Each bind first
 * resets the background, count, note and first dot, so a recycled cell carries none of its
 * previous state. Callers must set dayValues, selectedYear and selectedMonth before drawing.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.Daycountcell;
import com.quatezo.ecplibrary.doa.NwkLeave;

import java.util.ArrayList;

public class NwkCalendarAdapter extends BaseAdapter {
    public final Activity activity;
    public final CalendarDate dateHelper;
    public final LayoutInflater inflater;
    /**
     * Reused across getView calls to collect one cell's leave notes, and emptied after the notes
     * are shown.
     */
    public final StringBuilder noteBuffer = new StringBuilder();
    /**
     * Days that show the second dot icon.
     */
    public ArrayList<Integer> flaggedDays;
    /**
     * Days that show the first dot icon.
     */
    public ArrayList<Integer> highlightDays;
    public ArrayList<Daycountcell> dayCounts;
    public ArrayList<NwkLeave> leaves;
    public ArrayList<Integer> dayValues;
    public int selectedYear;
    public int selectedMonth;

    public NwkCalendarAdapter(Activity activity, ArrayList<Daycountcell> dayCounts,
                              ArrayList<NwkLeave> leaves) {
        this.activity = activity;
        this.dayCounts = dayCounts;
        this.inflater = activity.getLayoutInflater();
        // Provides the month, year and day that getView compares against to find today.
        dateHelper = new CalendarDate();
        this.leaves = leaves;
    }

    @Override
    public int getCount() {
        return this.dayValues.size();
    }

    @Override
    public Object getItem(int position) {
        return String.valueOf(dayValues.get(position));
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NwkCellHolder holder;
        View view;

        if (convertView == null) {
            holder = new NwkCellHolder();
            view = inflater.inflate(R.layout.tpa_activity_month_row_new, parent, false);
            holder.emptyView = view.findViewById(R.id.emptyview);
            holder.cellLayout = (LinearLayout) view.findViewById(R.id.relativeLayout1);
            holder.dayText = (TextView) view.findViewById(R.id.year_row_child_day);
            holder.visitCountText = (TextView) view.findViewById(R.id.countvisit);
            holder.displayText = (TextView) view.findViewById(R.id.displytext);
            holder.dotsIcon= (ImageView) view.findViewById(R.id.displydots);
            holder.dotsIcon1= (ImageView) view.findViewById(R.id.displydots1);
            holder.defaultBackground = holder.cellLayout.getBackground();
            view.setTag(holder);
        } else {
            holder = (NwkCellHolder) convertView.getTag();
            view = convertView;
        }
        holder.dayText.setClickable(false);
        holder.dayText.setEnabled(false);
        holder.dayText.setFocusable(false);
        holder.cellLayout.setBackground(holder.defaultBackground);
        holder.visitCountText.setText("");
        holder.displayText.setText("");
        holder.dotsIcon.setVisibility(View.GONE);

        int day = Integer.valueOf(dayValues.get(position));

        if (day > 0) {
            holder.emptyView.setVisibility(View.GONE);
            // A cell is marked as today only when month, year and day all match.
            if (this.selectedMonth == this.dateHelper.getMonth() &&
                    this.selectedYear == this.dateHelper.getYear() &&
                    day == this.dateHelper.getDay()) {
                holder.dayText.setText(String.valueOf(day));
                holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.purple));
            } else {
                holder.dayText.setText(String.valueOf(day));
                holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.black));
            }
            if (leaves != null && leaves.size() > 0) {
                // Every leave is checked, so two leaves on the same day, such as "CL" and "SL",
                // collect as "CL,SL," in the buffer.
                for (int i = 0; i < leaves.size(); i++) {
                    if (day == leaves.get(i).getDates()) {
                        holder. cellLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.nwcalendarcell));
                        noteBuffer.append(leaves.get(i).getNekleave()).append(",");
                        holder.displayText.setTextColor(ContextCompat.getColor(activity, R.color.Black));
                    }
                }
            }
            String noteString = noteBuffer.toString();
            if (noteString.trim().length() > 0) {
                noteString = StringUtils2.substring(noteString, -1, 0);
                holder.displayText.setText(noteString);
                // Clearing the buffer here keeps these notes out of the next cell.
                noteBuffer.setLength(0);
            }
            if (dayCounts != null && dayCounts.size() > 0) {
                for (int i = 0; i < dayCounts.size(); i++) {
                    // This runs after the leave loop, so a day that has both a leave and a visit
                    // count ends with calendarcellcolor; if several entries match, the last one
                    // sets the count.
                    if (day == dayCounts.get(i).getDayscompare()) {
                        holder. cellLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.calendarcellcolor));
                        holder.visitCountText.setText(dayCounts.get(i).getCount());
                    }
                }
            }
            if(highlightDays!=null && highlightDays.size()>0)
            {
                for(int i=0; i<highlightDays.size(); i++)
                {
                    // Compares Integer objects by reference; the dot starts hidden and is shown
                    // only on a match.
                    if(highlightDays.get(i)==day)
                    {
                        holder.dotsIcon.setVisibility(View.VISIBLE);

                    }

                }
            }
            // day is boxed to Integer, so contains compares by value.
            if (flaggedDays != null && flaggedDays.contains(day) ) {
                holder.dotsIcon1.setVisibility(View.VISIBLE);
            } else
                holder.dotsIcon1.setVisibility(View.GONE);
        } else {
            // Padding cells hide the second dot, which the reset block above does not touch.
            holder.dotsIcon1.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.GONE);
            // Padding cells clear text; background, count and note were reset above.
            holder.dayText.setText("");
        }

        return view;
    }

    /**
     * Caches one cell's views and its original background, stored as the row view's tag.
     */
    public static class NwkCellHolder {
        public View emptyView;
        public TextView visitCountText;
        public TextView dayText;
        public ImageView dotsIcon;
        public ImageView dotsIcon1;
        public TextView displayText;
        public LinearLayout cellLayout;
        public Drawable defaultBackground;
    }
}
