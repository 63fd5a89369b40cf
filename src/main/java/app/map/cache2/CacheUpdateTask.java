/*
 * Runnable that hands a ValueCache's current value to one consumer; the value is read when the
 * task runs, not when it is created.
 */
package app.map.cache2;

import app.data.ValueConsumer;

public final class CacheUpdateTask implements Runnable {
  public final ValueCache owner;
  public final ValueConsumer callback;

  @Override
  public final void run() {
    ValueCache cache = owner;
    callback.accept(cache.value);
  }

  public CacheUpdateTask(ValueCache owner, ValueConsumer callback) {
    this.owner = owner;
    this.callback = callback;
  }
}
