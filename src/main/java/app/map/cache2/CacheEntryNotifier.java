/*
 * Runnable that delivers one value to the subscriber stored as a map entry's value, casting that
 * value to ValueCache.Subscriber when it runs.
 */
package app.map.cache2;

import java.util.Map;

public final class CacheEntryNotifier implements Runnable {
  public final Map.Entry entry;
  public final Object value;

  @Override
  public final void run() {
    ((ValueCache.Subscriber) entry.getValue()).accept(value);
  }

  public CacheEntryNotifier(Map.Entry entry, Object value) {
    this.entry = entry;
    this.value = value;
  }
}
