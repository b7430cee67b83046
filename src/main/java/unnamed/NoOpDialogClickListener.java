/*
 * Dialog click listener that does nothing on click; its constructor takes an adapter and keeps
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener(TourPlanSetAdapter tourPlanSetAdapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }
}
