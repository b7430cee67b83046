package unnamed;

/**
 * Another name of ResultCallback2, under which Login also receives DataSyncTask results.
 */
public interface TaskCallback extends ResultCallback2 {
}
