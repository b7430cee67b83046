package unnamed;

/**
 * A small class implementing the {@link Runnable} interface to
 * execute listener success callbacks.
 */
public final class SuccessRunnable implements Runnable {
  public final OnSuccessTaskListener target;
  public final TaskResult result;

  public SuccessRunnable(OnSuccessTaskListener target, TaskResult result) {
    this.target = target;
    this.result = result;
  }

  @Override
  public final void run() {
    // The listener is checked under the target's lock, so a listener cleared concurrently is never
    // called.
    synchronized (target.lock) {
      if (target.listener != null) {
        target.listener.onSuccess(result.getResult());
      }
    }
  }
}
