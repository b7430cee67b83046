package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

/**
 * The unread message count drawn as a badge (white number on a red rounded background) that can
 * be appended to a text.
 */
public class UnreadBadge {

    /** What the badge shows: type 1 is the rounded count badge; number is the count. */
    public static class UnreadBadgeBuilder {
        public int type;
        public int number;

        public UnreadBadgeBuilder(Context context) {
        }
    }

    /** Draws its text on a rounded background, a little smaller than the surrounding text. */
    public static class BadgeSpan extends ReplacementSpan {
        public final int backgroundColor;
        public final int textColor;
        public final boolean rounded;

        public BadgeSpan(int backgroundColor, int textColor, boolean rounded) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.rounded = rounded;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            float padding = paint.getTextSize() / 2;
            return Math.round(paint.measureText(text, start, end) * 0.8f + 2 * padding);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            float textSize = paint.getTextSize();
            float padding = textSize / 2;
            paint.setTextSize(textSize * 0.8f);
            float width = paint.measureText(text, start, end) + 2 * padding;
            RectF rect = new RectF(x, top, x + width, bottom);
            int oldColor = paint.getColor();
            paint.setColor(backgroundColor);
            float radius = rounded ? rect.height() / 2 : 0;
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x + padding, y - (textSize - paint.getTextSize()) / 2, paint);
            paint.setColor(oldColor);
            paint.setTextSize(textSize);
        }
    }

    public final UnreadBadgeBuilder builder;

    public UnreadBadge(UnreadBadgeBuilder builder, Context context) {
        this.builder = builder;
    }

    /** The count as a badge, " 12 " on red. */
    public CharSequence toSpannable() {
        SpannableString badge = new SpannableString(" " + builder.number + " ");
        badge.setSpan(new BadgeSpan(Color.RED, Color.WHITE, builder.type == 1), 0, badge.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return badge;
    }

    public CharSequence getBadgeText() {
        return toSpannable();
    }
}
