/*
 * Builds the cells of a day grid from the public days list, showing each CalendarDay as its
 * day-of-month text. getView binds the cell, which works together with the
 * TourPlanCalendarFragment passed in. The cell whose text equals selectedDay is registered through
 * setDayValue. Any day that hasDayValue accepts gets the clicked background and white text. Days
 * listed in highlightedDays get a circle drawable on the square view. Until days is assigned,
 * getCount reports zero cells.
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

public class CalendarDayAdapter2 extends BaseAdapter {

	public final Activity activity;
	public final int selectedDay;
	public final TourPlanCalendarFragment selection;
	public LayoutInflater inflater;
	public List<CalendarDay> days;
	/**
	 * Day-of-month numbers that get the circle drawable on their square; may stay null, in which
	 * case no square is highlighted.
	 */
	public List<Integer> highlightedDays;

	public CalendarDayAdapter2(
			Activity activity,
			int selectedDay,
			TourPlanCalendarFragment selection) {

		this.activity = activity;
		this.selectedDay = selectedDay;
		this.selection = selection;
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		int dayCount = 0;
		if (days != null) {
			dayCount = days.size();
		}
		return dayCount;
	}

	@Override
	public String getItem(int position) {
		String dayText = "";
		// days must be set before any position is requested; a null entry yields "", which getView
		// draws as a blank cell with default colours.
		CalendarDay cal = days.get(position);

		if (cal != null) {
			// The text is later passed to Integer.parseInt and compared with
			// String.valueOf(selectedDay), so it has to be the bare day number, e.g. "7" for the
			// 7th.
			dayText = DateFormats.getFormatter("d").format(cal);
		}

		return dayText;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View viewRow;
		DayRowHolder holder;

		if (convertView == null) {
			holder = new DayRowHolder();
			viewRow = inflater.inflate(R.layout.activity_day_row_new, parent,
					false);

			holder.dayText = (TextView) viewRow.findViewById(
					R.id.year_row_child_day);
			holder.square = viewRow.findViewById(R.id.viewSquare);
			// The inflated background and text colours are kept so that a reused cell which is no
			// longer selected can be put back to them.
			holder.defaultBackground = holder.dayText.getBackground();
			holder.defaultTextColors = holder.dayText.getTextColors();

			viewRow.setTag(holder);

		} else {
			viewRow = convertView;
			holder = (DayRowHolder) viewRow.getTag();

		}

		// Views are reused across positions, so every per-cell state set below must be reset on
		// each bind; the selected background and text colour are restored for other cells.
		holder.dayText.setTag(position);
		holder.dayText.setClickable(false);
		holder.dayText.setEnabled(false);
		holder.dayText.setFocusable(false);

		String date = getItem(position);
		if (date != null && date.trim().length() > 0) {
			if (date.equalsIgnoreCase(String.valueOf(selectedDay))) {
				// With selectedDay 12, this runs each time the "12" cell is bound, just before the
				// hasDayValue check below, so that cell is drawn as selected on its first bind.
				selection.setDayValue(Integer.parseInt(date), date);
			}

			// Selection is read back from the fragment rather than kept in the adapter, so it
			// survives recycled views and rebinds.
			if (selection.hasDayValue(Integer.parseInt(date))) {
				holder.dayText.setBackgroundResource(
						R.drawable.date_clicked_calendar);
				holder.dayText.setTextColor(ContextCompat.getColor(activity,
						R.color.white));

			} else {
				holder.dayText.setBackground(holder.defaultBackground);
				holder.dayText.setTextColor(holder.defaultTextColors);
			}
			holder.dayText.setText(date);

			String dateId = "" + date;

			if (highlightedDays != null && highlightedDays
					.contains(Integer.parseInt(date))) {
				holder.square.setBackgroundResource(
						R.drawable.date_circle_new);
			} else {
				holder.square.setBackgroundColor(ContextCompat.getColor(
						activity,
						R.color.transparent));
			}

		} else {
			holder.dayText.setText("");
			holder.dayText.setBackground(holder.defaultBackground);
			holder.dayText.setTextColor(holder.defaultTextColors);
			holder.square.setBackgroundColor(ContextCompat.getColor(
					activity,
					R.color.transparent));
		}

		return viewRow;
	}

	public class DayRowHolder {
		public TextView dayText;
		public View square;
		public Drawable defaultBackground;
		public ColorStateList defaultTextColors;
	}

}
