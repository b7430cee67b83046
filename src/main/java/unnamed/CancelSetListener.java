package unnamed;

import android.content.DialogInterface;

/** The No of the short-plan submit question: the set is left unsubmitted and the dialog closes. */
public class CancelSetListener implements DialogInterface.OnClickListener {

    public final TourPlanSetAdapter owner;

    public CancelSetListener(TourPlanSetAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
