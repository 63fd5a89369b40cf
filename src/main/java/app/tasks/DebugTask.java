/*
 * Debug task whose constructor always throws IllegalStateException after the base constructor
 * runs, so no instance is ever returned.
 */
package app.tasks;

import app.core.MscContext;

public final class DebugTask extends BaseTask implements MscContext {
   @Override
   public void onStart() {
   }

   @Override
   public String getMscTagPrefix() {
      return "SigDebugTask";
   }

   public DebugTask(TaskContext taskContext) {
      super(taskContext);
      throw new IllegalStateException("Instantiating SigDebugTask in release build!");
   }
}
