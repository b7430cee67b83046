/*
 * Resolves the calendar style from the theme and reads its day, year and range fill attributes
 * from one TypedArray, turning each style reference into an ItemStyle and the range fill colour
 * into a Paint. All reads happen in the constructor, so every field is fixed once it returns.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

/**
 * Resolved styles for calendar days and years, and the range fill paint.
 */
public final class CalendarStyles {

    public final Paint rangeFillPaint;
    public final ItemStyle dayStyle;
    public final ItemStyle dayInvalidStyle;
    public final ItemStyle daySelectedStyle;
    public final ItemStyle dayTodayStyle;
    public final ItemStyle yearStyle;
    public final ItemStyle yearSelectedStyle;
    public final ItemStyle yearTodayStyle;

    public CalendarStyles(Context context) {

        // The array is read from the style that the resolved theme attribute points to, using the
        // MaterialCalendar attribute set.
        TypedArray styledAttributes =
                context.obtainStyledAttributes(
                        Conversions.resolveOrThrow(context, AppThemeAttrs.materialCalendarStyle, CalendarWidget.class.getCanonicalName()),
                        Styleables.MaterialCalendar);

        // An attribute that is absent gives resource id 0, which is still passed on to
        // ItemStyle.create.
        int dayStyleResId =
                styledAttributes.getResourceId(
                        Styleables.MaterialCalendar_dayStyle, 0);
        dayStyle = ItemStyle.create(context, dayStyleResId);

        int dayInvalidStyleId =
                styledAttributes.getResourceId(
                        Styleables.MaterialCalendar_dayInvalidStyle, 0);
        dayInvalidStyle = ItemStyle.create(context, dayInvalidStyleId);

        int daySelectedStyleId =
                styledAttributes.getResourceId(
                        Styleables.MaterialCalendar_daySelectedStyle, 0);
        daySelectedStyle = ItemStyle.create(context, daySelectedStyleId);

        int dayTodayStyleId =
                styledAttributes.getResourceId(
                        Styleables.MaterialCalendar_dayTodayStyle, 0);
        dayTodayStyle = ItemStyle.create(context, dayTodayStyleId);

        ColorStateList rangeFillColor =
                Conversions.getColorStateList(context, styledAttributes, Styleables.MaterialCalendar_rangeFillColor);

        int yearStyleId =
                styledAttributes.getResourceId(
                        Styleables.MaterialCalendar_yearStyle, 0);
        yearStyle = ItemStyle.create(context, yearStyleId);

        int yearSelectedStyleId =
                styledAttributes.getResourceId(
                        Styleables.MaterialCalendar_yearSelectedStyle, 0);
        yearSelectedStyle = ItemStyle.create(context, yearSelectedStyleId);

        int yearTodayStyleId =
                styledAttributes.getResourceId(
                        Styleables.MaterialCalendar_yearTodayStyle, 0);
        yearTodayStyle = ItemStyle.create(context, yearTodayStyleId);

        rangeFillPaint = new Paint();
        // Only the default colour of the state list reaches the paint; state-specific colours are
        // dropped.
        rangeFillPaint.setColor(rangeFillColor.getDefaultColor());

        // Recycling has to follow the last read, since a recycled TypedArray must not be used
        // again.
        styledAttributes.recycle();
    }
}
