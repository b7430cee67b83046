/*
 * Failure listener that copies any exception it receives into the task held by its TaskCompleter,
 * so that task fails with the same exception.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class TaskFailureListener implements OnFailureListener {
   public final TaskCompleter completer;

   @Override
   public void onFailure(Exception e) {
      this.completer.task.setException(e);
   }

   public TaskFailureListener(TaskCompleter completer) {
      super();
      this.completer = completer;
   }
}
