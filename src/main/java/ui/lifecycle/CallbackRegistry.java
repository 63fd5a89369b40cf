/*
 * ViewModel that keeps one Releasable per class, created lazily, and releases them all when the
 * ViewModel is cleared.
 */
package ui.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;

public final class CallbackRegistry extends ViewModel {
    public final Map<Class<? extends Releasable>, Releasable> callbacks = new LinkedHashMap<>();

    /**
     * Returns the callback kept for the class, creating it with the producer on first use.
     */
    @SuppressWarnings("unchecked")
    public <T extends Releasable> T get(final Class<T> modelClass, final Function0<? extends T> producer) {
        Releasable callback = this.callbacks.get(modelClass);
        // If the producer returns null, null is stored, so the next get runs the producer again.
        if (callback == null) {
            callback = producer.invoke();
            this.callbacks.put(modelClass, callback);
        }
        return (T) callback;
    }

    @Override
    public void onCleared() {
        // Releases in insertion order, then empties the map so later gets create new instances.
        for (Releasable callback : this.callbacks.values()) {
            callback.release();
        }
        this.callbacks.clear();
    }
}
