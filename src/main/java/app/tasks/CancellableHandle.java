/*
 * Wraps a Cancelable so that cancelling first clears the ProgressForwarder's token on its owning
 * task and then cancels the wrapped handle.
 */
package app.tasks;

import app.core.TaskContext.Cancelable;

public final class CancellableHandle implements Cancelable {
   public final Cancelable handle;
   public final LocationSearchTaskImpl.ProgressForwarder task;

   @Override
   public final void cancel() {
      LocationSearchTaskImpl.ProgressForwarder task = this.task;
      Cancelable handle = this.handle;
      task.owner.clearToken(task);
      handle.cancel();
   }

   public CancellableHandle(LocationSearchTaskImpl.ProgressForwarder task, Cancelable handle) {
      this.task = task;
      this.handle = handle;
   }
}
