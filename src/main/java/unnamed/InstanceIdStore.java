/*
 * Keeps a process-wide store of pending topic operations, backed by a SharedPreferences file and a
 * TopicOperationQueue. getInstance builds a store and loads its queue before returning it.
 * peekOperation and enqueueOperation then read and append serialized operations through that
 * queue, all under the store's lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class InstanceIdStore {
  public static WeakReference<InstanceIdStore> weakInstance;

  public final SharedPreferences prefs;
  public final Executor executor;

  public TopicOperationQueue queue;

  public InstanceIdStore(SharedPreferences prefs, Executor executor) {
    this.executor = executor;
    this.prefs = prefs;
  }

  public final synchronized void initQueue() {
    TopicOperationQueue newQueue = new TopicOperationQueue(prefs, "topic_operation_queue", executor);
    newQueue.load();
    queue = newQueue;
  }

  public static synchronized InstanceIdStore getInstance(
      Context context, Executor executor) {
    // Only a weak reference is kept, so once no caller holds the store it may be collected, and
    // the next call builds and reloads a fresh one. The executor argument is ignored whenever an
    // existing store is returned.
    InstanceIdStore existingInstance = weakInstance != null ? weakInstance.get() : null;
    if (existingInstance == null) {
      SharedPreferences prefs =
          context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
      existingInstance = new InstanceIdStore(prefs, executor);
      existingInstance.initQueue();
      weakInstance = new WeakReference<>(existingInstance);
    }
    return existingInstance;
  }

  public synchronized TopicOperation peekOperation() {
    return TopicOperation.parse(queue.peek());
  }

  public synchronized boolean enqueueOperation(TopicOperation topicOperation) {
    return queue.add(topicOperation.serialized);
  }

}
