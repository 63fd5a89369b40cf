/*
 * Keeps a ready flag and a set of listeners, and tells each listener onActive or onInactive
 * whenever the flag changes value. setAppContext and shutdown form a strict pair: the first needs
 * not-ready and sets ready, the second needs ready and clears it. Each one throws RuntimeException
 * when called in the wrong state. A listener added while ready is told onActive at once, so it
 * always learns the current state.
 */
package app.analytics.core;

import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext;
import app.context.RouteContext;
import app.util.DebugFlags;

import java.util.HashSet;
import java.util.Set;

public class ObservableStateDelegate implements ObservableContext {
    /**
     * A HashSet, so notification order is unspecified and a listener added twice is kept once.
     */
    public final Set<ObservableContext.ObservableContextListener> listeners = new HashSet<ObservableContext.ObservableContextListener>();
    public final String tag;
    public boolean ready = false;

    public ObservableStateDelegate(final String tag) {
        super();
        this.tag = tag;

    }

    /**
     * Builds a label of the form ObservableContextDelegate{tag}.
     */
    public static String describe(final String tag) {
        return "ObservableContextDelegate{" + tag + "}";
    }

    public void setReady(final boolean ready) {
        if (DebugFlags.DEBUG_UI) {
            describe(this.tag);
        }
        // Listeners are notified only on a real change. Example: going from false to true calls
        // onActive on each listener, and a second true notifies nobody.
        if (this.ready != ready) {
            this.ready = ready;

            // The set is iterated directly, so a callback must not add or remove listeners on this
            // delegate.
            for (final ObservableContext.ObservableContextListener listener : this.listeners) {
                if (this.ready) {
                    listener.onActive();
                } else {
                    listener.onInactive();
                }
            }

        }
    }

    @Override
    public void setAppContext(AppContext appContext) {
        if (DebugFlags.DEBUG_LOGGING) {
            describe(this.tag);
        }
        // A second call while ready throws instead of notifying again.
        if (this.ready) {
            throw new RuntimeException("Object cannot be initialized multiple times");
        } else {
            this.setReady(true);
        }
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public void shutdown() {
        if (DebugFlags.DEBUG_LOGGING) {
            describe(this.tag);
        }
        // Shutting down when not ready throws, so a repeated shutdown is an error.
        if (this.ready) {
            this.setReady(false);
        } else {
            throw new RuntimeException("Object isn\'t ready to shutdown");
        }
    }

    @Override
    public void removeListener(final ObservableContext.ObservableContextListener observableContextListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            describe(this.tag);
        }
        this.listeners.remove(observableContextListener);
    }

    @Override
    public void addListener(final ObservableContext.ObservableContextListener observableContextListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            describe(this.tag);
        }

        this.listeners.add(observableContextListener);
        if (this.ready) {
            observableContextListener.onActive();
        }

    }

    @Override
    public void setLocaleComponent(RouteContext routeContext) {
        ContextGuard.rejectGlobalComponentManager(this, routeContext);
    }
}
