/*
 * Tracks an ObservableContext's active flag and tells listeners when it flips. Subclasses call
 * setActive, and setAppContext always throws through ContextGuard.
 */
package app.context;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class ObservableContextBase implements ObservableContext {

    public List<ObservableContextListener> listeners = new ArrayList<>();

    public boolean active;

    public final void setActive(boolean active) {
        // Listeners hear only real changes: calling setActive(true) twice gives one onActive.
        // Callbacks must not add or remove listeners, or the ArrayList iteration throws
        // ConcurrentModificationException.
        if (this.active != active) {
            this.active = active;
            for (ObservableContextListener listener : listeners) {
                if (active) {
                    listener.onActive();
                } else {
                    listener.onInactive();
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        return this.active;
    }

    @Override
    public void removeListener(ObservableContextListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.remove(listener);
    }

    @Override
    public void addListener(ObservableContextListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.add(listener);
        // A listener added while the context is active gets onActive at once. One added while it
        // is inactive hears nothing until the next change.
        if (this.active) {
            listener.onActive();
        }
    }

    @Override
    public void setAppContext(AppContext appContext) {
        ContextGuard.rejectAppContext(this, appContext);
    }
}
