/*
 * Grid adapter with one cell per entry in days. getItem turns each CalendarDay into text with the
 * pattern "d". getView marks the cell as clicked when that text equals selectionModel.getTitle(1),
 * and adds a circle when its number is in selectedDays. days and selectedDays are public fields
 * assigned from outside. With days null the grid is empty, and a null entry gives an empty string
 * that shows as a blank cell.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatezo.ecp.R;

import java.util.List;

public class CalendarDayAdapter3 extends BaseAdapter {

    public final Activity activity;
    public LayoutInflater inflater;

    public List<CalendarDay> days;

    public List<Integer> selectedDays;
    public final TourPlanCalendarFragment2 selectionModel;

    public DateFormatter dateFormatter;

    public CalendarDayAdapter3(Activity atvt,TourPlanCalendarFragment2 selectionModel) {
        activity = atvt;
        this.selectionModel=selectionModel;

        // The inflater is fetched once here and reused for every row that getView inflates.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means getItem and getView are never called before days is
        // set.
        if (days != null)
            return days.size();
        else
            return 0;
    }

    @Override
    public String getItem(int i) {

        CalendarDay dt = days.get(i);

        String mDate = "";
        // A null entry yields "", and getView treats that as a blank cell.
        if (dt != null) {

            dateFormatter = DateFormats.ofPattern("d");

            mDate = dateFormatter.format(dt);
        }
        return mDate;
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int i, View row, ViewGroup viewGroup) {
        View vi = row;
        final DayViewHolder holder;
        if (row == null) {
            holder = new DayViewHolder();
            vi = inflater.inflate(R.layout.activity_day_row_new, viewGroup, false);
            holder.dayText = vi.findViewById(R.id.year_row_child_day);
            holder.squareView = vi.findViewById(R.id.viewSquare);
            // Cache the holder for later use
            vi.setTag(holder);
        } else {
            holder = (DayViewHolder) vi.getTag();
        }
        // Stores the cell's position on the text view for anything that reads its tag later.
        holder.dayText.setTag(i);

        // The text view is made non-clickable, disabled and non-focusable, so it does not take
        // clicks itself.
        holder.dayText.setClickable(false);
        holder.dayText.setEnabled(false);
        holder.dayText.setFocusable(false);



        String dayFull = getItem(i);

        if (dayFull != null && dayFull.trim().length() > 0) {

            // Both branches set the background and the text colour because a recycled row still
            // carries the look of the day it showed before.
            if (selectionModel.getTitle(1).equals(dayFull)){
                holder.dayText.setBackgroundResource(R.drawable.date_clicked_calendar);

                holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.white));

            } else {

                holder.dayText.setBackgroundResource(R.drawable.date_notclicked_calendar);
                holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.darkslate));

            }

            holder.dayText.setText(dayFull);
            String day = "" + dayFull;
            // dayFull must parse as an integer here. For example, "7" gets the circle when
            // selectedDays contains 7; otherwise the circle is cleared to transparent.
            if (selectedDays!=null && selectedDays.contains(Integer.parseInt(dayFull))) {
                holder.squareView.setBackgroundResource(R.drawable.date_circle_new);

            } else {
                holder.squareView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            }


        }else{

            // Blank cells reset the text, background and circle, so a reused row shows nothing
            // left over from an earlier day.
            holder.dayText.setText("");
            holder.dayText.setBackgroundResource(R.drawable.date_notclicked_calendar);
            holder.squareView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));

        }



        return vi;
    }

    public class DayViewHolder {
        public TextView dayText;
        public View squareView;

    }



}
