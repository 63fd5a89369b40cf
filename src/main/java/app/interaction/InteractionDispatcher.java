/*
 * Fans out each tracked SearchEvent to every registered SearchEventSink, in the order the sinks
 * were added. It also plays a context role: setAppContext marks it ready, isReady reports that
 * flag, and shutdown clears it. Registering context listeners is not supported.
 */
package app.interaction;

import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext;
import app.context.RouteContext;
import app.search.analytics.SearchEvent;
import app.search.analytics.SearchEventSink;
import app.search.analytics.SearchTracker;
import app.util.DebugFlags;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class InteractionDispatcher implements SearchTracker {

    /**
     * LinkedHashSet keeps delivery in insertion order and ignores a sink that is added twice, so
     * each sink gets an event once.
     */
    public final Set<SearchEventSink> listeners = new LinkedHashSet<>();

    public boolean initialized = false;

    @Override
    public void addSink(SearchEventSink listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        this.listeners.add(listener);
    }

    @Override
    public void addListener(ObservableContext.ObservableContextListener contextListener) {
        // Any call to register a context listener throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeSink(SearchEventSink listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        this.listeners.remove(listener);
    }


    @Override
    public void track(SearchEvent interaction) {
        Intrinsics.checkNotNullParameter(interaction, "interaction");
        if (DebugFlags.DEBUG_LOGGING)
        {
            String message = "onInteraction " + interaction;
        }
        // Sinks are called synchronously on the caller's thread. A sink that adds or removes sinks
        // during delivery makes this fail-fast iterator throw ConcurrentModificationException.
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext())
        {
        ((SearchEventSink)iterator.next()).onEvent(interaction);
        }
    }

    @Override
    public void removeListener(ObservableContext.ObservableContextListener contextListener) {

        throw new UnsupportedOperationException();

    }

    @Override
    public void setLocaleComponent(RouteContext localeComponent) {
        ContextGuard.rejectGlobalComponentManager(this, localeComponent);
    }


    @Override
    public void setAppContext(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // The context itself is not stored; only the readiness flag changes.
        this.initialized = true;
    }

    @Override
    public boolean isReady() {
        return this.initialized;
    }

    @Override
    public void shutdown() {
        // Registered sinks are kept after shutdown, and track still delivers to them.
        this.initialized = false;
    }
}
