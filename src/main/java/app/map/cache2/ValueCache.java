/*
 * Holds a current value and pushes it to subscribed consumers through the map thread handler. Each
 * consumer is wrapped in a Subscriber that suppresses repeated values, and every posted task uses
 * the consumer as its token so removeCallbacks can cancel that consumer's pending deliveries.
 * subscribe and unsubscribe assert the client thread, and all three mutators synchronize on the
 * cache.
 */
package app.map.cache2;

import app.data.ValueConsumer;
import app.guidance.instruction.WelneNixMapper;
import app.mapview.MapViewComponent;

import java.util.HashMap;
import java.util.Map;

public class ValueCache<T> {

  public final MapViewComponent.MapThreadHandler listenerRegistry;
  public final Map<ValueConsumer<T>, Subscriber<T>> subscribers = new HashMap<>();

  public T value;

  public ValueCache(MapViewComponent.MapThreadHandler listenerRegistry, T initialValue) {
    this.listenerRegistry = listenerRegistry;
    this.value = initialValue;
  }

  public synchronized void subscribe(ValueConsumer<T> observer) {
    WelneNixMapper.assertClientThread();
    subscribers.put(observer, new Subscriber<>(observer));
    // The new consumer gets the current value at once; this task calls the raw observer, not its
    // Subscriber wrapper, so the repeat filter is bypassed for this first delivery.
    listenerRegistry.post(new CacheUpdateTask(this, observer), observer);
  }

  public synchronized void setValue(T transfer) {
    value = transfer;
    for (Map.Entry<ValueConsumer<T>, Subscriber<T>> entry : subscribers.entrySet()) {
      // Tasks still pending under this consumer's token, including an initial CacheUpdateTask, are
      // cancelled before the new value is posted.
      listenerRegistry.removeCallbacks(entry.getKey());
      listenerRegistry.post(new CacheEntryNotifier(entry, transfer), entry.getKey());
    }
  }

  public synchronized void unsubscribe(ValueConsumer<T> observer) {
    WelneNixMapper.assertClientThread();
    subscribers.remove(observer);
    listenerRegistry.removeCallbacks(observer);
  }

 /** Forwards a value to the wrapped consumer only when it differs from the last one. */
 public static class Subscriber<T> implements ValueConsumer<T> {
   public final ValueConsumer<T> delegate;
   public T lastValue;

   public Subscriber(ValueConsumer<T> observer) {
     this.delegate = observer;
   }

   @Override
   public void accept(T data) {
     // Null data throws here; the first non-null value always passes, because lastValue starts
     // null and equals(null) is false.
     if (!data.equals(this.lastValue)) {
       this.lastValue = data;
       delegate.accept(data);
     }

   }
 }
}
