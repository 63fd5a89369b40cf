package ui.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.lifecycle.ViewModel;

/**
 * Keeps at most one callback per class and releases all of them when cleared.
 */
public final class CallbackRegistry extends ViewModel {
    public final Map<Class<? extends Releasable>, Releasable> callbacks = new LinkedHashMap<>();

    @Override
    public void onCleared() {
        // Releases in insertion order, then empties the map so nothing is released twice.
        for (Releasable callback : this.callbacks.values()) {
            callback.release();
        }
        this.callbacks.clear();
    }
}
