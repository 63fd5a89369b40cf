/*
 * Holds the route, simulation and position tasks taken from app storage and derives a distance
 * formatter type from the distance unit setting and the country of the last trip status.
 * onSettingChanged rereads the unit and rebuilds the formatter with the stored country.
 * onCountryChanged, also reachable as positionListener, stores the new trip status, sets the Japan
 * and North America flags and rebuilds the formatter with the stored unit. The route helpers read
 * route options from the current route task to resolve destination and via-point locations for
 * arrival instructions. initTasks runs in the constructor, and releaseTasks releases and clears
 * the tasks so a later initTasks fetches them again.
 */
package app.nav.ui;

import android.content.Context;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteTask;
import app.util.CountryCodes;
import app.context.AppContext;
import app.screen.NavUtils;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.value.RouteInstruction;
import app.core.value.RouteRequest;
import app.core.value.TripStatus;
import app.navview.ViewHost;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.DistanceUnit;
import app.util.DebugFlags;
import app.util.DistanceFormatter;

/**
 * Keeps the distance formatter in line with the current country and the distance unit setting.
 */
public class DistanceFormatController implements PreferenceStore.PreferenceChangeListener {
    public final AppContext appServices;
    public final Context appContext;
    public final ViewHost viewHost;
    public final PreferenceStore settings;

    /**
     * Seeded from positionTask.getLastPosition in initTasks and replaced on each country change;
     * onSettingChanged allows it to be null.
     */
    public TripStatus currentCountry;
    public int settingsVersion;
    public boolean useImperialUnits;
    public boolean useAlternateUnits;
    /**
     * Null until the first onSettingChanged; onCountryChanged passes it to fromUnits as it is.
     */
    public DistanceUnit distanceUnit;
    public DistanceFormatter.DistanceFormatterType distanceFormatter;

    public CurrentRouteTask routeTask;
    public BelleRioTask simulationTask;
    public CurrentPositionTask positionTask;

    /**
     * One bound method reference, so the same listener instance can be handed out more than once.
     */
    public final CurrentPositionTask.SnapshotListener positionListener = this::onCountryChanged;

    public DistanceFormatController(final Context appContext, AppContext appServices) {
        this.appContext = appContext;
        this.appServices = appServices;
        this.viewHost = appServices.getTrafficPort();
        this.settings = this.appServices.getSystemPort().getSettings("com.obsatro.navui.settings");
    	// Runs from the constructor, so all three task fields are filled by the time the object is
    	// built.
    	initTasks();
    }

    /**
     * Returns current route info.
     */
    public RouteRequest getActiveRouteInfo() {
   	 // A null task or null route data yields null instead of throwing.
   	 RouteTask routeData = routeTask != null ? routeTask.getRouteData() : null;
   	 return routeData != null ? routeData.getRouteOptions() : null;
    }

    /**
     * Returns the destination of a route according to the given arrival instruction.
     * <p>
     * NOTE: use with care, this requires the instruction to be a route ({@link RouteInstruction.AnnouncementType#ARRIVAL}) instruction.
     * Any other value results in a thrown {@link IllegalArgumentException}.
     *
     * @param aInstruction the instruction
     * @return the corresponding destination.
     */
    public final Location2 getDestinationLocation(final RouteInstruction aInstruction) {
        // A null instruction and any announcement other than ARRIVAL both throw, and the message
        // says which case occurred.
        if (aInstruction == null || !RouteInstruction.AnnouncementType.ARRIVAL.equals(aInstruction.getAnnouncement())) {
            throw new IllegalArgumentException("Try to determine destination location with a "
                    + ((aInstruction == null) ? "null" : "non-arrival")  + " instruction");
        }
        RouteRequest activeRouteInfo = getActiveRouteInfo();
        // Null when there is no active route; the instruction itself is only checked, not used.
        return (activeRouteInfo != null ? activeRouteInfo.getEndLocation() : null);
    }

    /**
     * Returns the actual waypoint according to the given arrival waypoint instruction.
     * <p>
     * NOTE: use with care, this requires the instruction to be a route {@link RouteInstruction.AnnouncementType#ARRIVAL_WAYPOINT} instruction.
     * Any other value results in a thrown {@link IllegalArgumentException}.
     *
     * @param aInstruction the instruction
     * @return the corresponding waypoint.
     */
    public final Location2 getWaypointLocation(final RouteInstruction aInstruction) {
        if (aInstruction == null || !RouteInstruction.AnnouncementType.ARRIVAL_WAYPOINT.equals(aInstruction.getAnnouncement())) {
            throw new IllegalArgumentException("Try to determine waypoint location with a "
                    + ((aInstruction == null) ? "null" : "non-arrival-waypoint")  + " instruction");
        }
        // Stays null when there is no route or no via point matches.
        Location2 location = null;
        RouteRequest activeRouteInfo = getActiveRouteInfo();
        if (activeRouteInfo != null) {
            final GeoPoint targetLocation = aInstruction.getLocation();
            for (final Location2 viaPoint : activeRouteInfo.getViaPoints()) {
                // The map-matched position is compared when present, else the raw coordinate, and
                // the first equal via point wins. Example: via point A has a map-matched position
                // P1 and via point B has only coordinate P2; an instruction at P2 returns B.
                final GeoPoint actualPoint = viaPoint.getMapMatchedPosition() != null ? viaPoint.getMapMatchedPosition() : viaPoint.getCoordinate();
                if (actualPoint != null && actualPoint.equals(targetLocation)) {
                    location = viaPoint;
                    break;
                }
            }
        }
        return location;
    }

    public final void initTasks() {
        // Each task is fetched only while its field is null, so repeated calls keep the tasks
        // already held.
        if (routeTask == null) {
            routeTask = appServices.getStorage().getTask(CurrentRouteTask.class);
        }
        if (simulationTask == null) {
            simulationTask = appServices.getStorage().getTask(BelleRioTask.class);
		}
        if (positionTask == null) {
            positionTask = appServices.getStorage().getTask(CurrentPositionTask.class);
			// The country is seeded only together with a new position task, that is, on
			// construction or after releaseTasks.
			currentCountry = positionTask.getLastPosition();
        }
    }

	public void onCountryChanged(TripStatus trip) {
		if (DebugFlags.DEBUG_COUNTRY) { new StringBuilder().append("onCurrentCountryChanged(), country: ").append(trip); }

		// The trip is dereferenced without a null check, so callers must pass a non-null status.
		CountryCodes.CountryCode countryCode = trip.getSourceKind();
		// Both flags come from the same country code: Japan sets useAlternateUnits and North
		// American countries set useImperialUnits.
		this.useAlternateUnits = NavUtils.isJapan(countryCode);
		useImperialUnits = NavUtils.isNorthAmericanCountry(countryCode);
		
		this.currentCountry = trip;
		distanceFormatter = DistanceFormatter.DistanceFormatterType.fromUnits(distanceUnit, currentCountry.getSourceKind());

		if (DebugFlags.DEBUG_COUNTRY) {
			new StringBuilder().append("Country code: ").append(countryCode).append(" formatter set to: ").append(distanceFormatter.name());
		}
	}

    public void releaseTasks() {
    	if (routeTask != null) {
    		// Each task is released and then nulled, so initTasks will fetch a new one.
    		routeTask.release();
    		routeTask = null;
    	}
    	if (simulationTask != null) {
    		simulationTask.release();
    		simulationTask = null;
    	}
    	if (positionTask != null) {
    		positionTask.release();
    		positionTask = null;
    	}
    }

	@Override
	public void onSettingChanged(final PreferenceStore preferenceStore, final String key) {
        // The unit is reread on every change whatever the key, defaults to AUTOMATIC when unset,
        // and is kept in distanceUnit for later country changes.
        DistanceUnit unit = distanceUnit = NavUtils.getEnumSetting(preferenceStore, "com.obsatro.navui.setting.Distance", DistanceUnit.AUTOMATIC);
        TripStatus country = currentCountry;
        // With no known country, fromUnits gets a null country code.
        distanceFormatter = DistanceFormatter.DistanceFormatterType.fromUnits(unit, country != null ? country.getSourceKind() : null);
	}
}
