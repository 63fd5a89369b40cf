package app.nav.ui;

import android.content.res.Resources;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask.RouteElement;
import com.obsatro.navui.taskkit.route.RouteElementsTask.RouteElementType;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavTimelineView.TimelineElement;

import app.core.Access;
import app.core.FuelProfile;
import app.core.FuelStationWaypoint;
import app.core.Place2;
import app.location.LocationData;
import d.a.a.k.safety.SafetyCamera;
import app.traffic.event.TrafficInfo;
import app.screens.PriceFormatter;
import app.navview.FuelInfo;
import app.poi.detail.ChargingStationDetails;
import app.vehicle.profile.VehicleProfile;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.ChargingThresholds;
import app.util.EvChargingCategory;
import app.util.FormattingUtils;
import app.util.Preconditions;

import java.util.List;

/**
 * Fabricates the data for timeline items from arbitrary route elements
 */
public final class TimelineItemFactory {
    public static final Companion Companion = new Companion();

    public CurrentRouteTask currentRouteTask;

    public final Resources resources;

    /**
     * Read for the mock parking spot count, the two parking overrides, the last country code and
     * the live fuel and EV POI switches.
     */
    public final PreferenceStore settings; // used to read preferences

    /**
     * Null-checked before the fuel price lookup; its profile supplies the fuel types that prices
     * are matched against.
     */
    public final VehicleProfileTask vehicleProfileTask;

    public TimelineItemFactory(VehicleProfileTask vehicleProfileTask, PreferenceStore settings, CurrentRouteTask currentRouteTask, Resources resources) {
        this.vehicleProfileTask = vehicleProfileTask;
        this.settings = settings;
        this.currentRouteTask = currentRouteTask;
        this.resources = resources;
    }

    /**
     * Leaves resources null, which makes every charging stop stay plain CHARGING_STOP.
     */
    public TimelineItemFactory(VehicleProfileTask vehicleProfileTask, PreferenceStore settings) {
        this.vehicleProfileTask = vehicleProfileTask;
        this.settings = settings;
        this.resources = null;
        this.currentRouteTask = null;
    }

    /**
     * Create a timeline item depending on a route element type
     *
     * @param element The route element to compose the view for
     * @return The composed timeline element adapter
     * @throws IllegalArgumentException if the route element is an unknown timeline event type
     */
    public final RouteElementAdapter createTimelineItem(RouteElement element) {
        // A null type goes to the else branch below, which reports it as an unknown type.
        RouteElementType type = element.getType();
        if (type != null) {
            TimelineElement timelineElement;
            // Every case either assigns timelineElement and breaks or throws, so the code after
            // the switch always has a kind to work with.
            switch (type) {
                case DESTINATION: {
                    timelineElement = TimelineElement.DESTINATION;
                }
                break;
                case TOLL_ROAD: {
                    timelineElement = TimelineElement.TOLL_ROAD;
                }
                break;
                case FERRY: {
                    timelineElement = TimelineElement.FERRY;
                }
                break;
                case CAR_SHUTTLE_TRAIN: {
                    timelineElement = TimelineElement.CAR_SHUTTLE_TRAIN;
                }
                break;
                case HIGHWAY_EXIT_INFORMATION: {
                    // The cast assumes every exit element is a LocationData. isSaved picks the
                    // RIGHT variants and isPoi picks ACTIVE; for example, saved and not a POI
                    // gives HIGHWAY_EXIT_INFORMATION_RIGHT_INACTIVE.
                    LocationData data = (LocationData) element;
                    if (data.isSaved()) {
                        timelineElement = data.isPoi() ? TimelineElement.HIGHWAY_EXIT_INFORMATION_RIGHT_ACTIVE :
                                TimelineElement.HIGHWAY_EXIT_INFORMATION_RIGHT_INACTIVE;
                    } else {
                        timelineElement = data.isPoi() ? TimelineElement.HIGHWAY_EXIT_INFORMATION_LEFT_ACTIVE :
                                TimelineElement.HIGHWAY_EXIT_INFORMATION_LEFT_INACTIVE;
                    }
                }
                break;
                case CHARGING_STOP: {
                    timelineElement = TimelineElement.CHARGING_STOP;
                    // Classification needs resources and a positive end time; otherwise the plain
                    // CHARGING_STOP stays. The value given to categoryForPower is the end time
                    // divided by 1000 as a double: 50000 gives 50.0.
                    if (this.resources != null && element.getEndTime() != Long.MIN_VALUE && element.getEndTime() > 0) {
                        ChargingThresholds evh = new ChargingThresholds(this.settings, this.resources);
                        EvChargingCategory category =
                                evh.categoryForPower((double) element.getEndTime() / 1000);
                        // A category other than these three leaves the plain CHARGING_STOP
                        // assigned above.
                        switch (category) {
                            case REGULAR:
                                timelineElement = TimelineElement.REGULAR_CHARGING_STOP;
                                break;
                            case SLOW:
                                timelineElement = TimelineElement.SLOW_CHARGING_STOP;
                                break;
                            case FAST:
                                timelineElement = TimelineElement.FAST_CHARGING_STOP;
                                break;
                        }
                    }
                }
                break;
                case VEHICLE_RANGE: {
                    // Only an end time of exactly 1 selects the electric variant; every other
                    // value, including 0 and 2, selects combustion.
                    if (element.getEndTime() == 1) {
                        timelineElement = TimelineElement.VEHICLE_RANGE_ELECTRIC;
                    } else {
                        timelineElement = TimelineElement.VEHICLE_RANGE_COMBUSTION;
                    }
                }
                break;
                case WAYPOINT: {
                    timelineElement = TimelineElement.WAYPOINT;
                }
                break;
                case POI: {
                    // The cast assumes every POI element is a FuelStationWaypoint; getTimes
                    // returns the Place2 whose category chooses the icon, and a null place gives a
                    // plain POI.
                    Place2 place = ((FuelStationWaypoint) element).getTimes();
                    if (place == null) {
                        timelineElement = TimelineElement.POI;
                    } else {
                        Place2.PlaceCategory category = place.getCategory();
                        // In this branch getCategory() is null, so the place is shown as a plain
                        // POI.
                        if (category == null) {
                            timelineElement = TimelineElement.POI;
                        } else {
                            // The match is on the ordinal, so these numbers depend on the
                            // declaration order of PlaceCategory; reordering that enum changes
                            // which icon each category gets.
                            switch (category.ordinal()) {
                                case 17:
                                    timelineElement = TimelineElement.POI_FERRY_TERMINAL;
                                    break;
                                case 30:
                                    timelineElement = TimelineElement.POI_PETROL_STATION;
                                    break;
                                case 37:
                                    timelineElement = TimelineElement.POI_REST_AREA;
                                    break;
                                case 74:
                                    timelineElement = TimelineElement.POI_CHARGING_STATION;
                                    break;
                                case 104:
                                    timelineElement = TimelineElement.POI_TRUCK_STOP;
                                    break;
                                default:
                                    // Categories not matched above fall back to POI_PARKING when
                                    // their group is PARKING, otherwise to POI.
                                    Place2.PlaceCategory categoryType = place.getCategory();
                                    timelineElement = (categoryType.group == Place2.CategoryGroup.PARKING)
                                            ? TimelineElement.POI_PARKING : TimelineElement.POI;
                                    break;
                            }
                        }
                    }
                }
                break;
                case CLIENT_EVENT: {
                    timelineElement = TimelineElement.CLIENT_EVENT;
                }
                break;
                case TRACK_START: {
                    timelineElement = TimelineElement.TRACK_START;
                }
                break;
                case ALTERNATIVE_ROUTE: {
                    // A negative end time gives SLOWER, while zero and positive values give
                    // FASTER; for example, -120 gives SLOWER and 0 gives FASTER.
                    timelineElement = (element.getEndTime() < 0)
                            ? TimelineElement.ALTERNATIVE_ROUTE_SLOWER
                            : TimelineElement.ALTERNATIVE_ROUTE_FASTER;
                }
                break;
                case SAFETY_CAM: {
                    // The cast assumes every SAFETY_CAM element is a SafetyCamera; each listed
                    // status maps one-to-one to a speed camera kind.
                    SafetyCamera safetyCamera = (SafetyCamera) element;
                    SafetyCamera.CameraType status = safetyCamera.getStatus();
                    // A null status reaches the throw below and is reported as unknown.
                    if (status != null) {
                        switch (status) {
                            case FIXED_SPEED_CAM:
                                timelineElement = TimelineElement.SPEED_CAMERA_FIXED_SPEED_CAM;
                                break;
                            case MOBILE_SPEED_CAM:
                                timelineElement = TimelineElement.SPEED_CAMERA_MOBILE_SPEED_CAM;
                                break;
                            case LIKELY_MOBILE_ZONE:
                                timelineElement = TimelineElement.SPEED_CAMERA_LIKELY_MOBILE_ZONE;
                                break;
                            case AVERAGE_SPEED_ZONE:
                                timelineElement = TimelineElement.SPEED_CAMERA_AVERAGE_SPEED_ZONE;
                                break;
                            case SPEED_ENFORCEMENT_ZONE:
                                timelineElement = TimelineElement.SPEED_CAMERA_SPEED_ENFORCEMENT_ZONE;
                                break;
                            case RED_LIGHT_CAM:
                                timelineElement = TimelineElement.SPEED_CAMERA_RED_LIGHT_CAM;
                                break;
                            case RED_LIGHT_AND_SPEED_CAM:
                                timelineElement = TimelineElement.SPEED_CAMERA_RED_LIGHT_AND_SPEED_CAM;
                                break;
                            case TRAFFIC_RESTRICTION_CAM:
                                timelineElement = TimelineElement.SPEED_CAMERA_TRAFFIC_RESTRICTION_CAM;
                                break;
                            case FIXED_DANGER_ZONE:
                                timelineElement = TimelineElement.SPEED_CAMERA_FIXED_DANGER_ZONE;
                                break;
                            case FIXED_CERTIFIED_ZONE:
                                timelineElement = TimelineElement.SPEED_CAMERA_FIXED_CERTIFIED_ZONE;
                                break;
                            case MOBILE_RISK_ZONE:
                                timelineElement = TimelineElement.SPEED_CAMERA_MOBILE_RISK_ZONE;
                                break;
                            case BLACKSPOT:
                                timelineElement = TimelineElement.SPEED_CAMERA_ACCIDENT_BLACKSPOTS;
                                break;
                            case RAILWAY:
                                timelineElement = TimelineElement.SPEED_CAMERA_RAILWAY;
                                break;
                            default:
                                // Reached only for a status that has no case above; it uses the
                                // same message prefix as the null path.
                                String message = "Unknown SafetyLocationType " + safetyCamera.getStatus().name();
                                throw new IllegalArgumentException(message);
                        }
                        // Leaves the outer switch; without it, a matched status would fall through
                        // to the throw below.
                        break;
                    }
                    String message = "Unknown SafetyLocationType " + status;
                    throw new IllegalArgumentException(message);
                }
                case ROUTE_TRAFFIC_INCIDENT: {
                    // The cast assumes every incident element is a TrafficInfo.
                    TrafficInfo incident = (TrafficInfo) element;
                    TrafficInfo.EventType eventType = incident.getEventType();
                    // Same as the camera case: a null event type is reported as unknown.
                    if (eventType != null) {
                        switch (eventType) {
                            // INFO and UNKNOWN share the generic traffic info kind; every other
                            // listed type maps one-to-one.
                            case INFO:
                            case UNKNOWN:
                                timelineElement = TimelineElement.TRAFFIC_INFO;
                                break;
                            case ROADCLOSURE:
                                timelineElement = TimelineElement.TRAFFIC_ROAD_CLOSED;
                                break;
                            case SLIPROADCLOSURE:
                                timelineElement = TimelineElement.TRAFFIC_SLIP_ROAD_CLOSED;
                                break;
                            case LANECLOSED:
                                timelineElement = TimelineElement.TRAFFIC_LANE_CLOSED;
                                break;
                            case ROADWORK:
                                timelineElement = TimelineElement.TRAFFIC_ROADWORKS;
                                break;
                            case ACCIDENT:
                                timelineElement = TimelineElement.TRAFFIC_ACCIDENT;
                                break;
                            case WIND:
                                timelineElement = TimelineElement.TRAFFIC_WIND;
                                break;
                            case ICE:
                                timelineElement = TimelineElement.TRAFFIC_ICE;
                                break;
                            case FOG:
                                timelineElement = TimelineElement.TRAFFIC_FOG;
                                break;
                            case RAIN:
                                timelineElement = TimelineElement.TRAFFIC_RAIN;
                                break;
                            case JAM:
                                timelineElement = TimelineElement.TRAFFIC_JAM;
                                break;
                            case DANGEROUSCONDITIONS:
                                timelineElement = TimelineElement.TRAFFIC_DANGEROUS;
                                break;
                            default:
                                String message = "Unknown TrafficIncidentCategory " + incident.getEventType().name();
                                throw new IllegalArgumentException(message);
                        }
                        // Leaves the outer switch, so a matched event type never reaches the throw
                        // below.
                        break;
                    }
                    String message = "Unknown TrafficIncidentCategory " + eventType;
                    throw new IllegalArgumentException(message);
                }
                default: {
                    // Any type without its own case, even when not null, ends here.
                    String message = "Unknown RouteElementType " + element.getType().name();
                    throw new IllegalArgumentException(message);
                }
            }
            // These fields are copied unchanged into the adapter, except leadTimeOrCount and
            // layoutStyle, which the branches below may rewrite for destinations and POIs.
            String elementId = element.getTitle();
            int position = element.getPosition();
            int length = element.length();
            long endTime = element.getEndTime();
            long leadTimeOrCount = element.getDurationValue();
            long layoutStyle = element.getStartTime();
            String name = element.getName();
            StringDescriptor attributeDescriptor;
            boolean showParking = false;
            if (timelineElement == TimelineElement.DESTINATION) {
                try {
                    // A missing or unreadable setting throws PreferenceException, which is caught
                    // so the element's own count stays.
                    int mockSpots = NavUtils.getIntSetting(settings, "com.obsatro.navui.setting.feature.live.poi.mock_parking_spots");
                    if (mockSpots >= 0) { // only a non-negative setting overrides the element's count
                        leadTimeOrCount = mockSpots;
                    }
                } catch (PreferenceStore.PreferenceException ignored) {
                }
                // Long.MIN_VALUE leaves layoutStyle untouched; otherwise a positive count gives 1
                // and zero or a negative count gives 0. Example: a mock setting of 3 replaces the
                // count and gives layoutStyle 1.
                if (leadTimeOrCount != Long.MIN_VALUE) {
                    layoutStyle = (leadTimeOrCount != 0 && leadTimeOrCount >= 0) ? 1 : 0;
                }
                // Both overrides default to false, so showParking is true only when at least one
                // is set; only destinations can set it.
                boolean parkingOv = settings.getBoolean("com.obsatro.navui.setting.timeline.show.parking.override", false);
                boolean truckParkingOv = settings.getBoolean("com.obsatro.navui.setting.timeline.show.truck_parking.override", false);
                showParking = parkingOv || truckParkingOv;
                attributeDescriptor = null;
            } else if (timelineElement.isHighwayExit()) {
                try {
                    // If reading the country code fails, the attribute is null rather than the
                    // exception spreading.
                    String defaultCountryCode = settings.getString("com.obsatro.navui.setting.last.country.code");
                    attributeDescriptor = element.getAttribute(defaultCountryCode);
                } catch (PreferenceStore.PreferenceException ignored) {
                    attributeDescriptor = null;
                }
            } else if (timelineElement.isPoi()) {
                StaticStringDescriptor stringDescriptor = null;
                // A null result skips both the price and the charger lookups and leaves the POI
                // without an attribute.
                FuelStationWaypoint fuel = Preconditions.castTo(element, FuelStationWaypoint.class);
                if (fuel != null) {
                    boolean fuelEnabled = settings.getBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_LIVE_POI_SERVICE_FUEL_STATIONS", false);
                    boolean evEnabled = settings.getBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_LIVE_POI_SERVICE_EV_STATIONS", false);
                    // A price needs the fuel switch on, a profile task present and a non-empty
                    // fuel list on the element; the list is then narrowed to the profile's fuel
                    // types.
                    if (fuelEnabled && vehicleProfileTask != null) {
                        List<FuelProfile> fuelTypes = fuel.getTrafficEvents();
                        if (fuelTypes != null && !fuelTypes.isEmpty()) {
                            // Assumes the active profile is a VehicleProfile; any other
                            // implementation throws ClassCastException.
                            List<VehicleProfileTask.VehicleProfile.FuelType> lhs = ((VehicleProfile) vehicleProfileTask.getProfile())
                                    .fuelTypes;
                            List<FuelProfile> fuelsToLookFor = FormattingUtils
                                    .filterByProfile(fuelTypes, lhs);
                            if (fuelsToLookFor != null && !fuelsToLookFor.isEmpty()) {
                                PriceFormatter priceFormatter = new PriceFormatter(fuel, settings);
                                List<FuelInfo> fuelInfoItems = priceFormatter.distinctItems(fuelsToLookFor);
                                // Only the first distinct item's short price is shown; an empty
                                // string leaves the descriptor null.
                                String shortPrice = fuelInfoItems.get(0).shortPrice;
                                boolean hasPrice = shortPrice.length() > 0;
                                if (hasPrice) {
                                    stringDescriptor = new StaticStringDescriptor(shortPrice);
                                } else {
                                    stringDescriptor = null;
                                }
                            }
                        }
                    }
                    // This does not depend on the fuel switch. The cast assumes the summary is
                    // ChargingStationDetails, and -1 available points leaves layoutStyle
                    // unchanged. Example: 4 available gives 2, while 0 gives 3.
                    if (evEnabled) {
                        Access access = fuel.getSummary();
                        if (access != null) {
                            int availableChargers = ((ChargingStationDetails) access).availableChargingPoints;
                            if (availableChargers != -1) {
                                layoutStyle = (availableChargers > 0) ? 2 : 3;
                            }
                        }
                    }

                    // Null unless a non-empty price was found above; charger availability affects
                    // only layoutStyle.
                    attributeDescriptor = stringDescriptor;
                } else {
                    attributeDescriptor = null;
                }
            } else {
                attributeDescriptor = null;
            }
            // The argument order must match the adapter's constructor: kind, title, position,
            // length, end time, count, style, attribute, parking flag and name, followed by null
            // and 0x400 for every item.
            return new RouteElementAdapter(timelineElement,
                    elementId,
                    position,
                    length,
                    endTime,
                    leadTimeOrCount,
                    layoutStyle,
                    attributeDescriptor,
                    showParking, name, null, 0x400);
        } else {
            String message = "Unknown RouteElementType " + type;
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * The companion
     */
    public static final class Companion {
    }
}
