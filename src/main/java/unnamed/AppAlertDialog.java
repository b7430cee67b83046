package unnamed;

import android.content.Context;

/** An AlertDialogBuilder made by one of its own builders; they differ only in name. */
public class AppAlertDialog extends unnamed.AlertDialogBuilder {

    public AppAlertDialog(Context context, int theme, AlertController.b params) {
        super(context, theme, params);
    }

    public static class Builder extends unnamed.AlertDialogBuilder.AlertBuilder {

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int theme) {
            super(context, theme);
        }

        @Override
        public unnamed.AlertDialogBuilder newDialog() {
            return new AppAlertDialog(context, theme, params);
        }
    }

    public static class AlertBuilder extends Builder {

        public AlertBuilder(Context context) {
            super(context);
        }

        public AlertBuilder(Context context, int theme) {
            super(context, theme);
        }
    }

    public static class AlertDialogBuilder extends Builder {

        public AlertDialogBuilder(Context context) {
            super(context);
        }

        public AlertDialogBuilder(Context context, int theme) {
            super(context, theme);
        }
    }
}
