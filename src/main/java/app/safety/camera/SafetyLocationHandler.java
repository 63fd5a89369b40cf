/*
 * Tracks the single safety camera currently announced to a route-element listener. Each batch of
 * camera elements is sorted by camera type code and filtered. Its first passing element is
 * compared with the one held in currentLocation, and the listener hears onRemoved, onAdded or
 * onMoved, so at most one camera is active at a time. The constructor also creates the
 * CountryWarningController and takes the settings and report sink that SafetyLocationFilter reads.
 */
package app.safety.camera;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import d.a.a.k.safety.SafetyCameraElement;
import app.core.value.RouteTask;
import app.route.manager.CurrentPositionHandler;
import app.route.manager.NavigationManager;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.ReportSink;
import d.a.a.q0.functional.Lists;
import app.task.listener.LocationListener2;
import app.tasks.TaskContext;
import app.util.DebugFlags;
import support.text.StringBuilders;

import java.util.Collections;
import java.util.List;

public final class SafetyLocationHandler implements LocationListener2.LocationNamesListener {
    public final LocationListener2 routeSource;
    /**
     * Last element passed to the listener; it is only set while a listener is attached.
     */
    public SafetyCameraElement currentLocation;
    public final CurrentPositionHandler locationStore;
    public RouteElementsTask.ElementEventListener listener;
    public final NavigationManager routeService;
    public boolean busy;
    public boolean settingsRegistered;
    public final CountryWarningController countryController;
    public final PreferenceStore settings;
    public final ReportSink preferences;

    /**
     * Constructor
     *
     * @param taskComponentContext the task component context
     * @param locationStore the task providing the current location
     * @param routeService the RouteService instance
     * @param routeSource the active route task
     */
    public SafetyLocationHandler(TaskContext taskComponentContext,
                          CurrentPositionHandler locationStore,
                          NavigationManager routeService,
                          LocationListener2 routeSource) {
        this.routeSource = routeSource;
        this.locationStore = locationStore;
        this.routeService = routeService;
        this.countryController = new CountryWarningController(taskComponentContext);
        this.settings = taskComponentContext.system.getSettings("com.obsatro.navui.settings");
        this.preferences = taskComponentContext.system.getReportSink();
        this.busy = false;
    }

    @Override
    public void onLocationNames(List<SafetyCameraElement> locations) {
        // Sorts the caller's list in place, so the list must be modifiable; the stable sort keeps
        // input order among equal type codes.
        Collections.sort(locations, StartOffsetComparator.INSTANCE);

        final RouteTask route = routeService.getCurrentRoute();
        // With a route present the filter drops elements that are not on the active route; without
        // one it keeps them.
        final boolean showHidden = route != null;

        /* only one safety cam per time */
        SafetyCameraElement location = (SafetyCameraElement) Lists
                .findFirst(locations, new SafetyLocationFilter(this, showHidden)).orNull();


        boolean alreadySeen = false;
        if (location != null) {
            RouteElementsTask.ElementReference currentLocation = this.currentLocation;
            // isSameAs ignores offsets, so the same camera reported at a new route offset counts
            // as already seen.
            if (currentLocation == null || !currentLocation.isSameAs(location)) {
                alreadySeen = false;
            } else {
                alreadySeen = true;
            }
        }
        if (DebugFlags.DEBUG_SAFETY && !NavUtils.isEmptyCollection(locations)) {
            String message = "setSafetyLocations - location=" + location
                    + " alreadySeen=" + alreadySeen
                    + " currentLocation=" + this.currentLocation
                    + " locations=" + locations;
        }

        // Example: holding A and receiving B gives onRemoved(A) then onAdded(B); receiving a match
        // for A gives only onMoved with the new object; receiving nothing gives onRemoved(A) and
        // clears the state.
        if (!alreadySeen && this.currentLocation != null) {
            if (DebugFlags.DEBUG_SAFETY) {
                StringBuilders.newBuilder("finishing location:").append(this.currentLocation).toString();
            }
            if (this.listener != null) {
                this.listener.onRemoved(this.currentLocation);
            }
            this.currentLocation = null;
        }
        if (location != null && this.listener != null) {
            if (alreadySeen) {
                this.listener.onMoved(location);
            } else {
                this.listener.onAdded(location);
            }
            this.currentLocation = location;
        }
    }
}
