package app.route.instruction;

/**
 * Base for singletons that each carry their own lock object.
 */
public abstract class LockBase {

  /**
   * Single lock object.
   */
  public final Object lock = new Object();
}
