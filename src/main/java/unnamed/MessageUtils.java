package unnamed;

import android.app.Activity;

public class MessageUtils {

    public static void showMessage(Activity activity, String message, MessageType type) {
        new MessageDialog(activity, message, type).show();
    }
}
