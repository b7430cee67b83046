/*
 * Fills a grid of calendar days for an activity. Each cell shows the day of month of a
 * CalendarDay, or stays blank for a null entry. The cell whose label equals
 * selection.getDayLabel(1) gets the clicked background, and days listed in highlightedDays get a
 * circle behind them. Cell views are recycled through a DayViewHolder kept in the view's tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quatezo.ecp.R;

import java.util.List;

public class DayGridAdapter extends BaseAdapter {

    public final Activity activity;
    public List<CalendarDay> days;
    public LayoutInflater inflater;
    public List<Integer> highlightedDays;
    public DateFormatter dayFormatter;

    public TpApprovalFragment selection;

    public DayGridAdapter(Activity activity,TpApprovalFragment selection) {
        super();
        this.activity = activity;
        this.selection = selection;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return days != null?days.size():0;
    }

    @Override
    public String getItem(int position) {

        CalendarDay c = days.get(position);
        String day="";
        if (c!=null) {
            // Pattern "d" gives the day of month without padding, so the 5th yields "5", which
            // later parses cleanly as an Integer.
            dayFormatter = DateFormats.ofPattern("d");
            day = dayFormatter.format(c);
        }
        return day;
    }

    @Override
    public long getItemId(int position) {
        // Always 0, so ids never tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DayViewHolder holder = null;
        // Inflates the layout and looks up child views only for a new cell; recycled cells reuse
        // the holder from the tag.
        if (convertView == null) {
          
            holder= new DayViewHolder();
            convertView = inflater.inflate(R.layout.activity_day_row_new,
                    parent, false);
            holder.dayText = (TextView) convertView
                    .findViewById(R.id.year_row_child_day);
            holder.squareView=convertView.findViewById(R.id.viewSquare);
            convertView.setTag(holder);


        } else {
            holder = (DayViewHolder) convertView.getTag();
        }

        holder.dayText.setTag(position);


        // Day text is display-only: it cannot be clicked, focused or enabled.
        holder.dayText.setClickable(false);
        holder.dayText.setEnabled(false);
        holder.dayText.setFocusable(false);

        String gridValue = getItem(position);
        if (gridValue != null && gridValue.trim().length() > 0)
        {
            if (selection.getDayLabel(1).equals(gridValue)){

                holder.dayText.setBackgroundResource(R.drawable.date_clicked_calendar);
                holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }else{
                holder.dayText.setBackgroundResource(R.drawable.date_notclicked_calendar);
                holder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.darkslate));
            }
            holder.dayText.setText(gridValue);
            String day=""+gridValue;


            // Matches by number: label "5" gets the circle when highlightedDays contains 5.
            if (highlightedDays != null && highlightedDays.contains(Integer.parseInt(gridValue)))
            {
                holder.squareView.setBackgroundResource(R.drawable.date_circle_new);
            }else{
                holder.squareView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            }
        }
        else{
            // Blank cells reset text, background and circle, since a recycled view may still show
            // an earlier day.
            holder.squareView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            holder.dayText.setText("");
            holder.dayText.setBackgroundResource(0);
        }

        return convertView;
    }

    public class DayViewHolder {
        public TextView dayText;
        public View squareView;

    }


}
