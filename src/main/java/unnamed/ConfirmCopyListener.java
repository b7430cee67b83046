/*
 * Dialog click handler that forwards its three stored values to the adapter's saveSubmission when
 * a button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

public class ConfirmCopyListener implements DialogInterface.OnClickListener {
    public final TourPlanSetAdapter callback;
    public final int code;
    public final String firstArg;
    public final String secondArg;

    public ConfirmCopyListener(TourPlanSetAdapter tourPlanSetAdapter, int i, String str, String str2) {
        this.callback = tourPlanSetAdapter;
        this.code = i;
        this.firstArg = str;
        this.secondArg = str2;
    }

    /**
     * Which button was pressed is ignored, so every button this listener is attached to triggers
     * the same save.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.callback.saveSubmission(this.code, this.firstArg, this.secondArg);
    }
}
