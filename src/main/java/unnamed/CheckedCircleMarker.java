/*
 * A CircleMarker that shows the checked-mark drawable and returns the inherited circleColor and
 * drawableTintColor fields unchanged.
 */
package unnamed;

import android.content.Context;

public class CheckedCircleMarker extends CircleMarker{

    public CheckedCircleMarker(Context context,
                               int circleColor, int circleRadius, int margin, int drawableTintColor) {
        super(context, circleColor, circleRadius, margin, drawableTintColor);
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public int getDrawable() {
        return R.drawable.ic_checked_mark;
    }

    @Override
    public int getDrawableTintColor() {
        return drawableTintColor;
    }
}
