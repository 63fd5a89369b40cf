/*
 * Coordinates the power-saving shutdown. It owns a set of condition monitors and listens to each
 * one. When every monitor in the set reports satisfied, it takes a partial wake lock and posts a
 * close message delayed by CLOSE_APP_TIMEOUT (180000 ms, three minutes); any monitor becoming
 * unsatisfied cancels the message and releases the lock. When the message fires, it records a user
 * property, posts CloseApplicationEvent and starts IdleShutdownTask. The route and map monitors
 * depend on the task context, so they join the set only in onSuccess() and leave it in
 * onFailure().
 */
package app.powersaving;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext;
import app.context.RouteContext;
import app.context.events.bus.EventBusHolder;
import app.context.events.CloseApplicationEvent;
import app.core.TaskContext;
import app.lifecycle3.ManagedService;
import app.lifecycle3.ServiceHandle;
import app.util.DebugFlags;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class MobilePowerSavingContext implements ServiceHandle, ManagedService.Listener, TaskContext.StateListener, Handler.Callback {
    public static final String TAG = "MobilePowerSavingContext";

    public static final int MESSAGE_WHAT = 0;

    public static final long CLOSE_APP_TIMEOUT = TimeUnit.MILLISECONDS.toMillis(180000L);

    /** Closes the application once it has stayed idle for more than two checks. */
    public static class IdleShutdownTask implements Runnable {
        public final Handler handler;
        public final AppContext app;
        /**
         * Counts the runs that found the app neither shut down nor busy.
         */
        public int checks;
        public IdleShutdownTask(final Handler handler, final AppContext app) {
            this.handler = handler;
            this.app = app;
            this.checks = 0;
        }

        @Override
        public void run() {
            // Once the app is shut down, the task returns without rescheduling, which ends the
            // loop.
            if (app.isShutdown()) {
                return;
            }

            // A busy app also ends the loop for good, because this return skips the repost below.
            if (app.isBusy()) {
                return;
            }

            // The first two idle runs only reschedule. The third, about 3 s after the close
            // message, raises checks to 3 and resets the system port, and every later idle run
            // resets it again.
            if (++checks > 2) {
                app.getSystemPort().resetState();
            }

            // Re-posts itself every 1000 ms until one of the early returns above stops it.
            this.handler.postDelayed(this, 1000);
        }
    }

    /** Context listeners. */
    public final List<ObservableContext.ObservableContextListener> contextListeners;

    /**
     * Held only while a close message is pending, so the device stays awake for the three-minute
     * delay.
     */
    public final PowerManager.WakeLock wakeLock;

    /**
     * The set whose members must all report isRunning() true before a close is scheduled.
     */
    public final Set<ManagedService> monitors;
    public final Handler handler;

    public final PowerSavingController controller;

    public AppContext app;

    /**
     * Guards setAppContext() and shutdown() so that each runs once per start/stop cycle.
     */
    public boolean started;

    /** Active route monitor. */
    public ActiveRouteMonitor activeRouteMonitor;
    public MapRegionsUnderChangeMonitor mapRegionMonitor;

    public ExternalConditionMonitor externalConditionMonitor;

    public MobilePowerSavingContext(final AppContext app) {
        this.app = app;
        this.contextListeners = new LinkedList<>();
        this.monitors = new HashSet<>();

        Context context = app.getSystemPort().getContext();
        this.wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "navapp:" + TAG);
        // The handler uses this object as its callback on the main looper, so handleMessage runs
        // on the main thread.
        handler = new Handler(context.getMainLooper(), this);

        BatteryMonitor bm = new BatteryMonitor(this.app);
        AppVisibilityMonitor vm = new AppVisibilityMonitor(this.app);
        this.activeRouteMonitor = new ActiveRouteMonitor(this.app);
        this.mapRegionMonitor = new MapRegionsUnderChangeMonitor(this.app);

        // Only four monitors join at construction; the route and map monitors wait for the task
        // context.
        addMonitor(bm);
        addMonitor(vm);
        addMonitor(new AppStateMonitor(this.app));
        this.externalConditionMonitor = new ExternalConditionMonitor(this.app);
        addMonitor(this.externalConditionMonitor);

        // The controller subscribes in its constructor, so positioning broadcasts start here,
        // before setAppContext().
        this.controller = new PowerSavingController(this.app);
    }

    public final void addMonitor(final ManagedService monitor) {
        ((ConditionMonitor) monitor).listeners.add(this);
        monitors.add(monitor);
    }

    public final void cancelShutdown() {
        // Acting only when a message is pending keeps the wake lock release paired with the
        // acquire that scheduled it.
        if (handler.hasMessages(MESSAGE_WHAT)) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            handler.removeMessages(MESSAGE_WHAT);
        }
    }

    @Override
    public void shutdown() {
        if (started) {
            started = false;

            for (ObservableContext.ObservableContextListener contextListener : this.contextListeners) {
                contextListener.onInactive();
            }

            // The iterator removes each monitor before it is shut down, and this object stops
            // listening first, so notifications sent during shutdown are not handled. The set is
            // empty afterwards.
            for (Iterator<ManagedService> iter = monitors.iterator(); iter.hasNext(); ) {
                ManagedService monitor = iter.next();
                iter.remove();
                monitor.removeListener(this);
                monitor.shutdown();
            }
            app.getStorage().removeListener(this);
            // A pending close is cancelled and its wake lock released.
            cancelShutdown();
            // Stops the positioning start/stop broadcasts.
            controller.subscription.dispose();
        }
    }

    @Override
    public boolean isReady() {
        return started;
    }

    @Override
    public void setAppContext(final AppContext appCtx) {
        if (!this.started) {
            // Listeners were attached in addMonitor, so a notification sent from start() can
            // already schedule or cancel a close.
            for (ManagedService monitor : this.monitors) {
                monitor.start();
            }
            // With an active task context the dependent monitors start now; otherwise onSuccess()
            // adds them later. Removing before adding avoids a double registration.
            if (app.getStorage().isActive()) {
                onSuccess();
            } else {
                app.getStorage().removeListener(this);
                app.getStorage().addListener(this);
            }

            // Set only after the monitors are started, and before context listeners hear onActive.
            started = true;
            for (ObservableContext.ObservableContextListener contextListener : this.contextListeners) {
                contextListener.onActive();
            }
        }
    }

    @Override
    public void setLocaleComponent(RouteContext routeContext) {
        ContextGuard.rejectGlobalComponentManager(this, routeContext);
    }

    @Override
    public void onSuccess() {
        // Each monitor is added before it is started, so the notification from its start() reaches
        // this context.
        addMonitor(this.activeRouteMonitor);
        this.activeRouteMonitor.start();
        addMonitor(this.mapRegionMonitor);
        this.mapRegionMonitor.start();
    }

    @Override
    public void onFailure(Boolean fatal, TaskContext.StateListener.ConnectionLostReason reason) {
        // Task context unavailable: stop the monitors that depend on it
        monitors.remove(this.activeRouteMonitor);
        // The listener is removed before shutdown so a late notification cannot affect scheduling.
        this.activeRouteMonitor.listeners.remove(this);
        this.activeRouteMonitor.shutdown();
        monitors.remove(this.mapRegionMonitor);
        this.mapRegionMonitor.listeners.remove(this);
        this.mapRegionMonitor.shutdown();
    }

    @Override
    public void onStateChanged(final ManagedService service) {
        if (DebugFlags.DEBUG_UI) {
            for (ManagedService monitor : monitors) {
                monitor.toString();
            }
        }

        ConditionMonitor monitor = (ConditionMonitor) service;
        // Only a satisfied report can schedule a close. For example, the battery becoming
        // satisfied while visibility is unsatisfied ends the loop below with shutdownAllowed
        // false.
        if (monitor.satisfied) {
            boolean shutdownAllowed = true;
            for (ManagedService svc : monitors) {
                if (!svc.isRunning()) {
                    shutdownAllowed = false;
                    break;
                }
            }

            if (shutdownAllowed) {
                // A close that is already pending is not restarted, so the three minutes count
                // from the first time all monitors were satisfied.
                if (!handler.hasMessages(MESSAGE_WHAT)) {
                    wakeLock.acquire();
                    handler.sendEmptyMessageDelayed(MESSAGE_WHAT, CLOSE_APP_TIMEOUT);
                }
            }
        } else {
            // Any unsatisfied report cancels a pending close at once.
            cancelShutdown();
        }
    }

    @Override
    public boolean handleMessage(final Message msg) {
        if (msg.what == MESSAGE_WHAT) {
            // The minutes in the message come from CLOSE_APP_TIMEOUT: 180000 ms gives 3.
            String message = TAG + "closing application " + TimeUnit.MILLISECONDS.toMinutes(CLOSE_APP_TIMEOUT) + " minutes  after all inactivity conditions were met";
            app.getSystemPort().getProfileStore().getReportSink().setUserProperty(message);
            // The lock is released here because the message has fired and cancelShutdown() will no
            // longer see it pending.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }

            EventBusHolder.bus.post(new CloseApplicationEvent());

            // Schedule application shutdown.
            handler.postDelayed(new IdleShutdownTask(handler, this.app), 1000L);

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void removeListener(final ObservableContext.ObservableContextListener listener) {
        // A null listener is ignored, as in addListener.
        if (listener != null) {
            this.contextListeners.remove(listener);
        }
    }

    @Override
    public void addListener(final ObservableContext.ObservableContextListener listener) {
        if (listener != null) {
            this.contextListeners.add(listener);
            // A listener added after start hears onActive immediately rather than waiting for the
            // next cycle.
            if (started) {
                listener.onActive();
            }
        }
    }

    @Override
    public void onMapState(TaskContext.MapState state) {
        // do nothing
    }
}
