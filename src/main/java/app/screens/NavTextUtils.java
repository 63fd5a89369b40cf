package app.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.core.Location2;
import app.core.TaskContext;
import app.core.result.PlaceResult;
import app.core.result.PoiResult;
import app.core.value.RouteInstruction;
import app.core.value.RoutePlanner;
import app.guidance.instruction2.DriveSide;
import app.guidance.instruction2.InstructionType;
import app.guidance.instruction2.JunctionType;
import app.horizon.DangerousGoodsEntry;
import app.horizon.DangerousGoodsRestrictions;
import app.search.provider.SearchParams;
import app.util.CoordinateParser;
import app.util.DmTuple;
import app.util.Quadruple;
import app.data.Mapper;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.ConcatenatingStringDescriptor;
import app.ui.descriptor.string.EmptyStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.TrackTask;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import kotlin.jvm.functions.Function1;
import app.core.value.LaneGuidance2;
import app.core.value.PositionSample;
import app.core.value.RouteRequest;
import app.navigation.guidance.CostMode;
import app.data.LazySupplier;
import app.data.Result2;
import app.guidance.instruction2.ExitType;
import app.horizon.HorizonPoint;
import app.horizon.VehicleHorizonSegment;
import app.navigation.guidance.ScaledSpan;
import app.navview.TimelineItemData;
import app.parking.info.WeatherInfo;
import app.reporting.TextReporter;
import app.route.restriction.ui.RestrictionItemFactory;
import app.route.restriction.ui.RouteElementIdsKt;
import app.route.restriction.ui.RouteElementKey;
import app.route.segment.RouteSegmentInfo;
import app.route.summary.RouteProgressState;
import app.screen.NavUtils;
import app.search3.LocationLite;
import app.util.CountryCodes;
import app.weather.forecast2.WeatherForecast;

/**
 * Text, time, list and uri helpers shared by the screens, presenters and actions (some callers
 * name it ListUtils).
 */
public final class NavTextUtils {

    private NavTextUtils() {
    }

    // ---- stored locations ----

    /** Releases the stored location that the name (a screen argument) refers to, if there is one. */
    public static void deleteNamedLocation(final TaskContext storage, final String name) {
        if (name == null) {
            return;
        }
        final Location2 location = storage.getTask(name);
        if (location != null) {
            location.release();
        }
    }

    /** Releases each location of the list; the list itself is left to the caller. */
    public static void deleteLocations(final List<? extends Location2> locations) {
        if (locations != null) {
            for (final Location2 location : locations) {
                if (location != null) {
                    location.release();
                }
            }
        }
    }

    /** Same as {@link #deleteLocations}. */
    public static void releaseAll(final List<? extends Location2> locations) {
        deleteLocations(locations);
    }

    /** A new list of copies of the locations; the caller releases the copies. */
    public static List<Location2> copyRoutes(final List<? extends Location2> locations) {
        final List<Location2> copies = new ArrayList<>(locations.size());
        for (final Location2 location : locations) {
            copies.add(location.copy());
        }
        return copies;
    }

    /** A new list of copies of the locations that the filter accepts (returns Boolean.TRUE for). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List<Location2> filterRoutes(final List<? extends Location2> locations, final Mapper filter) {
        final List<Location2> copies = new ArrayList<>();
        for (final Location2 location : locations) {
            if (Boolean.TRUE.equals(filter.apply(location))) {
                copies.add(location.copy());
            }
        }
        return copies;
    }

    /** Whether a location of the list has the name, ignoring case. */
    public static boolean containsNamedPlace(final List<? extends Location2> locations, final String name) {
        if (locations != null && name != null) {
            for (final Location2 location : locations) {
                if (name.equalsIgnoreCase(location.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- lists ----

    /** A mutable list holding the one item. */
    public static <T> List<T> wrapInList(final T item) {
        final List<T> list = new ArrayList<>(1);
        list.add(item);
        return list;
    }

    /** The item at the index, or null when the list is null or shorter. */
    public static <T> T getItemAt(final List<T> list, final int index) {
        return (list != null && index >= 0 && index < list.size()) ? list.get(index) : null;
    }

    /** The first element of each pair, in order. */
    public static <A, B> List<A> getFirstOfPairs(final List<Pair<A, B>> pairs) {
        final List<A> firsts = new ArrayList<>(pairs.size());
        for (final Pair<A, B> pair : pairs) {
            firsts.add(pair.first);
        }
        return firsts;
    }

    // ---- uris ----

    /** The uri that the text names when it is a "pubsub" uri, else null. */
    public static Uri parsePubsubUri(final String text) {
        if (text == null || !text.startsWith("pubsub:")) {
            return null;
        }
        return Uri.parse(text);
    }

    /** The uri's host (the action or screen name), or null. */
    public static String getUriHost(final Uri uri) {
        return uri.getHost();
    }

    /** The uri's query parameters, name to (first) value. */
    public static HashMap<Object, Object> parseUriParams(final Uri uri) {
        final HashMap<Object, Object> params = new HashMap<>();
        if (uri.isHierarchical()) {
            for (final String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    /** Puts each query parameter of the uri into the intent as a string extra. */
    public static void copyUriParameters(final Uri uri, final Intent intent) {
        if (uri.isHierarchical()) {
            for (final String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
    }

    /**
     * Makes the intent open the screen that the uri's first path segment names, with the uri's
     * query parameters as extras; the "history" parameter (a {@link app.menu.SaveMode} name, as
     * "clear") gives the launch flags.
     */
    public static void parseScreenUri2(final Uri uri, final Intent intent) {
        final List<String> segments = uri.getPathSegments();
        if (!segments.isEmpty()) {
            intent.setAction(segments.get(0));
        }
        copyUriParameters(uri, intent);
        final String history = uri.isHierarchical() ? uri.getQueryParameter("history") : null;
        if (history != null) {
            intent.addFlags(app.menu.SaveMode.valueOf(history.toUpperCase(Locale.ENGLISH)).flags);
        }
    }

    // ---- times and durations ----

    /** A clock time (epoch seconds, shown as UTC: callers pass times already moved to the zone) as "H:mm". */
    public static QuantityDescriptor formatClockTime24(final long epochSeconds) {
        final String value = DateTimeFormatter.ofPattern("H:mm", Locale.getDefault())
                .format(Instant.ofEpochSecond(epochSeconds).atOffset(ZoneOffset.UTC));
        return new QuantityDescriptor(new StaticStringDescriptor(value), EmptyStringDescriptor.EMPTY);
    }

    /** A clock time (epoch seconds, as for {@link #formatClockTime24}) as "h:mm" with an AM or PM unit. */
    public static QuantityDescriptor formatClockTime12(final long epochSeconds) {
        final int hourOfDay = Instant.ofEpochSecond(epochSeconds).atOffset(ZoneOffset.UTC).getHour();
        final String value = DateTimeFormatter.ofPattern("h:mm", Locale.getDefault())
                .format(Instant.ofEpochSecond(epochSeconds).atOffset(ZoneOffset.UTC));
        return new QuantityDescriptor(new StaticStringDescriptor(value),
                new ResourceStringDescriptor(hourOfDay < 12 ? R.string.navui_time_unit_am : R.string.navui_time_unit_pm));
    }

    /**
     * A stored place's time (epoch seconds) as the device's date and time, for places that are
     * labelled by when they were marked.
     */
    public static StringDescriptor getTimeDisplay(final long epochSeconds) {
        return new app.ui.descriptor.string.FakeStringDescriptor(context -> {
            final java.util.Date date = new java.util.Date(epochSeconds * 1000L);
            return android.text.format.DateFormat.getDateFormat(context).format(date) + " "
                    + android.text.format.DateFormat.getTimeFormat(context).format(date);
        });
    }

    /** A planning task plans a long-distance EV route when its current plan has charging stops. */
    public static boolean isLongDistanceEvRoutePlanning(final RoutePlanningTask planningTask) {
        final RoutePlanner plan = planningTask.getRouteRequest();
        return plan != null && plan.getChargingStops() != null && !plan.getChargingStops().isEmpty();
    }

    /** The destination's offset from the local zone as "+H:MM", empty when both agree. */
    public static StringDescriptor getTimeZoneDifference(final TimeZone local, final TimeZone destination, final long fixTime) {
        if (local == null || destination == null) {
            return EmptyStringDescriptor.EMPTY;
        }
        final int offsetSeconds = (destination.getOffset(fixTime) - local.getOffset(fixTime)) / 1000;
        return offsetSeconds == 0 ? EmptyStringDescriptor.EMPTY : getOffsetText(offsetSeconds);
    }

    /** A time zone offset in seconds as "+H:MM" or "-H:MM". */
    public static StringDescriptor getOffsetText(final int offsetSeconds) {
        final int minutes = Math.abs(offsetSeconds) / 60;
        return new StaticStringDescriptor(String.format(Locale.ROOT, "%s%d:%02d",
                offsetSeconds < 0 ? "-" : "+", minutes / 60, minutes % 60));
    }

    /**
     * A duration in seconds as hours and minutes: one part (minutes) under an hour, else two (hours,
     * then minutes).
     */
    public static List<QuantityDescriptor> getShortDurationParts(final int seconds) {
        final Pair<QuantityDescriptor, QuantityDescriptor> pair = getDurationPair(seconds);
        if (pair.second == QuantityDescriptor.EMPTY) {
            return Collections.singletonList(pair.first);
        }
        final List<QuantityDescriptor> parts = new ArrayList<>(2);
        parts.add(pair.first);
        parts.add(pair.second);
        return parts;
    }

    /** As {@link #getShortDurationParts}; the second is EMPTY under an hour. */
    public static Pair<QuantityDescriptor, QuantityDescriptor> getDurationPair(final int seconds) {
        final int totalMinutes = Math.round(Math.abs(seconds) / 60f);
        if (totalMinutes < 60) {
            return new Pair<>(minutes(totalMinutes), QuantityDescriptor.EMPTY);
        }
        return new Pair<>(new QuantityDescriptor(new StaticStringDescriptor(String.valueOf(totalMinutes / 60)),
                new ResourceStringDescriptor(R.string.navui_time_unit_hours)), minutes(totalMinutes % 60));
    }

    /** A duration in seconds as one quantity: minutes under an hour, else "H:MM" hours. */
    public static QuantityDescriptor formatDurationSeconds(final int seconds) {
        final int totalMinutes = Math.round(Math.abs(seconds) / 60f);
        if (totalMinutes < 60) {
            return minutes(totalMinutes);
        }
        return new QuantityDescriptor(new StaticStringDescriptor(String.format(Locale.ROOT, "%d:%02d",
                totalMinutes / 60, totalMinutes % 60)), new ResourceStringDescriptor(R.string.navui_time_unit_hours));
    }

    /** As {@link #formatDurationSeconds}, the value led by "+" or "-" when showSign is set (zero has none). */
    public static QuantityDescriptor formatSignedDurationWithSign(final int seconds, final boolean showSign) {
        final QuantityDescriptor duration = formatDurationSeconds(seconds);
        if (!showSign || Math.round(Math.abs(seconds) / 60f) == 0) {
            return duration;
        }
        return new QuantityDescriptor(new ConcatenatingStringDescriptor(new StaticStringDescriptor(seconds < 0 ? "-" : "+"), duration.value), duration.unit);
    }

    /** A signed duration in seconds as text, such as "+5 min"; null without a duration. */
    public static String formatSignedDuration(final Context context, final Integer seconds) {
        if (seconds == null) {
            return null;
        }
        final QuantityDescriptor duration = formatSignedDurationWithSign(seconds, true);
        return duration.value.resolve(context) + " " + duration.unit.resolve(context);
    }

    // ---- instructions ----

    /**
     * The advice type shown for the instruction: arrival, ferry, shuttle train, freeway and (with
     * tollgate guidance on) tollgate maneuvers get their own types; keep and exit maneuvers at a
     * fork give LEFT or RIGHT; "take the n-th turn" gives SECOND/THIRD_LEFT/RIGHT when side roads are
     * displayed; any other maneuver is typed by its turn direction. Null without an instruction.
     */
    public static InstructionType getInstructionType(final RouteInstruction instruction, final boolean unusedFlag,
            final int distance, final boolean tollgateGuidance, final boolean displaySideRoads) {
        if (instruction == null) {
            return null;
        }
        final RouteInstruction.ManeuverType maneuver = instruction.getManeuverType();
        if (maneuver != null) {
            switch (maneuver) {
                case ARRIVE:
                    return InstructionType.ARRIVAL;
                case ARRIVE_LEFT:
                    return InstructionType.ARRIVAL_LEFT;
                case ARRIVE_RIGHT:
                    return InstructionType.ARRIVAL_RIGHT;
                case WAYPOINT_APPROACH:
                case WAYPOINT_REACHED:
                    return InstructionType.ARRIVAL_WAYPOINT;
                case WAYPOINT_LEFT:
                    return InstructionType.ARRIVAL_WAYPOINT_LEFT;
                case WAYPOINT_RIGHT:
                    return InstructionType.ARRIVAL_WAYPOINT_RIGHT;
                case TAKE_FERRY:
                case AHEAD_TAKE_FERRY:
                    return InstructionType.FERRY;
                case TAKE_CAR_TRAIN:
                case AHEAD_TAKE_CAR_TRAIN:
                    return InstructionType.CAR_SHUTTLE_TRAIN;
                case ENTER_FREEWAY:
                case ENTER_HIGHWAY:
                case ENTER_MOTORWAY:
                    return InstructionType.FREEWAY;
                case TOLLGATE:
                    return tollgateGuidance ? InstructionType.TOLLGATE : InstructionType.STRAIGHT;
                case KEEP_LEFT:
                case AHEAD_KEEP_LEFT:
                case AHEAD_EXIT_LEFT:
                case MOTORWAY_EXIT_LEFT:
                    return InstructionType.LEFT;
                case KEEP_RIGHT:
                case AHEAD_KEEP_RIGHT:
                case AHEAD_EXIT_RIGHT:
                case MOTORWAY_EXIT_RIGHT:
                    return InstructionType.RIGHT;
                case TAKE_NTH_LEFT:
                    if (displaySideRoads && instruction.getSignpostCount() == 2) {
                        return InstructionType.SECOND_LEFT;
                    }
                    if (displaySideRoads && instruction.getSignpostCount() == 3) {
                        return InstructionType.THIRD_LEFT;
                    }
                    return InstructionType.LEFT;
                case TAKE_NTH_RIGHT:
                    if (displaySideRoads && instruction.getSignpostCount() == 2) {
                        return InstructionType.SECOND_RIGHT;
                    }
                    if (displaySideRoads && instruction.getSignpostCount() == 3) {
                        return InstructionType.THIRD_RIGHT;
                    }
                    return InstructionType.RIGHT;
                default:
                    break;
            }
        }
        final RouteInstruction.TurnDirection direction = instruction.getTurnDirection();
        if (direction == null) {
            return InstructionType.STRAIGHT;
        }
        if (instruction.getJunctionType() == RouteInstruction.JunctionType.BIFURCATION) {
            // A fork only tells the side to keep.
            switch (direction) {
                case BEAR_LEFT:
                case LEFT:
                case SHARP_LEFT:
                    return InstructionType.LEFT;
                default:
                    return InstructionType.RIGHT;
            }
        }
        switch (direction) {
            case BEAR_RIGHT:
                return InstructionType.BEAR_RIGHT;
            case RIGHT:
                return InstructionType.RIGHT;
            case SHARP_RIGHT:
                return InstructionType.SHARP_RIGHT;
            case BEAR_LEFT:
                return InstructionType.BEAR_LEFT;
            case LEFT:
                return InstructionType.LEFT;
            case SHARP_LEFT:
                return InstructionType.SHARP_LEFT;
            case U_TURN:
                // A U-turn turns across the traffic: to the left where traffic keeps right.
                return getDrivingSide(instruction) == DriveSide.LEFT ? InstructionType.U_TURN_RIGHT : InstructionType.U_TURN_LEFT;
            default:
                return InstructionType.STRAIGHT;
        }
    }

    /**
     * The junction kind for the instruction's icons: a roundabout, a fork (a motorway exit is the
     * multi-carriageway fork) or a regular junction.
     */
    public static JunctionType getJunctionType(final RouteInstruction instruction) {
        final RouteInstruction.JunctionType junction = instruction.getJunctionType();
        if (junction == RouteInstruction.JunctionType.ROUNDABOUT) {
            return JunctionType.ROUNDABOUT;
        }
        if (junction == RouteInstruction.JunctionType.BIFURCATION) {
            final RouteInstruction.ManeuverType maneuver = instruction.getManeuverType();
            return maneuver == RouteInstruction.ManeuverType.MOTORWAY_EXIT_LEFT
                    || maneuver == RouteInstruction.ManeuverType.MOTORWAY_EXIT_RIGHT
                    ? JunctionType.BIFURCATION_MULTI_CARRIAGEWAY : JunctionType.BIFURCATION;
        }
        return JunctionType.REGULAR;
    }

    /** The side of the road that traffic keeps to at the instruction; right unless it says left. */
    public static DriveSide getDrivingSide(final RouteInstruction instruction) {
        return instruction.getSide() == RouteInstruction.Side.LEFT ? DriveSide.LEFT : DriveSide.RIGHT;
    }

    // ---- coordinates ----

    /**
     * The position as text in the format: decimal degrees ("52.379189 4.899431"), decimal degrees
     * with compass letters ("N 52.379189 E 4.899431"), degrees, minutes and seconds
     * ("52\u00b022'45.1\"N 4\u00b053'58.0\"E") or GPS degrees and decimal minutes
     * ("N 52\u00b0 22.7513' E 4\u00b0 53.9659'"); any other format gives decimal degrees.
     */
    public static String formatCoordinates(final Locale locale, final Context context, final double latitude,
            final double longitude, final CoordinateParser.CoordinateFormat format) {
        final String latLetter = latitude < 0 ? "S" : "N";
        final String lonLetter = longitude < 0 ? "W" : "E";
        if (format == CoordinateParser.CoordinateFormat.DECIMAL_DEGREES_COMPASS_POINTS) {
            return String.format(locale, "%s %.6f %s %.6f", latLetter, Math.abs(latitude), lonLetter, Math.abs(longitude));
        }
        if (format == CoordinateParser.CoordinateFormat.DEGREES_MINS_SECS) {
            final Quadruple<Boolean, Integer, Integer, Double> lat = CoordinateParser.toDegreesMinutesSeconds(latitude);
            final Quadruple<Boolean, Integer, Integer, Double> lon = CoordinateParser.toDegreesMinutesSeconds(longitude);
            return String.format(locale, "%d\u00b0%d'%.1f\"%s %d\u00b0%d'%.1f\"%s", lat.second, lat.third, lat.fourth,
                    latLetter, lon.second, lon.third, lon.fourth, lonLetter);
        }
        if (format == CoordinateParser.CoordinateFormat.GPS_COORDINATES) {
            final DmTuple<Boolean, Integer, Double> lat = CoordinateParser.toDegreesMinutes(latitude);
            final DmTuple<Boolean, Integer, Double> lon = CoordinateParser.toDegreesMinutes(longitude);
            return String.format(locale, "%s %d\u00b0 %.4f' %s %d\u00b0 %.4f'", latLetter, lat.second, lat.third,
                    lonLetter, lon.second, lon.third);
        }
        return String.format(locale, "%.6f %.6f", latitude, longitude);
    }

    // ---- search results ----

    /**
     * A search item holding the place as its search result, with (a copy of) its location and its
     * result type (a POI, else an address), from which the result row takes its texts.
     */
    public static SearchParams createSearchResultParams(final PlaceResult place, final Context context) {
        final SearchParams params = new SearchParams();
        params.putLocation("com.obsatro.navui.appkit.search.LOCATION_KEY", place.getPositionSource());
        params.values.put("com.obsatro.navui.appkit.search.LOCATION_TYPE_KEY", place instanceof PoiResult
                ? SearchScreen.SearchResultType.POI : SearchScreen.SearchResultType.ADDRESS);
        return params.putGeoItem("com.obsatro.navui.appkit.search.SEARCH_RESULT_KEY", place);
    }

    /** A search item holding (a copy of) the location. */
    public static SearchParams createSearchResultParams(final Location2 location, final Context context) {
        return new SearchParams().putLocation("com.obsatro.navui.appkit.search.LOCATION_KEY", location);
    }

    // ---- dangerous goods ----

    /** The first ADR tunnel entry of the restrictions, or null when they have none. */
    public static DangerousGoodsEntry.AdrTunnelEntry getAdrTunnelRestriction(final DangerousGoodsRestrictions restrictions) {
        for (final DangerousGoodsEntry entry : restrictions.entries) {
            if (entry instanceof DangerousGoodsEntry.AdrTunnelEntry) {
                return (DangerousGoodsEntry.AdrTunnelEntry) entry;
            }
        }
        return null;
    }

    /** The ADR tunnel category code ("B" to "E") of the restrictions, or null when they have none. */
    public static StringDescriptor getAdrCodeText(final DangerousGoodsRestrictions restrictions) {
        final DangerousGoodsEntry.AdrTunnelEntry entry = getAdrTunnelRestriction(restrictions);
        if (entry == null || entry.category == null || entry.category == VehicleProfileTask.VehicleProfile.TunnelCategory.NONE) {
            return null;
        }
        return new StaticStringDescriptor(entry.category.name());
    }

    /** The UN hazard class numbers ("1" to "9") of the restrictions' hazardous loads, joined by commas. */
    public static StringDescriptor getUnClassNumbersText(final DangerousGoodsRestrictions restrictions) {
        final StringBuilder numbers = new StringBuilder();
        for (final DangerousGoodsEntry entry : restrictions.entries) {
            if (entry instanceof DangerousGoodsEntry.HazardousLoadEntry) {
                final VehicleProfileTask.VehicleProfile.HazmatClass type = ((DangerousGoodsEntry.HazardousLoadEntry) entry).type;
                if (type != null && type != VehicleProfileTask.VehicleProfile.HazmatClass.EU_HARM_WATER) {
                    numbers.append(numbers.length() == 0 ? "" : ", ").append(type.ordinal() + 1);
                }
            }
        }
        return new StaticStringDescriptor(numbers.toString());
    }

    // ---- place names ----

    /**
     * The name for a new stored place: the name itself when no location has it, else the name with
     * the first free number, such as "Home (2)".
     */
    public static String getAutoPlaceName(final Context context, final String name, final List<? extends Location2> locations) {
        if (!containsNamedPlace(locations, name)) {
            return name;
        }
        int number = 2;
        String candidate;
        do {
            candidate = String.format(Locale.getDefault(), "%s (%d)", name, number++);
        } while (containsNamedPlace(locations, candidate));
        return candidate;
    }

    private static QuantityDescriptor minutes(final int minutes) {
        return new QuantityDescriptor(new StaticStringDescriptor(String.valueOf(minutes)),
                new ResourceStringDescriptor(R.string.navui_time_unit_minutes));
    }

    /** A route time (a duration) as hours and minutes, e.g. "1 h 5 min"; see getDurationPair. */
    public static StringDescriptor toRouteTime(final java.time.Duration duration) {
        final Pair<QuantityDescriptor, QuantityDescriptor> pair = getDurationPair((int) duration.getSeconds());
        if (pair.second == QuantityDescriptor.EMPTY) {
            return new ConcatenatingStringDescriptor(pair.first.value, new StaticStringDescriptor(" "), pair.first.unit);
        }
        return new ConcatenatingStringDescriptor(pair.first.value, new StaticStringDescriptor(" "), pair.first.unit,
                new StaticStringDescriptor(" "), pair.second.value, new StaticStringDescriptor(" "), pair.second.unit);
    }

    // ---- instruction texts ----

    /** Whether the advice type is an arrival at the destination (not at a waypoint). */
    public static boolean isExitType(final InstructionType type) {
        return type == InstructionType.ARRIVAL || type == InstructionType.ARRIVAL_LEFT || type == InstructionType.ARRIVAL_RIGHT;
    }

    /**
     * Whether the instruction's advice goes to the left. The turn and keep icons are drawn for the
     * left and mirrored for the others (InstructionResourceMap flips them when this is false).
     */
    public static boolean isSideTurn(final RouteInstruction instruction) {
        final InstructionType type = getInstructionType(instruction, false, 0, false, true);
        return type == InstructionType.BEAR_LEFT || type == InstructionType.LEFT || type == InstructionType.SHARP_LEFT
                || type == InstructionType.U_TURN_LEFT || type == InstructionType.SECOND_LEFT || type == InstructionType.THIRD_LEFT;
    }

    /** TRUE where the instruction leaves or keeps to the left, FALSE to the right, null straight on. */
    private static Boolean getTurnSide(final RouteInstruction instruction) {
        final RouteInstruction.ManeuverType maneuver = instruction.getManeuverType();
        if (maneuver != null) {
            switch (maneuver) {
                case AHEAD_EXIT_LEFT:
                case MOTORWAY_EXIT_LEFT:
                case KEEP_LEFT:
                case AHEAD_KEEP_LEFT:
                case BEAR_LEFT:
                    return Boolean.TRUE;
                case AHEAD_EXIT_RIGHT:
                case MOTORWAY_EXIT_RIGHT:
                case KEEP_RIGHT:
                case AHEAD_KEEP_RIGHT:
                case BEAR_RIGHT:
                    return Boolean.FALSE;
                default:
                    break;
            }
        }
        final RouteInstruction.TurnDirection direction = instruction.getTurnDirection();
        if (direction == RouteInstruction.TurnDirection.BEAR_LEFT || direction == RouteInstruction.TurnDirection.LEFT
                || direction == RouteInstruction.TurnDirection.SHARP_LEFT) {
            return Boolean.TRUE;
        }
        if (direction == RouteInstruction.TurnDirection.BEAR_RIGHT || direction == RouteInstruction.TurnDirection.RIGHT
                || direction == RouteInstruction.TurnDirection.SHARP_RIGHT) {
            return Boolean.FALSE;
        }
        return null;
    }

    /**
     * The exit number(s) of the instruction's signpost and the exit sign to draw: on the left or
     * right side, or the plain exit text where the exit has no side. Without a signpost both are
     * null; hidden (show false) or without an exit number the text is null and the sign EXIT_NONE.
     */
    public static Pair<String, ExitType> getExitTextPair(final RouteInstruction instruction, final boolean show) {
        final PositionSample signpost = instruction.getSignpost();
        if (signpost == null) {
            return new Pair<>(null, null);
        }
        final String exitNumbers = signpost.getExitNumbers();
        if (!show || TextUtils.isEmpty(exitNumbers)) {
            return new Pair<>(null, ExitType.EXIT_NONE);
        }
        final Boolean left = getTurnSide(instruction);
        return new Pair<>(exitNumbers, left == null ? ExitType.EXIT_TEXT : left ? ExitType.EXIT_LEFT : ExitType.EXIT_RIGHT);
    }

    /** The side of the road that the instruction's exit leaves to: left, else right. */
    public static RouteInstruction.Side getExitDirection(final RouteInstruction instruction) {
        return Boolean.TRUE.equals(getTurnSide(instruction)) ? RouteInstruction.Side.LEFT : RouteInstruction.Side.RIGHT;
    }

    /** Same as {@link #getExitDirection}. */
    public static RouteInstruction.Side getBearDirection(final RouteInstruction instruction) {
        return getExitDirection(instruction);
    }

    /** "Take the exit on the left/right" for the side. */
    public static String getHighwayExitString(final Context context, final RouteInstruction.Side side) {
        return context.getString(side == RouteInstruction.Side.LEFT
                ? R.string.navui_list_instructions_take_exit_left : R.string.navui_list_instructions_take_exit_right);
    }

    /** Same as {@link #getHighwayExitString}. */
    public static String getBearText(final Context context, final RouteInstruction.Side side) {
        return getHighwayExitString(context, side);
    }

    /** A roundabout exit number as text, such as "exit 2". */
    public static String getExitNumberString(final Context context, final int exitNumber) {
        return context.getString(R.string.navui_list_instructions_exit_number, exitNumber);
    }

    /** Same as {@link #getExitNumberString}. */
    public static String formatExitNumber(final Context context, final int exitNumber) {
        return getExitNumberString(context, exitNumber);
    }

    /** The instruction's street name, or the fallback when it has none. */
    public static String getStreetName(final String fallback, final RouteInstruction instruction) {
        final String streetName = instruction.getStreetName();
        return TextUtils.isEmpty(streetName) ? fallback : streetName;
    }

    /** The name shown for a junction without a name (used in Japan). */
    public static StringDescriptor getUnnamedIntersection() {
        return new ResourceStringDescriptor(R.string.navui_unnamed_intersection);
    }

    /** Same as {@link #getUnnamedIntersection}. */
    public static StringDescriptor getUnnamedRoadDescriptor() {
        return getUnnamedIntersection();
    }

    /**
     * The road's name for a header: the familiar name of its road form, else its own name, else its
     * road number. Without any, the unnamed-road text when unnamedText is set, else empty text.
     */
    public static StringDescriptor getRoadNameHeader(final PositionSample road, final PositionSample.RoadForm form,
            final boolean unnamedText) {
        String name = form != null ? form.getFamiliarName() : null;
        if (TextUtils.isEmpty(name)) {
            name = road.getName();
        }
        if (TextUtils.isEmpty(name)) {
            name = road.getRoadNumber();
        }
        if (!TextUtils.isEmpty(name)) {
            return new StaticStringDescriptor(name);
        }
        return unnamedText ? new ResourceStringDescriptor(R.string.navui_unnamed_road) : EmptyStringDescriptor.EMPTY;
    }

    /**
     * The road name with the signpost's toward label ("A1 toward Paris", or "Toward Paris" without a
     * name); arrivals show no toward label. Null when there is neither.
     */
    public static StringDescriptor getRoadNameText(final String streetName, final LaneGuidance2 signpost,
            final RouteInstruction.AnnouncementType announcement) {
        final String toward = signpost == null || announcement == RouteInstruction.AnnouncementType.ARRIVAL
                || announcement == RouteInstruction.AnnouncementType.ARRIVAL_WAYPOINT ? null : signpost.getTowardLabel();
        final boolean hasName = !TextUtils.isEmpty(streetName);
        if (TextUtils.isEmpty(toward)) {
            return hasName ? new StaticStringDescriptor(streetName) : null;
        }
        return hasName ? new ResourceStringDescriptor(R.string.navui_road_name_toward, streetName, toward)
                : new ResourceStringDescriptor(R.string.navui_toward, toward);
    }

    /** Same as {@link #getRoadNameText}. */
    public static StringDescriptor getRoadNameDescriptor(final String streetName, final LaneGuidance2 signpost,
            final RouteInstruction.AnnouncementType announcement) {
        return getRoadNameText(streetName, signpost, announcement);
    }

    /** The track's name, or the default track name when it has none. */
    public static String getTrackDisplayName(final Context context, final TrackTask.Track track) {
        final String name = track.getName();
        return TextUtils.isEmpty(name) ? context.getString(R.string.navui_track_default_name) : name;
    }

    /** Whether the location is one of the user's stored places: home, work or a favorite. */
    public static boolean isMajorType(final LocationLite location) {
        return location.type == LocationLite.LocationType.HOME || location.type == LocationLite.LocationType.WORK
                || location.type == LocationLite.LocationType.FAVORITE;
    }

    /** The drawable that the theme attribute names. */
    public static Drawable getIconDrawable(final Context context, final int attr) {
        return NavUtils.getThemeDrawable(context, attr);
    }

    // ---- route types ----

    /**
     * The route type's list label (start), icon (marker) and planning-progress text (end); walking
     * and bicycle routes have their own.
     */
    public static ScaledSpan getRouteTypeItem(final RouteRequest.RouteOptions.RouteCriterion criterion) {
        switch (criterion) {
            case FASTEST:
                return new ScaledSpan(R.string.navui_routeplanning_always_fast, R.attr.navui_routeTypeFastIcon, R.string.navui_routeplanning_progress_fast);
            case SHORTEST:
                return new ScaledSpan(R.string.navui_routeplanning_always_shortest, R.attr.navui_routeTypeShortestIcon, R.string.navui_routeplanning_progress_shortest);
            case MOST_ECONOMICAL:
                return new ScaledSpan(R.string.navui_routeplanning_always_efficient, R.attr.navui_routeTypeEfficientIcon, R.string.navui_routeplanning_progress_efficient);
            case WALKING_ROUTE:
                return new ScaledSpan(R.string.navui_routeplanning_always_walking, R.attr.navui_routeTypeWalkingIcon, R.string.navui_routeplanning_progress_walking);
            case BICYCLE_ROUTE:
                return new ScaledSpan(R.string.navui_routeplanning_always_bicycle, R.attr.navui_routeTypeBicycleIcon, R.string.navui_routeplanning_progress_bicycle);
            case WINDING:
                return new ScaledSpan(R.string.navui_routeplanning_always_winding, R.attr.navui_routeTypeWindingIcon, R.string.navui_routeplanning_progress_winding);
            case PURE_FASTEST:
                return new ScaledSpan(R.string.navui_routeplanning_always_fastest, R.attr.navui_routeTypeFastestIcon, R.string.navui_routeplanning_progress_fastest);
            case COMPROMISE:
                return new ScaledSpan(R.string.navui_routeplanning_always_short, R.attr.navui_routeTypeShortIcon, R.string.navui_routeplanning_progress_short);
            default:
                throw new IllegalArgumentException("unexpected route type: " + criterion);
        }
    }

    /** The route options in use, read from the route planning task. */
    public static RouteRequest.RouteOptions resolveCriteria(final TaskContext storage) {
        final RoutePlanningTask planningTask = storage.getService(RoutePlanningTask.class);
        try {
            return planningTask.getRouteResult();
        } finally {
            planningTask.release();
        }
    }

    // ---- route bar timeline ----

    /** The horizon segment that the timeline element was made from (its id names the segment). */
    private static UUID getSegmentId(final TimelineItemData element) {
        return RouteElementIdsKt.parseRouteElementId(element.getTitle()).uuid;
    }

    /** The segment that the element was made from, or null. */
    public static VehicleHorizonSegment findSegment(final TimelineItemData element, final List<VehicleHorizonSegment> segments) {
        final UUID id = getSegmentId(element);
        for (final VehicleHorizonSegment segment : segments) {
            if (id.equals(segment.uuid)) {
                return segment;
            }
        }
        return null;
    }

    /**
     * The first element (in list order) whose segment is not hidden and that does not lie behind
     * the route offset (its end, position plus size, is ahead); null when none. The context is not
     * needed.
     */
    public static TimelineItemData findActiveElement(final List<? extends TimelineItemData> elements, final Set<UUID> hiddenSegmentIds,
            final int offset, final Context context) {
        for (final TimelineItemData element : elements) {
            if (!hiddenSegmentIds.contains(getSegmentId(element)) && element.getPosition() + element.getSize() > offset) {
                return element;
            }
        }
        return null;
    }

    /**
     * The first element (in list order) not yet selected whose position is not behind the route
     * offset; null when none. The context is not needed.
     */
    public static TimelineItemData filterVisibleElements(final List<? extends TimelineItemData> elements,
            final Set<TimelineItemData> selectedElements, final int offset, final Context context) {
        for (final TimelineItemData element : elements) {
            if (!selectedElements.contains(element) && element.getPosition() >= offset) {
                return element;
            }
        }
        return null;
    }

    /** Whether the route offset has not reached the element's warning offset (its status) yet. */
    public static boolean shouldHide(final TimelineItemData element, final int offset) {
        return offset < element.getStatus();
    }

    /** Same as {@link #shouldHide}: the element is not shown while this holds. */
    public static boolean isElementActive(final TimelineItemData element, final int offset) {
        return shouldHide(element, offset);
    }

    /** The segments that some element was made from, in segment order. */
    public static List<VehicleHorizonSegment> matchSegments(final List<VehicleHorizonSegment> segments,
            final List<? extends TimelineItemData> elements) {
        final Set<UUID> ids = new HashSet<>();
        for (final TimelineItemData element : elements) {
            ids.add(getSegmentId(element));
        }
        final List<VehicleHorizonSegment> matched = new ArrayList<>();
        for (final VehicleHorizonSegment segment : segments) {
            if (ids.contains(segment.uuid)) {
                matched.add(segment);
            }
        }
        return matched;
    }

    /** Same as {@link #matchSegments}. */
    public static List<VehicleHorizonSegment> filterSegments(final List<VehicleHorizonSegment> segments,
            final List<? extends TimelineItemData> elements) {
        return matchSegments(segments, elements);
    }

    /** Same as {@link #matchSegments}. */
    public static List<VehicleHorizonSegment> segmentsForElements(final List<VehicleHorizonSegment> segments,
            final List<? extends TimelineItemData> elements) {
        return matchSegments(segments, elements);
    }

    /**
     * The map point of the restriction that the route element id names: the id's index picks a
     * vehicle restriction of the segment, no index means the segment's dangerous goods.
     */
    public static HorizonPoint resolveRestrictionElement(final String routeElementId, final CountryCodes.CountryCode countryCode,
            final Function1<? super UUID, VehicleHorizonSegment> segmentResolver) {
        final RouteElementKey key = RouteElementIdsKt.parseRouteElementId(routeElementId);
        final VehicleHorizonSegment segment = segmentResolver.invoke(key.uuid);
        final RestrictionItemFactory factory = new RestrictionItemFactory();
        if (key.index != null) {
            return factory.buildVehicleRestrictionItem(segment.vehicleRestrictions.get(key.index), segment.entryLocation,
                    segment.pathOffset, countryCode);
        }
        return factory.buildDangerousGoodsItem(segment.dangerousGoodRestrictions, segment.entryLocation, segment.pathOffset, countryCode);
    }

    /** Same as {@link #resolveRestrictionElement}; the point holds the route bar text. */
    public static HorizonPoint createRestrictionText(final String routeElementId, final CountryCodes.CountryCode countryCode,
            final Function1<? super UUID, VehicleHorizonSegment> segmentResolver) {
        return resolveRestrictionElement(routeElementId, countryCode, segmentResolver);
    }

    /** Sends the route bar state's debug line: its name, the offset, the element shown and the segments. */
    public static void showDebugInfo(final String name, final int offset, final TimelineItemData element,
            final List<VehicleHorizonSegment> segments, final TextReporter reporter) {
        reporter.sendText(name + ": offset " + offset + ", element " + element + ", segments " + segments);
    }

    /** Same as {@link #showDebugInfo}. */
    public static void writeRouteDiagnostics(final String name, final int offset, final TimelineItemData element,
            final List<VehicleHorizonSegment> segments, final TextReporter reporter) {
        showDebugInfo(name, offset, element, segments, reporter);
    }

    // ---- ETA panel ----

    /**
     * Progress to the next waypoint: the current leg's length and duration, and the time (epoch
     * milliseconds) of arrival there; not available (isStart false) on the last leg.
     */
    public static RouteSegmentInfo getWaypointSegmentInfo(final RouteProgressState progress, final CurrentPositionTask positionTask) {
        final boolean available = progress.currentStep != null && progress.index < progress.count - 1;
        if (!available) {
            return new RouteSegmentInfo(0L, 0, 0, 0, false, false);
        }
        final int distance = progress.currentStep.getLength();
        final long duration = progress.currentStep.getDuration();
        return new RouteSegmentInfo(System.currentTimeMillis() + duration * 1000L, distance, (int) duration, distance, true, false);
    }

    /** Same as {@link WeatherUtils#getTemperatureForDate}. */
    @SuppressWarnings("rawtypes")
    public static Result2<WeatherInfo> getTemperatureForDate(final WeatherForecast forecast, final org.threeten.bp.ZonedDateTime date,
            final LazySupplier tempUnit) {
        return WeatherUtils.getTemperatureForDate(forecast, date, tempUnit);
    }

    /** Whether some installed app takes shared files (an ACTION_SEND target exists), so routes can be exported. */
    public static boolean isShareable(final Context context) {
        return !context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("*/*"), 0).isEmpty();
    }

    /**
     * The message shown when no route avoids what the avoid action asked for: the avoid type is the
     * "avoid" query value of the action URI ("traffic" or "section"); any other value means the road
     * block ahead, for which no alternative was found.
     */
    public static int getAvoidFailureString(final String avoidType) {
        if ("traffic".equals(avoidType)) {
            return R.string.navui_no_route_possible_that_avoids_traffic;
        }
        if ("section".equals(avoidType)) {
            return R.string.navui_no_route_possible_that_avoids_section;
        }
        return R.string.navui_no_alternative_possible;
    }

    /** The key under which a setting's value is kept while the setting is switched off (the key with ".persisted"). */
    public static String getPersistedKey(final String key) {
        final String persistedKey = app.settings.SettingsConstants.PERSISTED_KEYS.get(key);
        return persistedKey != null ? persistedKey : key + ".persisted";
    }

    /**
     * The cost a route of the given type is compared by: distance for the shortest route, travel
     * time for every other type.
     */
    public static CostMode getRouteTimeUnit(final RouteRequest.RouteOptions.RouteCriterion routeType) {
        return routeType == RouteRequest.RouteOptions.RouteCriterion.SHORTEST ? CostMode.DISTANCE : CostMode.TIME;
    }

    /**
     * Adjusts a search verb to whether a route exists: with a route, drive-to becomes add-stop;
     * without one, add-stop becomes drive-to. Every other verb is returned unchanged.
     */
    public static com.obsatro.navui.appkit.SearchScreen.SearchAction getRouteVerb(
            final com.obsatro.navui.appkit.SearchScreen.SearchAction verb, final boolean routeExists) {
        if (routeExists && verb == com.obsatro.navui.appkit.SearchScreen.SearchAction.DRIVE_TO) {
            return com.obsatro.navui.appkit.SearchScreen.SearchAction.ADD_STOP;
        }
        if (!routeExists && verb == com.obsatro.navui.appkit.SearchScreen.SearchAction.ADD_STOP) {
            return com.obsatro.navui.appkit.SearchScreen.SearchAction.DRIVE_TO;
        }
        return verb;
    }
}
