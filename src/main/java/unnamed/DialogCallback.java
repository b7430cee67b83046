package unnamed;

/**
 * What runs when the user closes a one-button alert. The two methods are one callback under
 * the names the screens override: onConfirm hands on to onDialogClosed().
 */
public class DialogCallback {

    public void onConfirm() {
        onDialogClosed();
    }

    public void onDialogClosed() {
    }
}
