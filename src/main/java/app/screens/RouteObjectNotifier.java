/*
 * Tracks the road types reported as avoidances of the active route and shows a transient
 * notification on the main thread when they change. The route listener, synchronized on itself,
 * filters each result and posts a NotificationTask tagged with a shared token; each new result
 * drops any task still pending. The task snapshots the previous and new sets, asks the callback
 * whether to notify, and builds the dialog, whose tap and dismiss listeners clear the shared
 * notification field. release stops pending tasks, drops the dialog and unregisters from the route
 * task.
 */
package app.screens;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.StartShowNorteFenTypeScreenAction;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.context.AppContext;
import android.view.View;
import app.core.value.PositionSample.RoadType;
import app.text.ClickListener;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.route.plan.RouteSummary;
import app.screen.NavUtils;
import app.navigation.guidance.RouteObjectLabels;
import app.reporting.SuggestionController;
import app.dialog.Dialog;
import app.dialog.DialogBuilder;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import support.text.StringBuilders;

import java.util.EnumSet;

/**
 * Monitors the route object on the current route and displays/hides a notification
 * dialog accordingly.
 */
public class RouteObjectNotifier {
    public final AppContext appContext;

    /**
     * Handler on the main looper; every NotificationTask runs through it, so the dialog work
     * happens on the UI thread.
     */
    public final Handler mainHandler;

    public final CurrentRouteTask currentRouteTask;

    /**
     * Consulted before each ordinary route-object notification and handed the action when the
     * notification is tapped.
     */
    public final NotificationCallback callback;

    public final int notificationDuration;

    /**
     * The dialog currently shown, or null; every path that cancels it also sets it to null.
     */
    public Dialog notification;

    /**
     * Road types already reported for the route. It grows by union as results arrive and is
     * cleared by an empty result. It is null once released, which turns the route listener into a
     * no-op.
     */
    public EnumSet<RoadType> routeObjects;

    /**
     * Set by the route listener and read by the next NotificationTask; true switches that task to
     * the tunnel message.
     */
    public boolean avoidTunnelNotice;

    /**
     * Interface for callbacks into Navui classes
     */
    public interface NotificationCallback {
        /**
         * Notification is about to be displayed
         * @param previousObjects EnumSet of valid route objects
         * @param newObjects EnumSet of new route objects
         * @return true if the notification should proceed, otherwise false
         */
        boolean shouldNotify(EnumSet<RoadType> previousObjects, EnumSet<RoadType> newObjects);

        /**
         * Handling of tapped notification
         * @param action NorteFenType action
         */
        void onNorteFenTypeAction(StartShowNorteFenTypeScreenAction action);
    }

    /**
     * Create RouteObjectsNotifier instance
     * @param appContext the application context
     * @param callback a notification callback
     */
    public RouteObjectNotifier(final AppContext appContext, final NotificationCallback callback) {
        // Created before the null check, on the main looper whatever thread builds the notifier.
        mainHandler = new Handler(Looper.getMainLooper());

        if (appContext == null) {
            throw new NullPointerException("Null AppContext");
        }
        this.appContext = appContext;

        this.callback = callback;

        currentRouteTask = appContext.getStorage().getTask(CurrentRouteTask.class);

        routeObjects = EnumSet.noneOf(RoadType.class);

        // Register for route changes after checking the current route.
        final RouteTask currentRoute = currentRouteTask.getRouteData();
        // Seeds the known set from a route that is already active, so its road types are passed as
        // the previous objects with the next result.
        if (currentRoute != null) {
            final EnumSet<RoadType> types = currentRoute.getAvoidances();
            routeObjects = (types == null) ? EnumSet.noneOf(RoadType.class) : types;
        }
        if (DebugFlags.DEBUG_UI) {
            StringBuilders.newBuilder("mCurrentRouteObjects[").append(routeObjects).append("]").toString();
        }
        currentRouteTask.addRouteListener(routeListener);

        // Display time in milliseconds from the navui_routeObjectNotificationDuration theme
        // attribute, 6000 when the theme does not set it.
        notificationDuration = NavUtils.getAttrDataOrDefault(appContext.getSystemPort().getContext(),
                R.attr.navui_routeObjectNotificationDuration, 6000);
    }

    /**
     * Ensure that any pending notification events are cleared.
     */
    public void release() {
        // Prevent any pending notifications
        mainHandler.removeCallbacksAndMessages(lock);

        // Set under the listener's monitor, so a route callback still in flight finishes first and
        // any later callback sees the null set and returns.
        synchronized (routeListener) {
            routeObjects = null;
        }

        // Removing callbacks only stops tasks that have not run, so a dialog already on screen is
        // cancelled here.
        if (notification != null) {
            notification.cancel();
            notification = null;
        }

        // The listener is removed before the route task that holds it is released.
        currentRouteTask.removeRouteListener(routeListener);
        currentRouteTask.release();
    }

    /**
     * Runnable posted for one route result; its listener fields belong to the dialog it builds.
     */
    public class NotificationTask implements Runnable {

        public final EnumSet<RoadType> previousObjects;
        public final EnumSet<RoadType> newObjects;

        public NotificationTask(EnumSet<RoadType> previousObjects, EnumSet<RoadType> newObjects) {
            // Copies are needed because the route listener changes routeObjects right after
            // posting. For example, with previous {FREEWAY} and an empty new set, the task still
            // sees {FREEWAY} as previous even though routeObjects is cleared before it runs.
            this.previousObjects = EnumSet.copyOf(previousObjects);
            this.newObjects = EnumSet.copyOf(newObjects);
        }

        @Override
        public void run() {
            // Any dialog from an earlier task is cancelled first, so only one notification is up
            // at a time.
            if (notification != null) {
                notification.cancel();
                notification = null;
            }
            final Context context = appContext.getSystemPort().getContext();
            // The tunnel notice skips the callback's shouldNotify check and has no action button,
            // secondary message or icon; only the dismiss listener is attached.
            if (avoidTunnelNotice) {
                final String string = context.getString(R.string.navui_ldevr_can_not_avoid_tunnel);
                final DialogBuilder dialogBuilder = appContext.getSystemPort().getService(SuggestionController.class).getSnapshot();
                notification = dialogBuilder
                    .setTransientMode(true)
                    .setCancelable(true)
                    .setDurationMs(notificationDuration)
                    .setOnDismissListener(cancelListener)
                    .setMessage(string)
                    .build();
                // A null build result is tolerated: nothing is shown or logged.
                if (notification != null) {
                    notification.show();
                    if (ActionStats.loggingEnabled) {
                        ActionStats.recordEvent(AnalyticsEvent.ROUTE_OBJECT_NOTIFICATION_SHOWN);
                    }
                }
            } else {
                // For ordinary changes the callback decides; if it declines, the earlier dialog
                // stays cancelled and nothing replaces it.
                if (callback.shouldNotify(previousObjects, newObjects)) {
                    final String string = RouteObjectLabels.buildLabel(newObjects, context);
                    int iconResId = 0;
                    // An icon is set only when exactly one road type remains; with two or more
                    // types, iconResId stays 0. For example, a single type with ordinal 4 resolves
                    // the toll roads icon attribute, while ordinals 0, 1 and any above 6 also
                    // leave 0.
                    if (newObjects.size() == 1) {
                        // Icons are picked by the ordinal of the single road type
                        switch (newObjects.iterator().next().ordinal()) {
                            case 2:
                                iconResId = NavUtils.resolveAttrResourceId(context, R.attr.navui_ferries_route_object_icon);
                                break;
                            case 3:
                                iconResId = NavUtils.resolveAttrResourceId(context, R.attr.navui_car_shuttle_train_route_object_icon);
                                break;
                            case 4:
                                iconResId = NavUtils.resolveAttrResourceId(context, R.attr.navui_toll_roads_route_object_icon);
                                break;
                            case 5:
                                iconResId = NavUtils.resolveAttrResourceId(context, R.attr.navui_product_routeObjectUnpavedRoadDrawable);
                                break;
                            case 6:
                                iconResId = NavUtils.resolveAttrResourceId(context, R.attr.navui_carpool_lanes_route_object_icon);
                                break;
                            default:
                                break;
                        }
                    }
                    // Unlike the tunnel notice, this dialog carries the tap listener, the
                    // tap-to-change secondary message resource and the chosen icon.
                    final DialogBuilder dialogBuilder = appContext.getSystemPort().getService(SuggestionController.class).getSnapshot();
                    notification = dialogBuilder
                        .setTransientMode(true)
                        .setCancelable(true)
                        .setDurationMs(notificationDuration)
                        .setActionButtonClickListener(norteFenTypeListener)
                        .setOnDismissListener(cancelListener)
                        .setMessage(string)
                        .setSecondaryMessageRes(R.string.navui_route_object_tap_to_change)
                        .setIcon(iconResId)
                        .build();
                    if (notification != null) {
                        notification.show();
                        if (ActionStats.loggingEnabled) {
                            ActionStats.recordEvent(AnalyticsEvent.ROUTE_OBJECT_NOTIFICATION_SHOWN);
                        }
                    }
                }
            }
        }

        // Handle the route object notification tap : pass the event to the framework
        public final ClickListener norteFenTypeListener = new ClickListener() {

            @Override
            public void onClick(final View view) {
                //
                // Notification may already be gone
                //
                if (notification != null) {
                    //
                    // Create the NorteFenTypes action
                    //
                    final StartShowNorteFenTypeScreenAction startShowNorteFenTypes = (StartShowNorteFenTypeScreenAction)
                            appContext
                                    .resolveItem(
                                            Uri.parse("action://StartShowNorteFenTypeScreen"));
                    // The callback gets the resolved action before the dialog is cancelled and
                    // before the action executes, so it sees the action first.
                    callback.onNorteFenTypeAction(startShowNorteFenTypes);

                    notification.cancel();
                    notification = null;

                    //
                    // Dispatch only after the notification is gone.
                    //
                    startShowNorteFenTypes.execute();
                }
            }
        };

        // Handle cancellation of the notification
        public final Dialog.DismissListener cancelListener = new Dialog.DismissListener() {

            // If the field is already null, nothing is cancelled or logged; otherwise the shared
            // dialog is cancelled, cleared and counted as cancelled.
            @Override
            public void onDismiss(final Dialog dialog) {
                final boolean verbose = DebugFlags.VERBOSE_ENABLED;
                if (notification != null) {
                    final boolean warnings = DebugFlags.WARNINGS_ENABLED;
                    notification.cancel();
                    notification = null;
                    if (ActionStats.loggingEnabled) {
                        ActionStats.recordEvent(AnalyticsEvent.ROUTE_OBJECT_NOTIFICATION_CANCELLED);
                    }
                }
            }
        };
    }

    // Token for the posted notification tasks
    public final Object lock = new Object();

    /**
     * onResult is synchronized on this listener, the same monitor release uses, so clearing
     * routeObjects cannot interleave with a result being processed.
     */
    public final CurrentRouteTask.RouteResultListener routeListener = new CurrentRouteTask.RouteResultListener() {

        @Override
        public synchronized void onResult(final RouteTask result) {
            // A null set means release has already run, so the result is ignored.
            if (routeObjects == null) {
                return;
            }
            final RoadType tunnel = RoadType.TUNNEL;
            if (DebugFlags.DEBUG_UI) {
                final String entry = "onActiveRoute() [" + result + "]";
            }
            // Any task that has not run yet is dropped, so only the newest result can produce a
            // notification.
            mainHandler.removeCallbacksAndMessages(lock);
            // A null result means no active route. The known types and any shown dialog are
            // dropped, and because the new set below is empty, nothing is posted.
            if (result == null) {
                // No active route, clear notification state
                routeObjects.clear();
                if (notification != null) {
                    notification.cancel();
                    notification = null;
                }
            }
            boolean noActiveRoute = result == null;
            final EnumSet<RoadType> newRouteObjects;
            if (!noActiveRoute) {
                final EnumSet<RoadType> avoidances = result.getAvoidances();
                newRouteObjects = (avoidances == null) ? EnumSet.noneOf(RoadType.class) : avoidances;
            } else {
                newRouteObjects = EnumSet.noneOf(RoadType.class);
            }
            if (DebugFlags.DEBUG_UI) {
                StringBuilders.newBuilder("currentRouteObjects").append(routeObjects).toString();
                final String newObjectsEntry = "newRouteObjects" + newRouteObjects;
            }
            if (!noActiveRoute) {
                // Remove motorway (freeway) if not avoiding it
                final RoadType freeway = RoadType.FREEWAY;
                final EnumSet<RoadType> avoidableTypes = RouteObjectLabels.routeObjectTypes;
                final RouteRequest.RouteOptions.Avoidance avoidOption = RouteRequest.RouteOptions.Avoidance.AVOID;

                final RouteRequest routeOptions = result.getRouteOptions();
                boolean motorwayPreference = false;
                // The freeway type is kept only when the route's motorway preference is AVOID. The
                // options object is reset in finally, even if reading the settings throws.
                try {
                    final RouteRequest.RouteOptions.Avoidance avoidance = routeOptions.getSettings().getMotorwayPreference();
                    motorwayPreference = avoidance == avoidOption;
                } finally {
                    routeOptions.reset();
                }
                if (!motorwayPreference) {
                    newRouteObjects.remove(freeway);
                }

                final boolean avoidTunnel = appContext.getSystemPort().getSettings("com.obsatro.navui.settings")
                        .getBoolean("com.obsatro.navui.setting.RoutePlanningAvoidTunnels", false);
                final boolean hasChargingTimes = ((RouteSummary) result.getGuidance()).hasChargingTimes();
                // The tunnel notice needs charging times in the route summary, the avoid-tunnels
                // setting on (default false), and tunnel as the only type left. Example:
                // avoidances {FREEWAY, TUNNEL} with a motorway preference other than AVOID become
                // {TUNNEL}, so the flag is set. Tunnel is then removed and the task gets an empty
                // new set.
                avoidTunnelNotice = hasChargingTimes && avoidTunnel
                        && (newRouteObjects.size() == 1) && newRouteObjects.contains(tunnel);

                // Tunnel never reaches the notified set; it only drives the flag.
                newRouteObjects.remove(tunnel);

                final NotificationTask notificationTask = new NotificationTask(routeObjects,
                        newRouteObjects);

                // Show the notification from the main thread.
                mainHandler.postAtTime(notificationTask, lock, SystemClock.uptimeMillis());
            }
            // Known types accumulate: an empty new set clears them, and otherwise the new types
            // are added to the old ones. Example: known {FREEWAY} stays {FREEWAY} after another
            // {FREEWAY} result and becomes empty after an empty one.
            if (newRouteObjects.isEmpty()) {
                routeObjects.clear();
            } else {
                routeObjects.addAll(newRouteObjects);
            }
        }
    };
}
