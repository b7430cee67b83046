package unnamed;

/**
 * Receives progress updates.
 *
 * @param <ProgressT> The type of data to receive progress updates about.
 */
public interface ProgressListener<ProgressT> {
    /**
     * Called with a progress update.
     *
     * @param progress The current progress.
     */
    void onProgress(ProgressT progress);
}
