package unnamed;

/**
 * Another name of DataSyncCallback, under which Login also receives DataSyncTask results.
 */
public interface TaskCallback extends DataSyncCallback {
}
