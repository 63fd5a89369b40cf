/*
 * Runnable singleton that turns on timing stamps, such as the one in
 * StockServiceBinder.postAtFront, by setting NavUtils.timingEnabled.
 */
package app.screen;

public final class LogEnabler implements Runnable {
  public static final LogEnabler INSTANCE = new LogEnabler();

  @Override
  public final void run() {
    int i = SystemManager.DEFAULT_FLAG;
    NavUtils.timingEnabled = true;
  }
}
