/*
 * Collects analytics events and hands them to the registered reporters after running them through
 * the registered transformations and replacing stored properties with current state values.
 * logEvent, forceSendEvent, put and removeState do not act at once: each posts a task to a Handler
 * on the main looper, so the work runs later on the main thread in posting order. Readiness lives
 * in an ObservableStateDelegate. onFinish makes the context ready and starts the trackers.
 * onDetach, and shutdown when ready, make it unready and stop them. Posted send tasks drop their
 * event when the context is not ready at run time.
 */
package app.analytics.core;

import android.os.Handler;
import android.os.Looper;

import app.context.AppContext;
import app.context.ObservableContext;
import app.context.RouteContext;
import controller.ViewController;
import d.a.a.q0.functional.Lists;
import app.event.Event2;
import app.event.EventListener;
import app.event.Observer;
import app.event.Property2;
import app.event.PropertyKey;
import app.event.Transformation2;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class AnalyticsContext implements EventListener {
    /**
     * These are insertion-ordered sets, so each tracker, reporter or transformation is held once
     * and visited in the order it was first added. Adding a duplicate leaves the set unchanged.
     */
    public final Set<Observer> trackers = new LinkedHashSet<Observer>();
    public final Set<ViewController> reporters = new LinkedHashSet<>();
    public final Set<Transformation2> transformations = new LinkedHashSet<>();
    /**
     * Holds the current property value per key. PutStateTask and RemoveStateTask write it, and
     * PropertyResolver reads it when stored properties are resolved.
     */
    public final Map<PropertyKey, Property2> states = new LinkedHashMap<PropertyKey, Property2>();
    /**
     * Holds the ready flag and notifies context listeners when that flag changes.
     */
    public final ObservableStateDelegate delegate = new ObservableStateDelegate("SigAnalyticsContext");
    /**
     * Bound to the main looper, so every posted task runs on the main thread in the order it was
     * posted.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Forwards to the delegate, which notifies listeners only when the value actually changes.
     */
    public void setActive(final boolean active) {
        this.delegate.setReady(active);
    }

    /**
     * Maps each property of the event through a PropertyResolver that reads the current states,
     * then builds the returned event from the mapped list with Event2.withDeprecated.
     */
    public final Event2 resolveProperties(final Event2 event) {
        final PropertyResolver resolver = new PropertyResolver(this);
        Preconditions.requireNonNullWithMessage(resolver, "Event.map cannot accept null mapper!");
        return Event2.withDeprecated(Lists.map(event.properties, resolver));
    }

    /**
     * The added flag is false when the tracker was already registered.
     */
    public void addTracker(final Observer tracker) {
        boolean added = this.trackers.add(tracker);
        if (DebugFlags.DEBUG_UI) {
            String message = "addTracker: added = " + added + ", tracker = " + tracker;
        }
    }

    @Override
    public void addReporter(final ViewController reporter) {
        boolean added = this.reporters.add(reporter);
        if (DebugFlags.DEBUG_UI) {
            String message = "addReporter: added = " + added + ", reporter = " + reporter;
        }
    }

    public void addTransformation(final Transformation2 transformation) {
        boolean added = this.transformations.add(transformation);
        if (DebugFlags.DEBUG_UI) {
            String message = "addTransformation: added = " + added + ", transformation = " + transformation;
        }
    }

    /**
     * Delegated, so a listener added while the context is ready is told onActive at once.
     */
    @Override
    public void addListener(final ObservableContext.ObservableContextListener observableContextListener) {
        if (DebugFlags.DEBUG_UI) {
            String message = "addContextStateListener: listener = " + observableContextListener;
        }

        this.delegate.addListener(observableContextListener);
    }

    @Override
    public void removeListener(final ObservableContext.ObservableContextListener observableContextListener) {
        if (DebugFlags.DEBUG_UI) {
            String message = "removeContextStateListener: listener = " + observableContextListener;
        }

        this.delegate.removeListener(observableContextListener);
    }

    /**
     * Send tasks check this flag when they run.
     */
    @Override
    public boolean isReady() {
        return this.delegate.isReady();
    }

    /**
     * Does nothing. Readiness is driven through onFinish and onDetach instead.
     */
    @Override
    @Deprecated
    public void setAppContext(AppContext appContext) {
    }

    /**
     * The route context is ignored and nothing is stored.
     */
    @Override
    public void setLocaleComponent(RouteContext routeContext) {
    }

    @Override
    public void logEvent(Event2 event) {
        if (DebugFlags.DEBUG_TRACING) {
            String message = "Post sending event:" + event;
        }
        // Only the raw event is captured now. Transformation, property resolution and the ready
        // check happen when SendEventTask runs, so a put posted before this call is already
        // visible.
        this.handler.post(new SendEventTask(this, event));
    }

    @Override
    public void forceSendEvent(Event2 event) {
        if (DebugFlags.DEBUG_TRACING) {
            String message = "Post force sending event:" + event;
        }
        // Deferred like logEvent, but ForceSendEventTask hands the result to each reporter's
        // remove method instead of add2.
        this.handler.post(new ForceSendEventTask(this, event));
    }

    /**
     * The context is marked ready first, so listeners get onActive and later send tasks deliver.
     * Then stop is called on each reporter, and start on each tracker with this context.
     */
    @Override
    public void onFinish() {
        this.setActive(true);
        for (final ViewController viewController : this.reporters) {
            viewController.stop();
        }

        for (final Observer tracker : this.trackers) {
            tracker.start(this);
        }
    }

    /**
     * Folds the event through the transformations in insertion order, each one receiving the
     * previous output. With none registered, the input is returned as is. Example: with A then B,
     * the result is B.transformEvent(A.transformEvent(e)).
     */
    public final Event2 transformEvent(final Event2 e) {
        Event2 result = e;
        for (final Transformation2 t : transformations) {
            result = t.transformEvent(result);
        }
        return result;
    }

    @Override
    public void onDetach() {
        // The context is marked inactive before the trackers are told, so events sent from inside
        // stop are dropped.
        this.setActive(false);
        this.notifyTrackers();
        for (final ViewController viewController : this.reporters) {
            viewController.start();
        }
    }

    /**
     * Calls stop on every tracker in insertion order; onDetach and shutdown use it.
     */
    public void notifyTrackers() {
        for (final Observer tracker : this.trackers) {
            tracker.stop();
        }
    }

    @Override
    public void shutdown() {
        // Drops every pending posted task, including unsent events and state updates, before any
        // teardown.
        handler.removeCallbacksAndMessages(null);

        // Teardown runs only when ready, so a shutdown after onDetach, or a second shutdown, only
        // clears the queue.
        if (this.isReady()) {
            this.setActive(false);

            this.notifyTrackers();

            // Each reporter is reset before it is shut down.
            for (final ViewController viewController : this.reporters) {
                viewController.reset();
                viewController.shutdown();
            }
        }

    }

    @Override
    public void put(final PropertyKey propertyKey, final Property2 property2) {
        // The change is queued behind tasks already posted, so an event logged before this put
        // resolves against the old value.
        this.handler.post(new PutStateTask(this, propertyKey, property2));
    }

    @Override
    public void removeState(final PropertyKey propertyKey) {
        // Deferred the same way, so events posted after this call no longer find the key in
        // states.
        this.handler.post(new RemoveStateTask(this, propertyKey));
    }

}
