package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs file uploads one after another on a background thread.
 */
public class UploadScheduler {

    public static final UploadScheduler INSTANCE = new UploadScheduler();

    public final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    public void scheduleUpload(Runnable upload) {
        uploadExecutor.execute(upload);
    }
}
