/*
 * Decides which route timeline elements are shown and which neighbouring elements belong together.
 * Traffic elements are filtered by type, start time and status. POIs and rest areas are hidden in
 * Japan and Korea, and vehicle-range markers are cut off at a required range. Other elements are
 * hidden by per-type boolean settings, always-hidden parking, and a combined highway-exit switch.
 */
package app.util;

import com.obsatro.navui.viewkit.NavTimelineView.TimelineElement;

import app.navview.TimelineItemData;
import app.screen.NavUtils;
import app.settings.PreferenceStore;

import kotlin.Pair;

import java.util.Map;
import java.util.Set;

public final class TimelineFilter {
    public static final Set<TimelineElement> parkingTypes = kotlin.collections.SetsKt.setOf(TimelineElement.POI_PARKING);
    /**
     * Elements in this map stay hidden unless their setting is true; a setting that is absent
     * counts as false.
     */
    public static final Map<TimelineElement, String> overrideSettingKeys = kotlin.collections.MapsKt.mapOf(new Pair[]{
            new Pair<>(TimelineElement.WAYPOINT, "com.obsatro.navui.setting.timeline.show.stops"),
            new Pair<>(TimelineElement.TOLL_ROAD, "com.obsatro.navui.setting.timeline.show.tollroads.override")});

    public static boolean isSameGroup(TimelineItemData elementA, TimelineItemData elementB) {
        TimelineElement typeA = elementA.getTimelineElement();
        TimelineElement typeB = elementB.getTimelineElement();
        // Two elements group together only when both share a facility kind and their icons are
        // equal, with two null icons counting as equal.
        if ((typeA.isFacilityIntersection() && typeB.isFacilityIntersection())
                || (typeA.isFacilityRestArea() && typeB.isFacilityRestArea())
                || (typeA.isFacilityTollRoad() && typeB.isFacilityTollRoad())) {
            return NavUtils.equalsNullable(elementA.getIcon(), elementB.getIcon());
        }
        return false;
    }

    public static boolean shouldShowElement(TimelineItemData element, PreferenceStore settings) {
        // With the range at Integer.MAX_VALUE, every vehicle-range marker below that position is
        // shown, and the country is unknown.
        return shouldShowElementIn(element, settings, Integer.MAX_VALUE, CountryCodes.CountryCode.COUNTRY_UNKNOWN);
    }

    public static boolean shouldShowElementIn(TimelineItemData element, PreferenceStore settings, int requiredVehicleRange, CountryCodes.CountryCode country) {
        if (element.getTimelineElement().isTraffic()) {
            // && binds tighter than ||, so any traffic element is also shown when its start time
            // is at least 30 with status 0, or when its status is 1; a start time of 10 with
            // status 0 hides it unless its type is one of the five listed.
            return element.getTimelineElement() == TimelineElement.TRAFFIC_ACCIDENT
                    || element.getTimelineElement() == TimelineElement.TRAFFIC_LANE_CLOSED
                    || element.getTimelineElement() == TimelineElement.TRAFFIC_ROAD_CLOSED
                    || element.getTimelineElement() == TimelineElement.TRAFFIC_ROADWORKS
                    || element.getTimelineElement() == TimelineElement.TRAFFIC_DANGEROUS
                    || element.getStartTime() >= 30 && element.getStatus() == 0
                    || element.getStatus() == 1;
        }
        TimelineElement ttsElement = element.getTimelineElement();
        if (ttsElement == TimelineElement.POI || ttsElement == TimelineElement.POI_REST_AREA) {
            return !NavUtils.isJapanOrKorea(country);
        }
        if (ttsElement.isVehicleRange()) {
            // Only markers strictly before the required range are shown: with a range of 200, a
            // position of 199 shows and 200 hides.
            return element.getPosition() < requiredVehicleRange;
        }
        // Highway exits need both toggles on and a country other than Japan or Korea.
        boolean showHighwayExits = settings.getBoolean("com.obsatro.navui.setting.show.highway.exit.toggle", false)
                && settings.getBoolean("com.obsatro.navui.setting.timeline.show.highway_exits.override", false)
                && !NavUtils.isJapanOrKorea(country);
        // Parking elements are hidden regardless of any setting; an element that no rule catches
        // falls through and is shown.
        if (overrideSettingKeys.containsKey(ttsElement) && !settings.getBoolean(overrideSettingKeys.get(ttsElement), false)
                || parkingTypes.contains(ttsElement)
                || ttsElement.isHighwayExit() && !showHighwayExits) {
            return false;
        }
        return true;
    }
}
