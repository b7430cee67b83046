package unnamed;

import android.os.Looper;
import android.os.Message;

public final class ResultHandler extends BaseHandler {
    public final GoogleApiClientState owner;

    public ResultHandler(GoogleApiClientState googleApiClientState, Looper looper) {
        super(looper);
        this.owner = googleApiClientState;
    }

    /**
     * Runs on the looper's thread. Message 1 executes the ApiClientTask against owner, 2 rethrows
     * the carried RuntimeException there, and other ids are ignored.
     */
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                ApiClientTask task = (ApiClientTask) message.obj;
                task.execute(this.owner);
                return;
            case 2:
                throw (RuntimeException) message.obj;
            default:
                int what = message.what;
                StringBuilder stringBuilder = new StringBuilder(31);
                stringBuilder.append("Unknown message id: ");
                stringBuilder.append(what);
                return;
        }
    }
}
