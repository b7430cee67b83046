package unnamed;

/**
 * What runs when the user closes a one-button alert. The three methods are one callback under
 * the names the screens override: onConfirm hands on to a(), and a() to onDialogClosed().
 */
public class DialogCallback {

    public void onConfirm() {
        a();
    }

    public void a() {
        onDialogClosed();
    }

    public void onDialogClosed() {
    }
}
