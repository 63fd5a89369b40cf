/*
 * Singleton with its own lock, a separate object from LockTypeOne's lock.
 */
package app.route.instruction;

public final class LockTypeTwo extends LockBase {

  public static final class Holder {
    public static final LockTypeTwo INSTANCE = new LockTypeTwo();
  }
}
