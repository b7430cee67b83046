/*
 * Contract for coordinating TaskControl requests: set, notify and pending checks, overall
 * busyness, and adding or removing requests.
 */
package unnamed;

public interface RequestStateCoordinator {
  boolean canNotifyRequest(TaskControl request);
  
  boolean canSetRequest(TaskControl request);
  
  boolean isBusy();
  
  boolean isRequestPending(TaskControl request);
  
  void addRequest(TaskControl request);

  void removeRequest(TaskControl request);
}
