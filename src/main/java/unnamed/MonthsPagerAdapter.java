/*
 * Pages a material date picker by month. Position i is the month i months after the constraints'
 * start, so the page count is the month span, and getMonth and getPositionForMonth convert between
 * positions and months. The constructor checks the range and fixes the item height.
 * onCreateViewHolder inflates a page whose title shows only in fullscreen mode, and
 * onBindViewHolder either attaches a MonthGridAdapter to the grid or, when the grid already shows
 * that month, refreshes its selected cells. Item ids come from each month's stable id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.MaterialCalendarGridView;
import com.google.android.material.datepicker.Month;

import java.util.Collection;

public class MonthsPagerAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final DateSelector<?> dateSelector;
    public final CalendarConstraints calendarConstraints;
    public final MaterialCalendar.OnDayClickListener dayClickListener;
    public final int itemHeight;

    /**
     * Holds one month page: the title and the day grid found in its layout.
     */
    public static class MonthViewHolder extends RecyclerView.ViewHolder {

        public final TextView monthTitle;
        public final MaterialCalendarGridView monthGrid;

        public MonthViewHolder(LinearLayout linearLayout, boolean showTitle) {
            super(linearLayout);
            monthTitle = (TextView) linearLayout.findViewById(R.id.month_title);
            // sets a Boolean accessibility property on the title view
            View titleView = monthTitle;
            ViewCompat.AccessibilityViewProperty property = ViewCompat.a();
            Boolean value = true;
            if (property.b()) {
                property.a(titleView, value);
            } else {
                property.a();
                if (property.a(property.b(titleView), value)) {
                    ViewCompat.p(titleView);
                    titleView.setTag(property.a, value);
                    ViewCompat.c(titleView, 0);
                }
            }
            monthGrid = (MaterialCalendarGridView) linearLayout.findViewById(R.id.month_grid);
            // Outside fullscreen the title is hidden and takes no space.
            if (!showTitle) {
                monthTitle.setVisibility(View.GONE);
            }
        }

    }

    public MonthsPagerAdapter(Context context, DateSelector<?> dateSelector, CalendarConstraints calendarConstraints, MaterialCalendar.OnDayClickListener dayClickListener) {
        Month firstPage = calendarConstraints.getStart();
        Month lastPage = calendarConstraints.getEnd();
        Month currentPage = calendarConstraints.h();
        // Requires start ≤ currentPage ≤ end; either violation throws before any field is set.
        if (firstPage.compareTo(currentPage) > 0) {
            throw new IllegalArgumentException("firstPage cannot be after currentPage");
        } else if (currentPage.compareTo(lastPage) > 0) {
            throw new IllegalArgumentException("currentPage cannot be after lastPage");
        } else {
            int maxDaysInAMonth = MonthGridAdapter.MAXIMUM_WEEKS;
            // The height fits the maximum number of week rows, and fullscreen adds one more day
            // height. With a day height of 40 px and six week rows that is 240 px, or 280 px in
            // fullscreen.
            int calendarHeight = MaterialCalendar.getDayHeight(context) * maxDaysInAMonth;
            int calendarHeightPadding = DatePickerUtils.isFullscreen(context) ? MaterialCalendar.getDayHeight(context) : 0;
            this.context = context;
            itemHeight = calendarHeight + calendarHeightPadding;
            this.calendarConstraints = calendarConstraints;
            this.dateSelector = dateSelector;
            this.dayClickListener = dayClickListener;
            // Stable ids let RecyclerView match pages across changes by month rather than by
            // position.
            setHasStableIds(true);
        }
    }

    @Override
    public int getItemCount() {
        return calendarConstraints.getMonthSpan();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LinearLayout monthView = (LinearLayout) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.mtrl_calendar_month_labeled, viewGroup, false);
        if (DatePickerUtils.isFullscreen(viewGroup.getContext())) {
            // Width -1 is MATCH_PARENT and height is the fixed itemHeight, so every fullscreen
            // page has the same size.
            monthView.setLayoutParams(new RecyclerView.LayoutParams(-1, this.itemHeight));
            return new MonthViewHolder(monthView, true);
        }
        return new MonthViewHolder(monthView, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MonthViewHolder monthViewHolder = (MonthViewHolder) viewHolder;
        Month posFirstMonth = this.calendarConstraints.getStart().monthsLater(i);
        monthViewHolder.monthTitle.setText(posFirstMonth.getLongName(monthViewHolder.itemView.getContext()));
        final MaterialCalendarGridView materialCalendarGridView = (MaterialCalendarGridView) monthViewHolder.monthGrid.findViewById(R.id.month_grid);
        // A new adapter is made only when the grid has none or shows another month; the column
        // count follows the month's days per week.
        if (materialCalendarGridView.getAdapter() == null || !posFirstMonth.equals(materialCalendarGridView.getAdapter().month)) {
            MonthGridAdapter monthGridAdapter = new MonthGridAdapter(posFirstMonth, this.dateSelector, this.calendarConstraints);
            materialCalendarGridView.setNumColumns(posFirstMonth.daysInWeek);
            materialCalendarGridView.setAdapter(monthGridAdapter);
        } else {
            materialCalendarGridView.invalidate();
            MonthGridAdapter adapter = materialCalendarGridView.getAdapter();
            // For a recycled grid of the same month, the cells selected last time are refreshed
            // first so deselected dates are redrawn, then the cells selected now, and the current
            // selection is remembered for the next bind.
            for (Long next : adapter.previouslySelectedDates) {
                adapter.updateSelectedStateForDate(materialCalendarGridView, next.longValue());
            }
            DateSelector<?> selector = adapter.dateSelector;
            if (selector != null) {
                for (Long next2 : (Collection<Long>) selector.getSelectedDays()) {
                    adapter.updateSelectedStateForDate(materialCalendarGridView, next2.longValue());
                }
                adapter.previouslySelectedDates = adapter.dateSelector.getSelectedDays();
            }
        }
        // A fresh click listener, tied to this adapter and grid, is attached on each bind.
        materialCalendarGridView.setOnItemClickListener(new CalendarItemClickListener(this, materialCalendarGridView));
    }

    public Month getMonth(int i) {
        return this.calendarConstraints.getStart().monthsLater(i);
    }

    public int getPositionForMonth(Month month) {
        // Inverse of getMonth: the start month maps to 0.
        return calendarConstraints.getStart().monthsUntil(month);
    }

    @Override
    public long getItemId(int i) {
        Month month = this.calendarConstraints.getStart().monthsLater(i);
        return month.getStableId();
    }
}
