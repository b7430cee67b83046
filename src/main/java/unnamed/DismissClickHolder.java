package unnamed;

import android.content.DialogInterface;

/** A shared button listener that closes the dialog. */
public final class DismissClickHolder implements DialogInterface.OnClickListener {

    public static final DismissClickHolder INSTANCE = new DismissClickHolder();

    private DismissClickHolder() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
