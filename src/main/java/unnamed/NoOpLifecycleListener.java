/*
 * LifecycleListener whose start, stop and destroy callbacks all do nothing.
 */
package unnamed;

public class NoOpLifecycleListener implements LifecycleListener {
    @Override
    public void onStart() { }

    @Override
    public void onStop() { }

    @Override
    public void onDestroy() { }
}
