/*
 * Delivers a TaskResult to the owner's listener, reading the listener under the owner's lock; when
 * it is null, the result is dropped.
 */
package unnamed;

public final class CompleteRunnable implements Runnable {
	public final OnCompleteDispatcher owner;
	public final TaskResult result;

	public CompleteRunnable(OnCompleteDispatcher owner,
			TaskResult result) {

		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void run() {
		synchronized (this.owner.lock) {
			if (this.owner.listener != null)
				this.owner.listener.onComplete(this.result);
		}
	}
}
