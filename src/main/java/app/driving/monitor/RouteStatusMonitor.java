package app.driving.monitor;

import android.content.Context;
import android.content.res.Configuration;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import java.util.List;

import app.context.AppContext;
import app.core.value.RouteTask;
import app.event.Event2;
import app.event.EventListener;
import app.event.Property2;
import app.event.ValueProperty;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.screen.AudioVolumeController;
import app.settings.PreferenceStore;
import app.settings.SettingsListeners;

/**
 * Detects route start and destination arrival, and reports such with the Driving category and
 * the matching action.
 */
public final class RouteStatusMonitor extends DrivingMonitor {

    public enum RouteState {
        NONE,
        ROUTE_STARTED,
        ROUTE_FINISHED
    }

    /**
     * Route state. Goes back to NONE when the current route is replaced by a different one.
     */
    public RouteState routeState = RouteState.NONE;


    /** The currently relevant route */
    public RouteTask currentRoute;

    //--------------------------< app services, data in, status out >---------------------------

    /**
     * The route progress listener for this monitor
     */
    public final RouteProgressListener routeProgressListener = new RouteProgressListener();

    /**
     * The route change listener for this monitor
     */
    public final RouteChangeListener routeChangeListener = new RouteChangeListener();


    /**
     * Takes the current route and starts listening to route changes and progress
     */
    @Override
    public void onSimulationStart()
    {
        currentRoute = routeTask.getRouteData();
        routeTask.addDataListener(routeChangeListener);
        routeTask.addSummaryListener(routeProgressListener);
    }

    /** Stops listening to route changes and progress */
    @Override
    public void onSimulationStop()
    {
        routeTask.removeDataListener(routeChangeListener);
        routeTask.removeSummaryListener(routeProgressListener);
        currentRoute = null;
    }

    /**
     * Responsible for route progress updates. Notifies when the route is started, and when the
     * destination is reached.
     */
    public final class RouteProgressListener implements CurrentRouteTask.RouteSummaryListener {

        RouteProgressListener(){}

        /**
         * Method called when we have summary information about the current route.
         *
         * @param routeTask                      The relevant route
         * @param remainingDistanceToDestination Remaining distance to the destination
         * @param travelledDistance              Distance travelled on the route
         */
        @Override
        public void onSummary(
                RouteTask routeTask,
                int remainingDistanceToDestination,
                int remainingTimeToDestination,
                CurrentRouteTask.RouteSummaryListener.SummaryItem item,
                int passedItems,
                int travelledDistance,
                List<CurrentRouteTask.RouteSummaryListener.SummaryItem> remainingSummaryItems)
        {
            if (!routeTask.equals(currentRoute) && !routeTask.isSameAs(currentRoute)) {
                routeState = RouteState.NONE; // Start over if the route was replaced
            }

            currentRoute = routeTask;

            switch (routeState) {
                case NONE: // Basically, route was planned
                    if (travelledDistance >= (remainingDistanceToDestination + travelledDistance)/100)
                    {
                        String suggest = settings.getBoolean("com.obsatro.navui.setting.RoutePlanningSuggestDestinations", false)
                            ? "Suggest destinations on"
                            : "Suggest destinations off";
                        String voice = settings.getStringOrDefault("com.obsatro.navui.setting.PrimaryVoice", null);

                        String routeType;
                        if (currentRoute.isBlocked()) {
                            routeType = "Track";
                        } else {
                            switch (currentRoute.getRouteOptions().getSettings().getRouteType().ordinal()) {
                                case 0:
                                case 6:
                                    routeType = "Fastest";
                                    break;
                                case 1:
                                    routeType = "Shortest";
                                    break;
                                case 2:
                                    routeType = "Eco-friendly";
                                    break;
                                case 3:
                                    routeType = "Walking";
                                    break;
                                case 4:
                                    routeType = "Bicycle";
                                    break;
                                case 5:
                                    routeType = "Winding";
                                    break;
                                default:
                                    routeType = "Unknown";
                                    break;
                            }
                        }

                        String voiceName;
                        if (voice != null) {
                            voiceName = voice.replaceAll("%%", "-");
                            if (voiceName.endsWith("-")) {
                                voiceName = voiceName.substring(0, voiceName.length() - 1);
                            }
                        } else {
                            voiceName = "No voice installed";
                        }

                        drivingStatusReporter.logEvent(
                            Event2.of(new Property2[]{
                                new CategoryProperty("Driving"),
                                new ActionProperty("Started driving on route"),
                                new DimensionProperty("Configuration - suggest destination", suggest),
                                new DimensionProperty("Route type", routeType),
                                new DimensionProperty("Voice", voiceName),
                                new DimensionProperty("Mute",
                                        ((AudioVolumeController) muteSettings).isMuted()
                                        ? "Muted"
                                        : settings.getBoolean("com.obsatro.navui.setting.VoiceInstructionMute", false)
                                        ? "Alerts only"
                                        : "Unmuted"
                                ),
                                new DimensionProperty(
                                        "Orientation",
                                        context.getResources()
                                                .getConfiguration()
                                                .orientation == Configuration.ORIENTATION_PORTRAIT
                                                ? "Portrait"
                                                : "Landscape")
                            })
                        );

                        routeState = RouteState.ROUTE_STARTED;
                    }
                    break;

                case ROUTE_STARTED:
                    if ((remainingDistanceToDestination<200)) {
                        drivingStatusReporter.logEvent(
                                Event2.of(new Property2[]{
                                        new CategoryProperty("Driving"),
                                        new ActionProperty("Destination reached")
                                })
                        );
                        routeState = RouteState.ROUTE_FINISHED;
                    }
                    break;

                default:
            }
        }
    }

    /**
     * Resets the route state when the current route is replaced or cleared.
     */
    public final class RouteChangeListener implements CurrentRouteTask.RouteDataListener
    {

        RouteChangeListener(){}

        @Override
        public void onRouteData(RouteTask task)
        {
            if (task == null
                    || (!task.equals(currentRoute) && !task.isSameAs(currentRoute))) {
                routeState = RouteState.NONE; // Start over if the route was replaced
            }

            currentRoute = task;
        }
    }

    /** Responsible for sending output events about the driving status */
    public final EventListener drivingStatusReporter;

    /** The store to access the app settings */
    public final PreferenceStore settings;

    /** Source of the audio mute state */
    public final SettingsListeners muteSettings;

    /** App Context */
    public final Context context;

    /**
     * Constructor
     *
     * @param appContext Exposes the most global boundary of this app;
     * grants access to all its services and data
     */
    public RouteStatusMonitor(AppContext appContext)
    {
        super(appContext.getStorage());
        drivingStatusReporter = appContext.getTheme().getKit(EventListener.class);
        settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        muteSettings = appContext.getSystemPort().getSettingsListeners();
        context = appContext.getSystemPort().getContext();
    }
}
