/*
 * Manages menu actions and visitables bound to a PubSubBinder, plus the route services and speed
 * camera reporter they depend on. setDirectiveListener must run first: it stores appContext once
 * and starts a MapStatusTracker whose RouteTaskBinder fills the two route services. setEnabled
 * then creates and subscribes the reporter on its first call and launches a MenuInitTask on the
 * thread pool. execute stops the tracker and releases the services and the reporter, while clear
 * and onDestroy detach the binder, the callback and the broadcast receiver. The actions and
 * visitables sets, pubSubBinder.callbacks and receiverLock each serve as monitors.
 */
package app.kit;

import android.content.Context;
import android.os.AsyncTask;

import com.obsatro.navui.sigappkit.menu.MenuItemStateReceiver;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.context.AppContext;
import app.context.menuitem.MenuAction;
import d.a.a.v.menuitem.MenuVisitable;
import d.a.a.v.menuitem.MenuVisitorBase;
import app.core.MapStatusTracker;
import app.directive.view.DirectiveFragmentView;
import app.menu.MenuInitTask;
import app.menu.MenuItemSource;
import app.menu.PubSubBinder;
import app.menu.SpeedCameraReporter;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.util.DebugFlags;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/*
 * Takes care of the directive menu items and the route services they use.
 */
public class MenuComponent implements DirectiveFragmentView, MenuItemSource, MenuVisitorBase.Callback {
    public final Context context;
    /**
     * A set, so an action added twice is ignored and is not executed a second time.
     */
    public final Collection<MenuAction> actions = new HashSet<>();
    public final Set<MenuVisitable> visitables = new HashSet<>();
    public final PubSubBinder pubSubBinder;
    public final Object receiverLock = new Object();
    public final NavigationHost navigationHost;

    /**
     * When true, addListener and addAction apply newly added entries immediately.
     */
    public boolean started;
    public MapStatusTracker mapStatusTracker;
    public MenuInitTask menuInitTask;
    /**
     * Created lazily by setEnabled and nulled by releaseRouteServices(true), so the next
     * setEnabled builds and subscribes a fresh reporter.
     */
    public SpeedCameraReporter routeProposalNotifier;
    public AppContext appContext;
    public Context attachedContext;
    public RouteElementsTask routeElementsTask;
    public CurrentPositionTask currentPositionTask;
    /**
     * Read and written only under receiverLock.
     */
    public MenuItemStateReceiver menuItemStateReceiver;

    public MenuComponent(final Context context, final NavigationHost navigationHost) {
        // The binder starts on the global settings; attachContext later replaces its
        // settingsManager with the navui settings store.
        pubSubBinder = new PubSubBinder(navigationHost.getGlobalSettings());
        this.context = context;
        this.navigationHost = navigationHost;
    }

    @Override
    public void removeAction(final MenuVisitable visitable) {
        final Set<MenuVisitable> visitables = this.visitables;
        synchronized (visitables) {
            visitables.remove(visitable);
        }
    }

    /**
     * Detaches the notifier from each service before releasing it. With the flag set, it also
     * cancels the init task and drops the notifier, which setEnabled then rebuilds.
     */
    public final void releaseRouteServices(boolean deregisterListener) {
        // The reporter is detached from each service before the service is released, so it keeps
        // no reference to a released task.
        if (routeElementsTask != null) {
            if (routeProposalNotifier != null) {
                routeProposalNotifier.setRouteElementsTask(null);
            }
            routeElementsTask.release();
            // Nulling matters because RouteTaskBinder only fetches a service when the field is
            // null.
            routeElementsTask = null;
        }
        if (currentPositionTask != null) {
            if (routeProposalNotifier != null) {
                routeProposalNotifier.setCurrentPositionTask(null);
            }
            currentPositionTask.release();
            currentPositionTask = null;
        }
        if (deregisterListener && routeProposalNotifier != null) {
            // The init task is cancelled before its reporter is dropped.
            cancelTask();
            // The reporter stops listening to the keys that setEnabled subscribed it to.
            final SpeedCameraReporter reporter = routeProposalNotifier;
            reporter.safetySettings.removeListener(reporter, "com.obsatro.navui.pubsub.datausage");
            reporter.safetySettings.removeListener(reporter, "com.obsatro.navui.pubsub.speed_cam_subscription_active");
            reporter.safetySettings.removeListener(reporter, "com.obsatro.navui.pubsub.asr_currently_available");
            reporter.safetySettings.removeListener(reporter, "com.obsatro.navui.pubsub.reporting_speed_camera_started");
            reporter.safetySettings.removeListener(reporter, "com.obsatro.navui.pubsub.speed_camera_reported_location");
            reporter.safetySettings.removeListener(reporter, "com.obsatro.navui.pubsub.hide_network_related_function_by_legal_policy");
            reporter.navigator.removeListener(reporter.settingsListener, "com.obsatro.navui.setting.SafetyCameras");
            reporter.navigator.removeListener(reporter.settingsListener, "com.obsatro.navui.setting.SafetyWarnings");
            routeProposalNotifier = null;
        }
    }

    @Override
    public void clear() {
        pubSubBinder.removeAll();

        // Nulling after unregistering keeps a second clear from unregistering again, which Android
        // rejects with IllegalArgumentException.
        synchronized (receiverLock) {
            if (menuItemStateReceiver != null) {
                context.unregisterReceiver(menuItemStateReceiver);
                menuItemStateReceiver = null;
            }
        }
    }

    @Override
    public void attachContext(Context context) {
        attachedContext = context;
        PreferenceStore settingsStore = navigationHost.getSettings("com.obsatro.navui.settings");
        pubSubBinder.settingsManager = settingsStore;
        // The callback is registered and the actions are notified under the callbacks monitor;
        // notifyListeners then takes the actions monitor, giving the lock order callbacks then
        // actions.
        synchronized (pubSubBinder.callbacks) {
            pubSubBinder.callbacks.add(this);
            notifyListeners();
        }
    }

    @Override
    public void execute() {
        // Needs setDirectiveListener to have run first, because mapStatusTracker is null until
        // then.
        mapStatusTracker.stop();
        releaseRouteServices(true);
    }

    @Override
    public void removeListener(final MenuAction action) {
        final Collection<MenuAction> actions = this.actions;
        synchronized (actions) {
            actions.remove(action);
        }
    }

    @Override
    public void addListener(final MenuAction action) {
        final Collection<MenuAction> actions = this.actions;
        synchronized (actions) {
            // execute2 runs only for a newly added action and only once started is set.
            if (actions.add(action) && started) {
                action.execute2();
            }
        }
    }

    @Override
    public void addAction(final MenuVisitable visitable) {
        final Set<MenuVisitable> visitables = this.visitables;
        synchronized (visitables) {
            visitables.add(visitable);
            if (started) {
                // Once started, a newly added visitable visits the binder at once instead of
                // waiting.
                visitable.accept(pubSubBinder);
            }
        }
    }

    public final void notifyListeners() {
        synchronized (actions) {
            for (MenuAction action : actions) {
                action.execute2();
            }
        }
    }

    public final void cancelTask() {
        if (menuInitTask != null) {
            menuInitTask.cancel(false);
            menuInitTask = null;
        }
    }

    @Override
    public void setEnabled(boolean skipSplashScreen) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        // The reporter is built once and survives repeated setEnabled calls until it is released
        // with the flag set.
        if (routeProposalNotifier == null) {
            SettingsStore globalSettings = navigationHost.getGlobalSettings();
            SpeedCameraReporter reporter = new SpeedCameraReporter(globalSettings, navigationHost.getDefaultSettings());
            routeProposalNotifier = reporter;
            // Subscribe the reporter to the pubsub values and safety settings it follows
            globalSettings.addListener(reporter, "com.obsatro.navui.pubsub.datausage");
            reporter.safetySettings.addListener(reporter, "com.obsatro.navui.pubsub.speed_cam_subscription_active");
            reporter.safetySettings.addListener(reporter, "com.obsatro.navui.pubsub.asr_currently_available");
            reporter.safetySettings.addListener(reporter, "com.obsatro.navui.pubsub.reporting_speed_camera_started");
            reporter.safetySettings.addListener(reporter, "com.obsatro.navui.pubsub.speed_camera_reported_location");
            reporter.safetySettings.addListener(reporter, "com.obsatro.navui.pubsub.hide_network_related_function_by_legal_policy");
            reporter.navigator.addListener(reporter.settingsListener, "com.obsatro.navui.setting.SafetyCameras");
            reporter.navigator.addListener(reporter.settingsListener, "com.obsatro.navui.setting.SafetyWarnings");
        }

        // Any running init task is cancelled, so each setEnabled call leaves only the newest task
        // running.
        cancelTask();
        // Requires appContext, so setEnabled must follow setDirectiveListener.
        menuInitTask = new MenuInitTask(this, appContext, pubSubBinder, navigationHost.getDefaultSettings(),
                appContext.getLocationPort(), skipSplashScreen);

        //noinspection unchecked
        menuInitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, attachedContext);
    }

    @Override
    public void run() {
        // MenuVisitorBase.Callback entry point; it re-executes every registered action.
        notifyListeners();
    }

    @Override
    public void onDestroy() {
        // Only removes this component as a binder callback; the receiver and binder subscriptions
        // are released in clear.
        synchronized (pubSubBinder.callbacks) {
            pubSubBinder.callbacks.remove(this);
        }
    }

    @Override
    public void setDirectiveListener(AppContext appContext) {
        // The second call throws, so the tracker is created and started only once.
        if (this.appContext != null) {
            throw new IllegalStateException("SigMenuComponent already initialized!");
        }
        this.appContext = appContext;

        mapStatusTracker = new MapStatusTracker(appContext.getDeviceStorageManager(), new RouteTaskBinder(this), new StopFlagCallback(this));
        mapStatusTracker.start();
    }

    @Override
    public MenuVisitorBase getState() {
        return pubSubBinder;
    }
}
