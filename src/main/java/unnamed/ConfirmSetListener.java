/*
 * Dialog click handler that forwards its stored code, label and value to the owning adapter's
 * saveSubmission.
 */
package unnamed;

import android.content.DialogInterface;

public class ConfirmSetListener implements DialogInterface.OnClickListener {

    public final TourPlanSetAdapter owner;
    public final int code;
    public final String label;
    public final String value;

    public ConfirmSetListener(TourPlanSetAdapter owner, int code, String label, String value) {
        this.owner = owner;
        this.code = code;
        this.label = label;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any button this listener is attached to triggers
        // the save.
        owner.saveSubmission(code, label, value);
    }
}
