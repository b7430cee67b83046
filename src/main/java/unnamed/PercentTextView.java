/*
 * Text view that shows a percentage, with its text size scaled from a given size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.widget.AppCompatTextView;

public class PercentTextView extends androidx.appcompat.widget.AppCompatTextView {

    public final int textSize;
    public int textColor = Color.WHITE;

    public PercentTextView(Context context, int textSize, int textColor) {
        super(context);
        this.textSize = textSize;
        this.textColor = textColor;
        // Integer arithmetic: a textSize of 700 gives 35, and 350 gives 17, because 12250/700 is
        // truncated from 17.5.
        setTextSize(35 * this.textSize/700);
        setTextColor(textColor);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setAlpha(0.8f);
    }

    public void fadeOut() {
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
        // Fades out over 700 ms, and fill-after keeps the view invisible afterwards.
        alpha.setDuration(1400 / 2);
        alpha.setFillAfter(true);
        startAnimation(alpha);
    }

    public void setPercent(int percent) {
        this.setText(percent +"%");
    }
}
