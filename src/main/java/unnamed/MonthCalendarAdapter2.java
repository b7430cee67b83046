/*
 * Draws a month grid from dayNumbers, where a positive entry is a day of the month and any other
 * value is a blank padding cell. For each day, today is drawn in purple, matched by currentYear
 * and currentMonth against the date captured at construction. Days found in leaves get the leave
 * colour and their leave names as a label. Days found in dayCounts get the count colour and count
 * text. Days in markedDays show the dots image. dayNumbers, markedDays, currentMonth and
 * currentYear are public fields. dayNumbers must be set before the grid asks for its count.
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

public class MonthCalendarAdapter2 extends BaseAdapter {

	public final Activity activity;
	public final LayoutInflater inflater;
	public ArrayList<Daycountcell> dayCounts;
	public ArrayList<Integer> dayNumbers;
	public ArrayList<NwkLeave> leaves;
	public ArrayList<Integer> markedDays;
	public final CalendarDate today;
	public int currentMonth;
	public int currentYear;
	/**
	 * Scratch buffer shared by all cells: it gathers one cell's leave names and is cleared once
	 * they are shown.
	 */
	public final StringBuilder leaveNames = new StringBuilder();

	public MonthCalendarAdapter2(Activity activity,
								 ArrayList<Daycountcell> dayCounts,
								 ArrayList<NwkLeave> vistedHistory) {

		this.activity = activity;
		this.dayCounts = dayCounts;
		this.inflater = activity.getLayoutInflater();

		// Today is captured once, so the purple marker stays on the date the adapter was created.
		this.today = new CalendarDate();
		this.leaves = vistedHistory;
	}

	@Override
	public int getCount() {
		// No null check here: dayNumbers must be assigned before the adapter is attached.
		return dayNumbers.size();
	}

	@Override
	public Object getItem(int position) {
		return String.valueOf(dayNumbers.get(position));
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View viewRow;
		MonthRowHolder holder;
		if (convertView == null) {

			holder = new MonthRowHolder();
			viewRow = inflater.inflate(R.layout.tpa_activity_month_row, parent,
					false);

			holder.emptyView = viewRow.findViewById(R.id.emptyview);
			holder.row = (LinearLayout) viewRow.findViewById(R.id.relativeLayout1);
			holder.dayText = (TextView) viewRow.findViewById(
					R.id.year_row_child_day);

			holder.countText = (TextView) viewRow.findViewById(R.id.countvisit);
			holder.labelText = (TextView) viewRow.findViewById(R.id.displytext);
			holder.dotsImage = (ImageView) viewRow.findViewById(R.id.displydots);
			// The inflated row background is kept so each bind can restore it before applying
			// leave or count colours.
			holder.rowBackground = holder.row.getBackground();

			viewRow.setTag(holder);
		}
		else {
			viewRow = convertView;
			holder = (MonthRowHolder) viewRow.getTag();
		}

		holder.dayText.setClickable(false);
		holder.dayText.setEnabled(false);
		holder.dayText.setFocusable(false);
		int day = dayNumbers.get(position);
		if (day > 0) {

			holder.emptyView.setVisibility(View.GONE);
			// currentMonth must use the same month numbering as CalendarDate.getMonth for the
			// today check to match.
			if (currentYear == today.getYear()
					&& currentMonth == today.getMonth()
					&& day == today.getDayOfMonth()) {
				holder.dayText.setText(String.valueOf(day));
				holder.dayText.setTextColor(
						ContextCompat.getColor(
								activity,
								R.color.purple));
			} else {
				holder.dayText.setText(String.valueOf(day));
				holder.dayText.setTextColor(
						ContextCompat.getColor(activity, R.color.black));
			}

			// Background, label, count and dots are reset on every bind so that a recycled row
			// does not keep the previous day's marks.
			holder.row.setBackground(holder.rowBackground);
			holder.labelText.setText("");
			holder.countText.setText("");
			holder.dotsImage.setVisibility(View.GONE);
			if(leaves != null && leaves.size() > 0) {
				for (int i = 0; i < leaves.size(); i++) {
					// Every matching leave is appended with a trailing comma, so leaves "A" and
					// "B" on one day give "A,B,".
					if (day == leaves.get(i).getDates()) {
						holder.row.setBackgroundColor(
								ContextCompat.getColor(activity, R.color.nwcalendarcell));
						leaveNames.append(leaves.get(i).getNekleave());
						leaveNames.append(",");
						holder.labelText.setTextColor(ContextCompat.getColor(activity, R.color.Black));
					}
				}
			}
			String yea=leaveNames.toString();
			// The buffer is cleared only inside this branch, i.e. after non-blank names have been
			// shown.
			if (yea.trim().length()>0){
				String result = StringUtils2.substring(yea, -1, 0);
				holder.labelText.setText(result);
				leaveNames.setLength(0);
			}
			// This loop runs after the leave loop, so a day with both a leave and a count ends
			// with the count colour. If several entries match, the last one's count is shown.
			if(dayCounts != null && dayCounts.size() > 0) {
				for (int i = 0; i <dayCounts.size(); i++) {
					if (day == dayCounts.get(i).getDayscompare()) {
						holder.row.setBackgroundColor(
								ContextCompat.getColor(activity, R.color.calendarcellcolor));
						holder.countText.setText(dayCounts.get(i).getCount());
					}
				}
			}

			if(markedDays != null && markedDays.size() > 0) {
				for(int i = 0; i <markedDays.size(); i++) {
					// day is an int, so the Integer from the list is unboxed and the values are
					// compared, not references.
					if(markedDays.get(i) == day) {
						holder.dotsImage.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			holder.emptyView.setVisibility(View.GONE);
			holder.dayText.setText("");
		}

		return viewRow;
	}

	public static class MonthRowHolder {

		public TextView dayText;
		public TextView labelText;
		public TextView countText;
		public ImageView dotsImage;
		public LinearLayout row;
		public View emptyView;
		public Drawable rowBackground;

	}

}
