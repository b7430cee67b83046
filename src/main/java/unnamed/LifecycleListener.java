/*
 * Receives the start, stop and destroy events of an owning lifecycle.
 */
package unnamed;

public interface LifecycleListener {

  public void onStart();

  public void onStop();

  public void onDestroy();
}
