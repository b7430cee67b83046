/*
 * Handles taps on a month grid. A tap on a cell inside the month passes that cell's day to the
 * handler held by parentHelper. The handler checks the day with the constraints' validator,
 * selects it and notifies every selection listener. It then calls b_3.b() on the month pager's
 * adapter and, when present, on the year selector's adapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.datepicker.MaterialCalendarGridView;

import java.util.Iterator;

public class CalendarItemClickListener implements AdapterView.OnItemClickListener {
	public final qg1 parentHelper;

	public final MaterialCalendarGridView gridView;

	public CalendarItemClickListener(
			qg1 parentHelper, MaterialCalendarGridView gridView) {
		this.parentHelper = parentHelper;
		this.gridView = gridView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MonthGridAdapter adapter = gridView.getAdapter();

		// Taps outside firstPositionInMonth to lastPositionInMonth, both inclusive, do nothing.
		final boolean padded = position >= adapter.firstPositionInMonth() && position <= adapter.lastPositionInMonth();

		if (padded) {
			CalendarFragment.DayClickListener dayClickListener = parentHelper.g;
			long day = gridView.getAdapter().getItem(position);
			// parentHelper.g must be a DayClickHandler, or this cast throws ClassCastException.
			CalendarFragment.DayClickHandler clickHandler = (CalendarFragment.DayClickHandler) dayClickListener;
			if (clickHandler.this$0.constraints.getValidator().isValid(day)) {
				clickHandler.this$0.selector.select(day);
				Iterator iterator = clickHandler.this$0.selectionListeners.iterator();
				while (iterator.hasNext()) {
					SelectionListener onSelectionChangedListener = (SelectionListener) iterator.next();
					// Each listener receives the selection as it stands after select has applied
					// the new day.
					onSelectionChangedListener.onSelectionChanged(clickHandler.this$0.selector.getSelection());
				}
				clickHandler.this$0.monthsPager.getAdapter().b_3.b();
				if (CalendarFragment.getYearSelector(clickHandler.this$0) != null) {
					CalendarFragment.getYearSelector(clickHandler.this$0).getAdapter().b_3.b();
				}
			}
		}
	}
}
