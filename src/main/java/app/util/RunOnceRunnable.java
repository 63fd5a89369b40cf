/*
 * Runs the wrapped Runnable on the first call only; if that call throws, pending is unchanged, so
 * the next call tries again.
 */
package app.util;

public final class RunOnceRunnable
  implements Runnable
{
  public final Runnable original;
  public Runnable pending;
  
  public RunOnceRunnable(Runnable runnable)
  {
    this.original = runnable;
    this.pending = runnable;
  }
  
  @Override
  public void run()
  {
    this.pending.run();
    // Later calls only run the no-op.
    this.pending = NoOpRunnables.NO_OP;
  }
}
