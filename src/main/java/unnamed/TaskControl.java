package unnamed;

/**
 * Control over a task that can be started, paused and cleared.
 */
public interface TaskControl
{
	/**
	 * Reports whether the task ended in failure rather than completing.
	 */
	boolean hasFailed();
	
	boolean isRunning();
	
	boolean isComplete();
	
	boolean isPaused();
	
	/**
	 * Decides whether another task counts as the same work as this one.
	 */
	boolean isEquivalentTo(TaskControl task);
	
	boolean isReady();
	
	void start();
	
	void pause();
	
	void clear();
}
