/*
 * Forwards application events to two analytics modules and drives the sessions and event consent
 * of a shared Countly instance. The constructor configures and initialises Countly, registers a
 * LifecycleObserver with the PlaybackObserver, and builds the module list. add2 and remove set
 * Countly's send queue size and then pass the event to every module in order. start and stop
 * switch the "events" consent together with the session, and the observer ends the session on
 * pause and resumes it only after stop has set consented. reset and shutdown both halt Countly and
 * detach the current observer; only reset then re-initialises Countly and attaches a new observer.
 */
package app.analytics;

import app.analytics2.Analytics;
import app.analytics2.AnalyticsModule;
import app.analytics2.AnalyticsRegistrar;
import controller.ViewController;
import app.event.Event2;
import app.reporting.PlaybackObserver;

import java.util.ArrayList;
import java.util.List;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;

/**
 * Application analytics tracker.
 */
public class AnalyticsTracker implements ViewController {

    /**
     * Modules that receive each dispatched event, in insertion order: Analytics first, then
     * AnalyticsRegistrar.
     */
    public final List<AnalyticsModule> handlers;

    /**
     * Process-wide Countly singleton from sharedInstance, so halt and init here act on the one
     * instance the whole process shares.
     */
    public final Countly minerix;

    public final CountlyConfig config;

    /**
     * Holds the observer added last; reset replaces it, so removeObserver detaches the observer
     * that is currently registered.
     */
    public PlaybackObserver.PlaybackCallbacks listener;

    public final PlaybackObserver listenerRegistry;

    /**
     * Guards Countly onStart and onStop so that each is called only when the session state
     * actually changes.
     */
    public boolean sessionActive;

    /**
     * Set only by start (false) and stop (true); onResume needs it true before it starts a
     * session.
     */
    public boolean consented;

    public AnalyticsTracker(PlaybackObserver listenerRegistry, CountlyConfig config) {
        super();
        this.minerix = Countly.sharedInstance();
        this.config = config;
        this.config.setLoggingEnabled(true);
        this.config.setViewTracking(false);
        this.config.setAutoTrackingUseShortName(true);
        // Consent is required, but every feature is granted at startup, so events can be sent
        // before start or stop is called.
        this.config.setRequiresConsent(true);
        this.config.setConsentEnabled(new String[]{ "sessions", "events", "views", "location", "crashes", "attribution",
                "users", "push", "star-rating", "apm", "feedback", "remote-config" });
        this.listenerRegistry = listenerRegistry;
        // Minerix is initialised before the observer is added, so lifecycle callbacks always reach
        // an initialised instance.
        this.minerix.init(config);
        this.listenerRegistry.addObserver(this.listener = new LifecycleObserver());
        this.handlers = new ArrayList<>();
        this.handlers.add(new Analytics());
        this.handlers.add(new AnalyticsRegistrar());
    }

    @Override
    public void add2(Event2 event) {
        this.minerix.setEventQueueSizeToSend(5);
        dispatch(event);
    }

    @Override
    public void remove(Event2 event) {
        this.minerix.setEventQueueSizeToSend(1);
        dispatch(event);
    }

    public final void dispatch(Event2 event) {
        for (final AnalyticsModule module : this.handlers) {
            module.register(event);
        }
    }

    @Override
    public void start() {
        this.minerix.setConsent(new String[]{ "events" }, false);
        this.consented = false;
        if (this.sessionActive) {
            this.minerix.onStop();
            this.sessionActive = false;
        }
    }

    @Override
    public void stop() {
        this.minerix.setConsent(new String[]{ "events" }, true);
        this.consented = true;
        if (!this.sessionActive) {
            this.minerix.onStart(null);
            this.sessionActive = true;
        }
    }

    @Override
    public void reset() {
        // sessionActive and consented keep their values across the halt and the re-init.
        this.minerix.halt();
        this.listenerRegistry.removeObserver(this.listener);
        this.minerix.init(this.config);
        this.listenerRegistry.addObserver(this.listener = new LifecycleObserver());
    }

    @Override
    public void shutdown() {
        this.minerix.halt();
        this.listenerRegistry.removeObserver(this.listener);
    }

    /**
     * Inner class that reads and writes the tracker's sessionActive, consented and minerix
     * directly; its onStart and onStop do nothing.
     */
    public class LifecycleObserver implements PlaybackObserver.PlaybackCallbacks {

        public LifecycleObserver() {
            super();
        }

        @Override
        public void onPause() {
            if (sessionActive) {
                minerix.onStop();
                sessionActive = false;
            }
        }

        @Override
        public void onResume() {
            if (consented && !sessionActive) {
                minerix.onStart(null);
                sessionActive = true;
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }
    }
}
