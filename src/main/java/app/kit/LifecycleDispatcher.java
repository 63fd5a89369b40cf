package app.kit;

import app.context.ComponentState;
import app.context.Controller;
import app.context.StateObserver;
import d.a.a.route.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the feature parts that the app context registers: they are created while the context's
 * controller runs, resumed while the context is started, and destroyed when the controller blocks.
 * Parts are told in registration order.
 */
public final class LifecycleDispatcher implements StateObserver {

    public final Controller host;
    public final List<Lifecycle> observers = new ArrayList<>();
    public boolean started;
    public boolean active;

    public LifecycleDispatcher(final Controller host) {
        this.host = host;
        host.addObserver(this);
    }

    /**
     * A part added while the dispatcher runs is brought to the same state at once.
     */
    public void addObserver(final Lifecycle observer) {
        observers.add(observer);
        if (started) {
            observer.onCreate();
            if (active) {
                observer.onResume();
            }
        }
    }

    public void start() {
        if (!started) {
            started = true;
            for (final Lifecycle observer : new ArrayList<>(observers)) {
                observer.onCreate();
            }
            if (active) {
                for (final Lifecycle observer : new ArrayList<>(observers)) {
                    observer.onResume();
                }
            }
        }
    }

    public void stop() {
        if (started) {
            started = false;
            for (final Lifecycle observer : new ArrayList<>(observers)) {
                observer.onDestroy();
            }
        }
    }

    /**
     * Resumes or pauses the parts; while not started only the flag is kept.
     */
    public void setActive(final boolean active) {
        if (this.active != active) {
            this.active = active;
            if (started) {
                for (final Lifecycle observer : new ArrayList<>(observers)) {
                    if (active) {
                        observer.onResume();
                    } else {
                        observer.onPause();
                    }
                }
            }
        }
    }

    @Override
    public void onStateChanged(final ComponentState state) {
        if (state == ComponentState.RUNNING) {
            start();
        } else {
            if (active && started) {
                for (final Lifecycle observer : new ArrayList<>(observers)) {
                    observer.onPause();
                }
            }
            stop();
        }
    }
}
