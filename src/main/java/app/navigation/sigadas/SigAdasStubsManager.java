package app.navigation.sigadas;

import app.core.AddressFields;
import app.core.GeoPoint;
import app.core.Location2;
import app.location.LocationData;
import app.core.value.TripStatus;
import app.route.elements.PrilaRiaInfo;
import app.route.elements.SigCountry;
import app.route.elements.SigPosition;
import app.route.elements.SigRoad;
import app.route.highwayexit.HighwayExitInfo;
import app.task.listener.LocationListener2;
import app.route.manager.CurrentPositionHandler;
import app.route.manager.RouteManagerInterface;
import app.route.manager.LocationInfoManager;
import app.map.events.MapManagerCoordinator;
import app.plate.parse.PlateRules;
import app.screen.NavUtils;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.util.StateCodes;
import app.tasks.TaskContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * {@link LocationListener2.LocationSetListener} for signal-stubs.
 * <p>
 * Keeps the stubs of the latest location set that lie inside the
 * stretch of route still ahead, requests a route lookup for each of them and
 * collects the resulting {@link HighwayExitInfo} entries in
 * {@link #results}.
 * </p>
 */
public final class SigAdasStubsManager implements LocationListener2.LocationSetListener {
	
	/**
	 * Issues one route lookup per pending stub; results come back through
	 * RouteResultHandler.onRoutesLoaded keyed by the stub's hash code.
	 */
	public final LocationInfoManager stubsRequester;
    
    /**
     * Guards the swap of pending and the refill of its maps in onLocationSet; onRoutesLoaded does
     * not take it.
     */
    public final Object lock = new Object();

    /**
     * Cleared at the start of every filterStubs call, so it holds entries for the latest location
     * set only.
     */
    public final List<LocationData> results = new ArrayList<>();
    
    public final CurrentPositionHandler settings;
    
    public final LocationListener2 navEvents;
    
    /**
     * Not set by the constructor; filterStubs and onRoutesLoaded read it, so it must be assigned
     * before the first location set arrives.
     */
    public RouteManagerInterface clock;
    
    /** Notified once all pending lookups have completed. */
    public final List<StubsListener> listeners = new CopyOnWriteArrayList<>();
    
    /** Handler for the current location set. */
    public RouteResultHandler pending = new RouteResultHandler();

    /** Resolves the listener source and the managers from the context. */
    public SigAdasStubsManager(final TaskContext context) {
    	this.navEvents = context.taskInterface.getService(LocationListener2.class);
        this.settings = ((MapManagerCoordinator) context.taskRegistry).getManager(CurrentPositionHandler.class);
        this.stubsRequester = ((MapManagerCoordinator) context.taskRegistry).getManager(LocationInfoManager.class);
    }
    
    /**
     * Checks if the road class is allowed in the given country.
     * 
     * @param vehicle - the road class connected to the stub.
     * @param tipIndex - the country of the stub.
     * @return True if it is allowed otherwise False.
     */
    public static boolean isCountryAllowed(
        final SigRoad.RoadClass vehicle,
        TripStatus tipIndex
    ) {
        // Null-tolerant comparison, so a missing source kind counts as not China.
        final boolean isChina =
            NavUtils.equalsNullable(
                CountryCodes.CountryCode.COUNTRY_CHN,
                tipIndex.getSourceKind()
            );
        final boolean allowed;
        // Road classes by ordinal: 0 and 4 always pass, 1 only outside China.
        switch(vehicle.ordinal()) {
            // Switching on the ordinal ties this rule to the declaration order of
            // SigRoad.RoadClass; reordering that enum changes which classes pass.
            case 0: case 4:
                allowed = true;
                break;
            case 1:
                allowed = isChina == false;
                break;
            default:
                allowed = false;
                break;
        };
        return allowed;
    }

    @Override
    public void onLocationSet(List<SigAdasStubsLocation> neighbors) {
        if(DebugFlags.logEnabled) {
            final StringBuilder msg = new StringBuilder();
            for (SigLocation event :
                NavUtils.orEmpty(neighbors)
            ) {
                GeoPoint pos = event.getCoord();
                msg.append("[")
                    .append(event.hashCode())
                    .append(", ")
                    .append(event.getRoadNumbers())
                    .append(", ")
                    .append(
                        event.getStreetName()
                    )
                    .append(", ")
                    .append("(")
                    .append(pos.getLatitude())
                    .append(", ")
                    .append(pos.getLongitude())
                    .append(")")
                    .append("], ");
            }
            // Trims the last ", " separator; the length guard keeps an empty message from going
            // negative.
            msg.setLength(
                msg.length() >= 2
            ?   msg.length() - 2 // This removes trailing ", " in the message
            :   msg.length()
            );
            msg.toString();
        }
        // Marking the old handler stale before replacing it makes late answers for the previous
        // set return early instead of adding results for outdated stubs.
        synchronized(lock) {
            // --------------------------------------------------------------
            pending.stale = true;
            pending = new RouteResultHandler();
            // --------------------------------------------------------------
            filterStubs(neighbors);
        }
    }

    public final void filterStubs(List<SigAdasStubsLocation> neighbors) {
        // Results are dropped even when no road or country check passes, so a rejected position
        // leaves the list empty.
        this.results.clear();
        final SigRoad current = (SigRoad) settings.getPositionSample();
		if (current == null) {
			return ;
		}
        boolean acceptCountry =
            isCountryAllowed(
                current.roadForm2,
                current.region
            );
		if(acceptCountry) {
            final int min = clock.getLastOffset();
            // Example: current offset 1000 and 500 remaining admit offsets 1001 to 1499; both ends
            // are excluded here, while onRoutesLoaded later accepts both ends.
            final int max = min + clock.getRemainingDistance();
            for (SigAdasStubsLocation locate : neighbors) {
                /*
                 * Only stubs whose offset lies
                 * strictly inside the window.
                 */
                boolean enlist = locate.offset > min &&
                    locate.offset < max;
                if(enlist) {
                    if (!locate.onActiveRoute) {
                        /*
                         * Skip a stub whose coordinate is already
                         * pending as a stub on the active route.
                         */
                        for (SigAdasStubsLocation other : pending.pendingByHash.values()) {
                            // Compares by coordinate, not by hash, because an on-route and an
                            // off-route stub at one point differ in onActiveRoute and so never
                            // share a hash code.
                            if (other.onActiveRoute && other.coord.equals(locate.coord)) {
                                enlist = false;
                                break;
                            }
                        }
                    } else {
                        /*
                         * A stub on the active route replaces pending
                         * off-route stubs at the same coordinate.
                         */
                        final List<SigAdasStubsLocation> replaced = new ArrayList<>();
                        for (SigAdasStubsLocation other : pending.pendingByHash.values()) {
                            if (!other.onActiveRoute && other.coord.equals(locate.coord)) {
                                replaced.add(other);
                            }
                        }
                        // Removal happens after the scan so the map is not changed while its
                        // values are iterated.
                        for (SigAdasStubsLocation other : replaced) {
                            pending.pendingByHash.remove(other.hashCode());
                        }
                    }
                    // At most three lookups per location set; stubs after the third are dropped in
                    // list order, and a stub with an equal hash overwrites the earlier entry.
                    if(enlist && pending.pendingByHash.size() < 3) {
                        pending.pendingByHash.put(locate.hashCode(), locate);
                    }
                }
            }
			if(pending.pendingByHash.isEmpty() == false) {
				// ---------------------------------------------------
				final RouteResultHandler pendingSnapshot =
					pending;
				// ---------------------------------------------------
				pending.ordered.addAll(pending.pendingByHash.values());
				// ordered is filled once before any request, since a callback may remove entries
				// from pendingByHash while this loop runs.
				for(SigAdasStubsLocation stub : pending.ordered) {
					if(DebugFlags.logEnabled) {
                        stub.hashCode();
					}
					// The stub's hash code is the key handed back in onRoutesLoaded to find the
					// stub again.
					this.stubsRequester.restoreRoute(
                        stub.coord,
                        pendingSnapshot,
                        stub.hashCode()
                    );
				}
			}
		}
    }

    public final class RouteResultHandler
        implements LocationInfoManager.RouteSegmentCallback
    {
        public final Map<
            Integer,
            SigAdasStubsLocation
        > pendingByHash = new HashMap<
            Integer,
            SigAdasStubsLocation
        >(3);
        /**
         * Set once a newer location set
         * replaces this handler.
         */
        public boolean stale;

        public final List<SigAdasStubsLocation> ordered =
            new ArrayList<>(3);

        @Override
        public void onSegmentsLoaded(
            int hash,
            List<Location2> routes
        ) {
            // Answers for a replaced handler are ignored, so a slow lookup never writes into
            // results of a newer set.
            if(stale) {
                /*
                 * We discard all for this location-set.
                 */
                return;
            }
            final SigAdasStubsLocation element =
                    pendingByHash.remove(hash);
            // A null element means an unknown or already answered hash; such a call adds nothing
            // and never fires the listeners.
            if(element != null) {
                /*
                 * Defaults used when the route
                 * carries no usable address.
                 */
                TripStatus tipIndex =
                    new SigCountry(
                        "",
                        CountryCodes.CountryCode.COUNTRY_UNKNOWN
                    );
                StateCodes.StateCode stateCode =
                    StateCodes.StateCode.STATE_UNKNOWN;
                boolean lookup = true;
                if(routes.isEmpty()) {
                    lookup = false;
                    if (DebugFlags.traceEnabled) {
                        element.hashCode();
                    }
                } else {
                    Location2 first =
                        routes.get(0);
                    if(DebugFlags.logEnabled) {
                        element.hashCode();
                    }
                    AddressFields address =
                        first.getAddressFields();
                    // The address is used only when its location is restored and a street name
                    // exists; the street name is then read as a region code.
                    lookup =
                    (   address != null                 &&
                        address.getLocation()
                        .isRestored() &&
                        address.getStreetName() != null
                    );
                    if (!lookup) {
                        if (DebugFlags.traceEnabled) {
                            element.hashCode();
                        }
                    } else {
                        tipIndex = address.getLocation();
                        tipIndex.getSourceKind();
                        stateCode =
                        StateCodes.fromCode(address.getStreetName());

                    }
                }
                // The window is read again because time has passed since the request; a stub that
                // left the window is dropped without a result.
                final int min = clock.getLastOffset();
                final int max = min + clock.getRemainingDistance();

				boolean acceptCountry =
					isCountryAllowed(
                        element.formOfWay,
                        tipIndex
                    );
                if(acceptCountry &&
                    element.offset >= min && element.offset <= max
                ) {
					CountryCodes.CountryCode
					countryInfo
						= tipIndex.getSourceKind();
					
					String roadNumbers = element.roadNumbers;
					String exitNumbers = element.exitNumbers;
                    PrilaRiaInfo shields = null;
                    // The do-while(false) runs the block once; shields stay null when road numbers
                    // are empty.
                    if(lookup) do {
                        // Fields are written into a fresh builder for each lookup before build.
                        SigPosition.SigPositionBuilder proxy =
                            new SigPosition.SigPositionBuilder();
                        proxy.latitude =
                            element.coord.getLatitudeMicro();
                        proxy.longitude =
                            element.coord.getLongitudeMicro();
                        proxy.state =
                            stateCode;
                        proxy.country =
                            countryInfo;
                        SigPosition marker =
                            proxy.build();
                        /*
                         * Shields are parsed only when
                         * road numbers are present.
                         */
                        if(NavUtils.hasText(roadNumbers)) {
                            shields =
                                (PrilaRiaInfo)PlateRules.parseCountryShields(
                                    marker, roadNumbers, false
                                );
                        }
                        HighwayExitInfo info =
                            new HighwayExitInfo(
                                element,
                                shields
                            );
                        results.add(info);
                    } while(false); else {
                        /*
                         * Without address data the stub is kept
                         * only if it carries any text.
                         */
                        if(
                            NavUtils.hasText(roadNumbers) ||
                            NavUtils.hasText(exitNumbers) ||
                            NavUtils.hasText(element.streetName) 
                        ) {
                            HighwayExitInfo info =
                                new HighwayExitInfo(
                                    element,
                                    null
                                );
                            results.add(info);
                        }
                    }
				} else {
					if(DebugFlags.logEnabled) {
						GeoPoint coord = element.coord;
						element.hashCode();
						coord.getLatitude();
						coord.getLongitude();
					}
				}
		        /*
		         * If the map of pending lookups still has entries,
		         * we are not done yet.
		         */

				if(
					pendingByHash.isEmpty() &&
					listeners.isEmpty() == false
				) {
					/*
					 * Triggered only at the end.
					 */
					for(StubsListener listener : listeners) {
						// Fires when the last pending lookup is answered, whether or not it added
						// a result; a dropped stub still counts as done.
						listener.onStubsReady();
					}
				}
			}
		}
    }

	public interface StubsListener {
		/**
		 * Called once all pending stub lookups have completed.
		 */
		void onStubsReady();		
	}
}
