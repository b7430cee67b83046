/*
 * Supplies a grid of day cells from a list of CalendarDay items, showing each item as its day
 * number formatted with the pattern "d" and turning null items into blank padding cells. For each
 * real day it first reports the configured selectedDay to the fragment, then asks the fragment
 * whether the day is selected to pick the highlighted or the default style. Days listed in
 * highlightedDays get a circle drawable behind the square view. Callers set items, and optionally
 * highlightedDays, before the grid draws.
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

import java.util.List;

public class CalendarDayAdapter extends BaseAdapter {
    public final Activity activity;
    public final int selectedDay;
    /**
     * Receives setDaySelection calls during binding and answers isDaySelected for every real day
     * cell.
     */
    public final CityWiseApprovalFragment daySelector;
    public LayoutInflater _inflater = null;
    /**
     * Stays null until a caller assigns it, and getCount reports zero cells while it is null.
     */
    public List<CalendarDay> items = null;
    /**
     * Day-of-month numbers compared against each cell's parsed text; null means no cell gets the
     * circle.
     */
    public List<Integer> highlightedDays;

    public CalendarDayAdapter(Activity activity, int selectedDay,CityWiseApprovalFragment daySelector) {
        this.activity = activity;
        this.selectedDay = selectedDay;
        this.daySelector=daySelector;
        // The inflater is fetched once here and reused for every new cell in getView.
        _inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public String getItem(int position) {
        // A null entry yields an empty string, which getView treats as a padding cell.
        CalendarDay item = items.get(position);
        return item != null ? DateFormats.ofPattern("d").format(item) : "";
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        CellHolder holder;
        if (convertView == null) {
            holder = new CellHolder();
            view = _inflater.inflate(R.layout.activity_day_row_new, parent, false);
            holder.dayText = view.findViewById(R.id.year_row_child_day);
            holder.squareView = view.findViewById(R.id.viewSquare);
            // The inflated background and text colours are captured once per holder, so a recycled
            // cell can be restored after it showed the selected style.
            holder.defaultDayBackground = holder.dayText.getBackground();
            holder.defaultDayTextColors = holder.dayText.getTextColors();
            view.setTag(holder);
        } else {
            holder = (CellHolder) convertView.getTag();
            view = convertView;
        }
        // The cell's position is stored on the day text so code reading the tag can map the view
        // back to its item.
        holder.dayText.setTag(position);
        // Cells are made non-interactive, so taps are handled by the grid rather than by the text
        // view.
        holder.dayText.setClickable(false);
        holder.dayText.setEnabled(false);
        holder.dayText.setFocusable(false);
        String text = getItem(position);

        // Blank text marks a padding cell: the square background and the day text are cleared.
        if (text != null && text.trim().length() > 0) {
            // With selectedDay 7, the cell whose text is "7" calls setDaySelection(7, "7") on
            // every bind, before the selection check below reads the state.
            if (text.equalsIgnoreCase(String.valueOf(selectedDay))) {
                daySelector.setDaySelection(Integer.parseInt(text), text);
            }
            // The selected style is applied to selected days and reset to the default otherwise.
            if(daySelector.isDaySelected( Integer.parseInt(text))){
                holder.dayText.setBackgroundResource(R.drawable.date_clicked_calendar);
                holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.white));
            } else {
                holder.dayText.setBackground(holder.defaultDayBackground);
                holder.dayText.setTextColor(holder.defaultDayTextColors);
            }
            holder.dayText.setText(text);
            String summaryText = "" + text;
            // Text here is the formatted day number, so parseInt succeeds; for example "12" is
            // checked against highlightedDays as 12.
            if (highlightedDays != null && highlightedDays.contains(Integer.parseInt(text))) {
                holder.squareView.setBackgroundResource(R.drawable.date_circle_new);

            } else {
                holder.squareView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            }
        } else {
            holder.dayText.setText("");
            holder.dayText.setBackground(holder.defaultDayBackground);
            holder.squareView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
        }

        return view;
    }

    /**
     * Caches one cell's views and their original styling, stored as the row view's tag.
     */
    public class CellHolder {
        public TextView dayText;
        public View squareView;
        public Drawable defaultDayBackground;
        public ColorStateList defaultDayTextColors;
    }
}
