/*
 * Supplies the day cells of a calendar grid to an AdapterView. Each position in items is shown as
 * its day-of-month text, and a null entry becomes a blank, unstyled cell. Cells are recycled
 * through DayViewHolder, which keeps each row's original background and text colours so they can
 * be restored. Selection state comes from the DisplayApprovalFragment, which is also told about
 * the cell matching currentDay. highlightedDays adds a circle marker to the days it lists.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.utils.CheckableLinearLayout;

import java.util.List;

public class DayAdapter extends BaseAdapter {

    public final Activity activity;
    public final int currentDay;
    public final DisplayApprovalFragment selectionListener;
    /**
     * Set from outside. A null list gives a count of zero, and null entries are padding cells that
     * render empty.
     */
    public List<CalendarDay> items;
    /**
     * Day-of-month numbers that get the circle marker; null means no cell is marked.
     */
    public List<Integer> highlightedDays;
    public LayoutInflater inflater;

    public DayAdapter(Activity activity, int currentDay, DisplayApprovalFragment selectionListener) {
        super();
        this.activity = activity;
        this.currentDay = currentDay;
        this.selectionListener = selectionListener;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public String getItem(int position) {
        // Formats with pattern "d" so the text is just the day number. getView compares it with
        // String.valueOf(currentDay) and parses it with Integer.parseInt, so it must stay a plain
        // integer. Reading items here assumes the list is non-null, which holds whenever getCount
        // returned a positive size.
        CalendarDay date = items.get(position);
        return date != null ? DateFormats.ofPattern("d").format(date) : "";
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View rowView = view;

        DayViewHolder holder;

        if (rowView == null) {

            holder = new DayViewHolder();

            rowView = inflater.inflate(R.layout.activity_day_row_new, parent, false);

            holder.checkLayout = (CheckableLinearLayout) rowView.findViewById(R.id.checkLayout);

            holder.dayText = (TextView) rowView.findViewById(R.id.year_row_child_day);

            holder.marker = rowView.findViewById(R.id.viewSquare);

            // Captured once, before any binding changes them, so a recycled cell that was drawn as
            // selected can be reset to its first look.
            holder.defaultBackground = holder.checkLayout.getBackground();
            holder.defaultTextColors = holder.dayText.getTextColors();

            rowView.setTag(holder);

        } else {
            holder = (DayViewHolder) rowView.getTag();
        }

        // The day text never takes clicks, focus or enabled state itself, whatever cell it is
        // recycled into.
        holder.dayText.setTag(position);
        holder.dayText.setClickable(false);
        holder.dayText.setEnabled(false);
        holder.dayText.setFocusable(false);

        String day = getItem(position);

        if (day != null && day.trim().length() > 0) {

            // Runs on every bind of the cell whose text equals currentDay, for example "7" when
            // currentDay is 7. setDayValue can therefore be called repeatedly as the grid redraws.
            if (day.equalsIgnoreCase(String.valueOf(currentDay))) {
                selectionListener.setDayValue(Integer.parseInt(day), day);
            }

            // A selected day gets the highlighted background and white text; other days get the
            // row's original background and text colours back.
            if (selectionListener.isDaySelected(Integer.parseInt(day))) {
                holder.checkLayout.setBackgroundResource(R.drawable.date_clicked_calendar);
                holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.white));
            } else {
                holder.checkLayout.setBackground(holder.defaultBackground);
                holder.dayText.setTextColor(holder.defaultTextColors);
            }

            holder.dayText.setText(day);
            String tag = day + "";

            // A listed day, say 12, gets the circle drawable on the marker. Any other day sets the
            // marker transparent, so a recycled marker does not carry over.
            if (highlightedDays != null && highlightedDays.contains(Integer.parseInt(day)))
                holder.marker.setBackgroundResource(R.drawable.date_circle_new);
            else
                holder.marker.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));

        } else {
            // Empty cells reset every styled part, for the same recycling reason.
            holder.dayText.setText("");
            holder.checkLayout.setBackground(holder.defaultBackground);
            holder.dayText.setTextColor(holder.defaultTextColors);
            holder.marker.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
        }
        return rowView;
    }

    public class DayViewHolder {
        public CheckableLinearLayout checkLayout;
        public TextView dayText;
        public View marker;
        public Drawable defaultBackground;
        public ColorStateList defaultTextColors;
    }
}
