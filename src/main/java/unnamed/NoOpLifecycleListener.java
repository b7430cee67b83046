package unnamed;

public class NoOpLifecycleListener implements ServiceContract {
    @Override
    public void onStart() { }

    @Override
    public void onStop() { }

    @Override
    public void onDestroy() { }
}
