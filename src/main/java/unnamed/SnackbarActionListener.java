package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A snackbar action: runs the listener, then closes the snackbar. */
public class SnackbarActionListener implements View.OnClickListener {

    public final Snackbar snackbar;
    public final View.OnClickListener listener;

    public SnackbarActionListener(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        snackbar.dismiss();
    }
}
