/*
 * Builds the parking details shown for a route element and checks whether a route's start or via
 * points hold a point of interest of a given category a limited distance ahead. createParkingInfo
 * combines spot counts and fill data from the element's attributes with an open/closed status.
 * That status comes from OpeningHoursMapper when the element carries opening-hours details.
 * Otherwise it is computed here from the attributes' weekly opening periods, the current
 * position's time zone and its fix time. The weekly computation turns periods into minute-of-week
 * transitions in a sorted set, merges neighbours, then finds the transitions on either side of the
 * current minute.
 */
package app.nav.ui;

import android.content.Context;
import android.text.format.DateFormat;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.EmptyStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.resources.plural.LazyPluralResourceString;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.core.PoiAttributes;
import app.core.PoiOpeningHoursDetails;
import app.core.FuelStationWaypoint;
import app.core.Location2;
import app.core.Place2;
import app.poi.detail.ParkingDetails;
import app.route.plan.RouteSummary;
import app.time.Weekday;
import app.screen.NavUtils;
import app.screens.NavTextUtils;
import app.screens.QuantityStringDescriptor;
import app.parking.info.ParkingInfo;
import app.parking.info.ParkingInfoLabels;
import app.parking.info.OpeningHoursLabels;
import app.parking.info.FillTendency;
import d.a.a.r1.image.UiUtils;
import app.parking.info.FillState;
import app.parking.info.OpenCloseInfo;
import app.parking.info.OpenStatus;
import app.parking.info.Hour;
import app.parking.info.HourComparator;
import app.parking.info.UnknownHours;
import d.a.a.a.e.hours.OpeningHoursMapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;

import kotlin.text.StringsKt;

public final class ParkingInfoProvider {
    /**
     * Label descriptors handed to every ParkingInfo created below. Being static, they are shared
     * by all instances.
     */
    public static final ParkingInfoLabels parkingLabelStrings = new ParkingInfoLabels(new LazyPluralResourceString(R.plurals.navui_parking_available_max_spots_format), new LazyPluralResourceString(R.plurals.navui_parking_available_spots_only_format), new ResourceStringDescriptor(R.string.navui_parking_full), new ResourceStringDescriptor(R.string.navui_parking_vacant), new ResourceStringDescriptor(R.string.navui_parking_freeing_up), new ResourceStringDescriptor(R.string.navui_parking_getting_full));
    /**
     * Labels for the open/closed text, passed both to OpeningHoursMapper and to each OpenCloseInfo
     * built in this class.
     */
    public static final OpeningHoursLabels openingHoursLabelStrings = new OpeningHoursLabels(new ResourceStringDescriptor(R.string.navui_parking_closed), new ResourceStringDescriptor(R.string.navui_parking_opens_at_format), new ResourceStringDescriptor(R.string.navui_parking_open_until_format), new ResourceStringDescriptor(R.string.navui_parking_open_24h));

    /**
     * True only for a POI that is a FuelStationWaypoint whose times category equals the requested
     * one. Its offset must also lie in the half-open window from currentOffsetOnRoute up to
     * currentOffsetOnRoute + maxDistance. A start location uses the passed offsetOnRoute; any
     * other location uses the waypoint's getDistance(). Example with current offset 1000 and
     * maxDistance 500: offset 1300 gives 300 < 500 and true, offset 1500 gives exactly 500 and
     * false, and offset 900 is behind and false.
     */
    public boolean isMatchingPoi(Location2 routeElement, int offsetOnRoute, boolean startLocation, int maxDistance, Place2.PlaceCategory category, int currentOffsetOnRoute) {
        FuelStationWaypoint wayPoint;
        if (routeElement.getLocationType() != Location2.LocationType.POI) {
            return false;
        }
        if (!(routeElement instanceof FuelStationWaypoint) || (wayPoint = (FuelStationWaypoint) routeElement).getTimes().getCategory() != category) {
            return false;
        }
        int currentMaxDistance = maxDistance;
        boolean onlyForwardSearch = false;
        if (routeElement.getLocationType() != Location2.LocationType.POI || !(routeElement instanceof FuelStationWaypoint)) {
            return false;
        }
        if (!startLocation) {
            offsetOnRoute = wayPoint.getDistance();
        }
        if (offsetOnRoute >= currentOffsetOnRoute && offsetOnRoute - currentOffsetOnRoute < currentMaxDistance) {
            onlyForwardSearch = true;
        }
        return onlyForwardSearch;
    }

    /**
     * Compares the category's enum position against three fixed ordinals, so reordering
     * PlaceCategory changes which categories match.
     */
    public boolean isExcludedType(Place2.PlaceCategory category) {
        // Excluded categories, by their position in PlaceCategory
        int ordinal = category.ordinal();
        return ordinal == 20 || ordinal == 28 || ordinal == 29;
    }

    /**
     * Checks the start location first, then the via points in list order, and returns on the first
     * match.
     */
    public boolean hasMatchingPoi(RouteTask routeTask, int searchRadius, Place2.PlaceCategory category, int offsetOnRoute) {
        RouteRequest routeOptions = routeTask.getRouteOptions();
        Location2 startLocation = routeOptions.getStartLocation();
        // The guidance is cast to RouteSummary, and its travelDistance becomes the start
        // location's offset. Via points receive it too, but isMatchingPoi replaces it with each
        // waypoint's own distance.
        int currentMaxDistance = ((RouteSummary) routeTask.getGuidance()).travelDistance;
        if (isMatchingPoi(startLocation, currentMaxDistance, true, searchRadius, category, offsetOnRoute)) {
            // reset (release of the request) is called on every return path before leaving.
            routeOptions.reset();
            return true;
        }
        List<Location2> targetLocations = routeOptions.getViaPoints();
        int currentOffsetOnRoute = currentMaxDistance;
        for (Location2 location : targetLocations) {
            if (isMatchingPoi(location, currentOffsetOnRoute, false, searchRadius, category, offsetOnRoute)) {
                routeOptions.reset();
                return true;
            }
        }
        routeOptions.reset();
        return false;
    }

    /**
     * Builds one of four results: opening-hours details with or without parking attributes,
     * attributes alone, or neither. Only the attributes-only case parses opening periods here;
     * with neither, openCloseInfo is left null.
     */
    public ParkingInfo createParkingInfo(FuelStationWaypoint routeElement, CurrentPositionTask currentPositionTask, Context context) {
        ParkingInfo parkingInfo;
        PoiAttributes attributes = routeElement.getRouteProfile();
        PoiOpeningHoursDetails poiOpeningHoursDetails = routeElement.getVehicleProfile();
        // With opening-hours details present, the status comes from OpeningHoursMapper. A null
        // position task or a null mapper result gives OpenCloseInfo.EMPTY.
        if (poiOpeningHoursDetails != null) {
            ParkingInfoLabels parkingInfoLabels = parkingLabelStrings;
            OpeningHoursLabels openingHoursLabels = openingHoursLabelStrings;
            if (attributes != null) {
                // Attributes are cast to ParkingDetails, so any other PoiAttributes subtype throws
                // ClassCastException here.
                ParkingDetails parkingDetails = (ParkingDetails) attributes;
                int availableSpots = parkingDetails.availableSpots;
                int maxSpots = parkingDetails.maxSpots;
                PoiAttributes.MemoryEvent memoryEvent = parkingDetails.availability;
                // Fill tendency and fill state are converted by UiUtils from the availability and
                // kind events.
                FillTendency fillTendency = UiUtils.toMemoryStatus(memoryEvent);
                PoiAttributes.StorageEvent storageEvent = parkingDetails.kind;
                FillState fillState = UiUtils.toStorageStatus(storageEvent);
                OpenCloseInfo openCloseInfo;
                if (currentPositionTask == null || (openCloseInfo = OpeningHoursMapper.toOpeningHoursInfo(poiOpeningHoursDetails, currentPositionTask, openingHoursLabels)) == null) {
                    openCloseInfo = OpenCloseInfo.EMPTY;
                }
                parkingInfo = new ParkingInfo(availableSpots, maxSpots, fillState, fillTendency, openCloseInfo, parkingInfoLabels);
            } else {
                OpenCloseInfo openCloseInfo;
                if (currentPositionTask == null || (openCloseInfo = OpeningHoursMapper.toOpeningHoursInfo(poiOpeningHoursDetails, currentPositionTask, openingHoursLabels)) == null) {
                    openCloseInfo = OpenCloseInfo.EMPTY;
                }
                // Without attributes, spot counts are zero and fill state and tendency are null,
                // but the mapped opening status is still kept.
                parkingInfo = new ParkingInfo(0, 0, (FillState) null, (FillTendency) null, openCloseInfo, parkingInfoLabels, 15);
            }
        } else {
            ParkingInfoLabels parkingInfoLabels = parkingLabelStrings;
            OpeningHoursLabels openingHoursLabels = openingHoursLabelStrings;
            if (attributes != null) {
                ParkingDetails parkingDetails = (ParkingDetails) attributes;
                int availableSpots = parkingDetails.availableSpots;
                int maxSpots = parkingDetails.maxSpots;
                PoiAttributes.MemoryEvent memoryEvent = parkingDetails.availability;
                FillTendency fillTendency = UiUtils.toMemoryStatus(memoryEvent);
                PoiAttributes.StorageEvent storageEvent = parkingDetails.kind;
                FillState fillState = UiUtils.toStorageStatus(storageEvent);
                OpenCloseInfo openCloseInfo;
                // Opening periods are evaluated only when both a position task and a context are
                // present. The task supplies the time zone and current time; the context supplies
                // the 12/24-hour choice. Otherwise the status is EMPTY.
                if (currentPositionTask != null && context != null) {
                    PoiAttributes.OpeningPeriod[] parkingOpeningHours = parkingDetails.openingHours;
                    // A null period array is treated as empty. That yields an empty transition set
                    // and, further down, an EMPTY status.
                    if (parkingOpeningHours == null) {
                        parkingOpeningHours = new PoiAttributes.OpeningPeriod[0];
                    }
                    ArrayList<PoiAttributes.OpeningPeriod> parkingOpeningPeriods = new ArrayList<>();
                    for (PoiAttributes.OpeningPeriod openingPeriod : parkingOpeningHours) {
                        // Periods missing either time are dropped here, so the null-time branches
                        // below never run for the kept periods.
                        if (openingPeriod.getOpenTime() != null && openingPeriod.getCloseTime() != null) {
                            parkingOpeningPeriods.add(openingPeriod);
                        }
                    }
                    // Opening and closing minute of the week for every day of every period
                    ArrayList<kotlin.Pair> sortedOpeningPeriodList = new ArrayList<>();
                    for (PoiAttributes.OpeningPeriod openingPeriod : parkingOpeningPeriods) {
                        // Example: a dayMask of 5 has bits 1 and 4 set, so the weekdays at
                        // ordinals 0 and 2 are collected.
                        int dayMask = openingPeriod.getDayMask();
                        Weekday[] values = Weekday.values();
                        ArrayList<Weekday> weekdayList = new ArrayList<>();
                        for (Weekday enumDay : values) {
                            int maskDay;
                            // One bit per day, in declaration order
                            switch (enumDay.ordinal()) {
                                case 0:
                                    maskDay = 1;
                                    break;
                                case 1:
                                    maskDay = 2;
                                    break;
                                case 2:
                                    maskDay = 4;
                                    break;
                                case 3:
                                    maskDay = 8;
                                    break;
                                case 4:
                                    maskDay = 16;
                                    break;
                                case 5:
                                    maskDay = 32;
                                    break;
                                case 6:
                                    maskDay = 64;
                                    break;
                                default:
                                    throw new kotlin.NoWhenBranchMatchedException();
                            }
                            if ((maskDay & dayMask) != 0) {
                                weekdayList.add(enumDay);
                            }
                        }
                        ArrayList dayRanges = new ArrayList();
                        for (Weekday day : weekdayList) {
                            String openMinutes = openingPeriod.getOpenTime();
                            String closeMinutes = openingPeriod.getCloseTime();
                            int openMinuteOfWeek;
                            if (openMinutes != null) {
                                // Times are read as hours, a colon and minutes. A time without a
                                // colon makes get(1) throw, and non-numeric parts make parseInt
                                // throw. Example: sort index 2 and "08:30" give 2*1440 + 8*60 + 30
                                // = 3390.
                                List timeParts = StringsKt.split(openMinutes, new String[]{":"}, false, 0);
                                String openHourText = (String) timeParts.get(0);
                                String openMinuteText = (String) timeParts.get(1);
                                int dayMinutes = NavUtils.getSortIndex(day) * 1440;
                                int hourMinutes = Integer.parseInt(openHourText) * 60 + dayMinutes;
                                openMinuteOfWeek = Integer.parseInt(openMinuteText) + hourMinutes;
                            } else {
                                openMinuteOfWeek = 0;
                            }
                            int closeMinuteOfWeek;
                            if (closeMinutes != null) {
                                List timeParts = StringsKt.split(closeMinutes, new String[]{":"}, false, 0);
                                String closeHourText = (String) timeParts.get(0);
                                String closeMinuteText = (String) timeParts.get(1);
                                int dayMinutes = NavUtils.getSortIndex(day) * 1440;
                                int hourMinutes = Integer.parseInt(closeHourText) * 60 + dayMinutes;
                                closeMinuteOfWeek = Integer.parseInt(closeMinuteText) + hourMinutes;
                            } else {
                                closeMinuteOfWeek = 0;
                            }
                            // Closing at or before the opening time means closing on the next day
                            if (openMinuteOfWeek >= closeMinuteOfWeek) {
                                // Example: on a day with sort index 6, open "22:00" gives 9960 and
                                // close "06:00" gives 9000. The close becomes 10440, which the
                                // modulo below maps to 360, early on the first day of the week.
                                closeMinuteOfWeek += 1440;
                            }
                            // Both ends are reduced modulo 10080 minutes, so a range crossing the
                            // week boundary ends numerically before it opens.
                            dayRanges.add(new kotlin.Pair(openMinuteOfWeek % 10080, closeMinuteOfWeek % 10080));
                        }
                        kotlin.collections.CollectionsKt.addAll(sortedOpeningPeriodList, dayRanges);
                    }
                    HourComparator sortedSetComprarator = HourComparator.INSTANCE;
                    Hour[] initialHours = new Hour[0];
                    // The set is ordered and deduplicated by HourComparator. The empty array
                    // copied into it adds nothing.
                    TreeSet treeSet = new TreeSet(sortedSetComprarator);
                    kotlin.collections.ArraysKt.toCollection(initialHours, treeSet);
                    for (kotlin.Pair openCloseRange : sortedOpeningPeriodList) {
                        int openMinOfWeek = ((Number) openCloseRange.getFirst()).intValue();
                        int closeMinOfWeek = ((Number) openCloseRange.getSecond()).intValue();
                        // Each range adds one opening and one closing transition. Elements that
                        // the comparator treats as equal are kept only once.
                        treeSet.add(new Hour(openMinOfWeek, true));
                        treeSet.add(new Hour(closeMinOfWeek, false));
                    }
                    // Of two neighbouring transitions of the same kind, drop the opening one (or the later closing one)
                    Iterable adjacentToCleanup = kotlin.collections.CollectionsKt.windowed(treeSet, 2, 1, false);
                    ArrayList duplicateTransitionPairs = new ArrayList();
                    for (Object element : adjacentToCleanup) {
                        List pair = (List) element;
                        if (((Hour) pair.get(0)).isOpening == ((Hour) pair.get(1)).isOpening) {
                            duplicateTransitionPairs.add(element);
                        }
                    }
                    ArrayList duplicatesToRemove = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(duplicateTransitionPairs, 10));
                    for (Object element : duplicateTransitionPairs) {
                        List pair = (List) element;
                        // When both are openings, the second is removed; when both are closings,
                        // the first is removed. So in each run of same-kind transitions, only the
                        // first opening and the last closing remain.
                        duplicatesToRemove.add(((Hour) pair.get(1)).isOpening ? (Hour) pair.get(1) : (Hour) pair.get(0));
                    }
                    // The pairs were collected from the set before this removal, so every deletion
                    // is judged against the original neighbours.
                    treeSet.removeAll(duplicatesToRemove);
                    // A closing directly followed by an opening one minute later is no real break
                    Iterable remainingAdjacentPairs = kotlin.collections.CollectionsKt.windowed(treeSet, 2, 1, false);
                    ArrayList singleUnawareOfWeekTransitionPairs = new ArrayList();
                    for (Object element : remainingAdjacentPairs) {
                        List leftPair = (List) element;
                        // Example: a period closing at minute 1439 (23:59) followed by the next
                        // day's opening at minute 1440 (00:00) has both transitions removed. The
                        // two days' periods then form one open span.
                        if (!((Hour) leftPair.get(0)).isOpening && ((Hour) leftPair.get(1)).isOpening && ((Hour) leftPair.get(1)).time - ((Hour) leftPair.get(0)).time == 1) {
                            singleUnawareOfWeekTransitionPairs.add(element);
                        }
                    }
                    treeSet.removeAll(kotlin.collections.CollectionsKt.flatten(singleUnawareOfWeekTransitionPairs));
                    TimeZone timeZone = currentPositionTask.getTimeZone();
                    long timeToFix = currentPositionTask.getTimeToFix();
                    Calendar now = Calendar.getInstance(timeZone);
                    // The fix time is treated as seconds and scaled to milliseconds before being
                    // set on a calendar in the position's time zone.
                    now.setTimeInMillis(((long) 1000) * timeToFix);
                    Weekday weekday;
                    // Any day not listed is treated as Sunday.
                    switch (now.get(Calendar.DAY_OF_WEEK)) {
                        case Calendar.MONDAY:
                            weekday = Weekday.MONDAY;
                            break;
                        case Calendar.TUESDAY:
                            weekday = Weekday.TUESDAY;
                            break;
                        case Calendar.WEDNESDAY:
                            weekday = Weekday.WEDNESDAY;
                            break;
                        case Calendar.THURSDAY:
                            weekday = Weekday.THURSDAY;
                            break;
                        case Calendar.FRIDAY:
                            weekday = Weekday.FRIDAY;
                            break;
                        case Calendar.SATURDAY:
                            weekday = Weekday.SATURDAY;
                            break;
                        default:
                            weekday = Weekday.SUNDAY;
                            break;
                    }
                    // Hour and minute are in the position's time zone. The result is then put in
                    // the same minute-of-week scale as the transitions.
                    int totalMinutes = (now.get(Calendar.HOUR_OF_DAY) * 60) + (NavUtils.getSortIndex(weekday) * 1440) + now.get(Calendar.MINUTE);
                    // Brings a value outside 0 to 10079 back into the week's range.
                    if (totalMinutes < 0) {
                        totalMinutes += 10080;
                    } else if (totalMinutes >= 10080) {
                        totalMinutes %= 10080;
                    }
                    Hour previousTransition;
                    // The previous transition is an opening exactly at the current minute if one
                    // exists, otherwise the closest element below it via lower(). With none below,
                    // the search wraps to the last transition of the week.
                    if (!treeSet.isEmpty()) {
                        previousTransition = null;
                        for (Object element : treeSet) {
                            Hour hour = (Hour) element;
                            if (hour.time == totalMinutes && hour.isOpening) {
                                previousTransition = hour;
                                break;
                            }
                        }
                        if (previousTransition == null) {
                            previousTransition = (Hour) treeSet.lower(new Hour(totalMinutes, true));
                        }
                        if (previousTransition == null) {
                            previousTransition = (Hour) treeSet.last();
                        }
                    } else {
                        // An empty set gives UNKNOWN on both sides. Being the same object, they
                        // share isOpening, so the check below yields EMPTY.
                        previousTransition = UnknownHours.UNKNOWN;
                    }
                    Hour nextTransition;
                    // Mirrors the search above: a closing exactly at the current minute wins,
                    // otherwise higher() is used, and otherwise the week wraps to the first
                    // transition.
                    if (!treeSet.isEmpty()) {
                        nextTransition = null;
                        for (Object element : treeSet) {
                            Hour hour = (Hour) element;
                            if (hour.time == totalMinutes && !hour.isOpening) {
                                nextTransition = hour;
                                break;
                            }
                        }
                        if (nextTransition == null) {
                            nextTransition = (Hour) treeSet.higher(new Hour(totalMinutes, true));
                        }
                        if (nextTransition == null) {
                            nextTransition = (Hour) treeSet.first();
                        }
                    } else {
                        nextTransition = UnknownHours.UNKNOWN;
                    }
                    // Two transitions of the same kind leave the open/closed state undetermined,
                    // so no status is shown.
                    if (previousTransition.isOpening == nextTransition.isOpening) {
                        openCloseInfo = OpenCloseInfo.EMPTY;
                    } else {
                        // The kinds differ here, so the status is OPEN exactly when the previous
                        // transition opens and the next one closes.
                        OpenStatus openStatus = previousTransition.isOpening && !nextTransition.isOpening ? OpenStatus.OPEN : OpenStatus.CLOSED;
                        int nextTransitionTime = nextTransition.time;
                        StringDescriptor statusText;
                        // The time of the next change is shown only when it is at most six hours away
                        if ((nextTransitionTime + 10080 - totalMinutes) % 10080 <= 360) {
                            // Only the minute of the day is kept. Its whole hours and remaining
                            // minutes are written into a UTC calendar that otherwise holds the
                            // current date, and that calendar's epoch seconds go to the clock
                            // formatter.
                            int nextTransitionMinutesOfDay = nextTransitionTime % 1440;
                            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                            calendar.set(11, nextTransitionMinutesOfDay / 60);
                            calendar.set(12, nextTransitionMinutesOfDay % 60);
                            long epochSeconds = calendar.getTimeInMillis() / ((long) 1000);
                            // The device's 12/24-hour setting picks which clock formatter is used.
                            if (DateFormat.is24HourFormat(context)) {
                                QuantityDescriptor formattedTime = NavTextUtils.formatClockTime24(epochSeconds);
                                statusText = new QuantityStringDescriptor(formattedTime);
                            } else {
                                QuantityDescriptor formattedTime = NavTextUtils.formatClockTime12(epochSeconds);
                                statusText = new QuantityStringDescriptor(formattedTime);
                            }
                        } else {
                            // A change more than six hours away leaves the status without a time.
                            statusText = EmptyStringDescriptor.EMPTY;
                        }
                        openCloseInfo = new OpenCloseInfo(openStatus, statusText, openingHoursLabels);
                    }
                } else {
                    openCloseInfo = OpenCloseInfo.EMPTY;
                }
                parkingInfo = new ParkingInfo(availableSpots, maxSpots, fillState, fillTendency, openCloseInfo, parkingInfoLabels);
            } else {
                // With neither opening-hours details nor attributes, openCloseInfo is passed as
                // null rather than EMPTY, and the spot counts are zero.
                parkingInfo = new ParkingInfo(0, 0, (FillState) null, (FillTendency) null, (OpenCloseInfo) null, parkingInfoLabels, 31);
            }
        }
        return parkingInfo;
    }
}
