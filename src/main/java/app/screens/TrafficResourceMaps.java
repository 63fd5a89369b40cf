/*
 * Holds lookup tables that turn traffic-event values into Android resource ids for display: a
 * label and a themed icon for each event type, plus labels for cause categories, cause detail
 * codes and traffic-flow effects. Every table is a static final map built once, when the class is
 * first initialized. Field initializers and static blocks run in their textual order. The three
 * cause and effect tables are filled inside static blocks and then exposed only through
 * unmodifiable views. Values are boxed Integer ids that callers resolve through a Context, and a
 * few keys map to null, so a lookup result must be null-checked before it is unboxed.
 */
package app.screens;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import app.traffic.event.TrafficInfo.EventType;
import app.traffic.event.TrafficInfo.TrafficInfoDetails.EventCause.EventCategory;
import app.traffic.event.TrafficInfo.TrafficInfoDetails.EventCause.EventCode;
import app.traffic.event.TrafficInfo.TrafficInfoDetails.TrafficFlow;

import app.util.DebugFlags;
import app.screen.NavUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A class to contain static data collections that are dependent on the
 * application's resources.
 */
public final class TrafficResourceMaps {

    /**
     * Maps event types to their names.
     */
    public static final Map<EventType, Integer> eventTypeNames = new HashMap<EventType, Integer>() {
        {
            // Each value is a string resource id, not text, so callers still turn it into a label,
            // for example with Context.getString. The double-brace form creates an anonymous
            // HashMap subclass whose instance initializer runs these puts while the static field
            // is being assigned, so the map is full before other code can read it. Lookup is by
            // key, so get(EventType.FOG) yields R.string.navui_traffic_fog, while any EventType
            // not put here yields null.
            put(EventType.ACCIDENT, R.string.navui_traffic_accident);
            put(EventType.FOG, R.string.navui_traffic_fog);
            put(EventType.DANGEROUSCONDITIONS, R.string.navui_traffic_dangerous);
            put(EventType.RAIN, R.string.navui_traffic_rain);
            put(EventType.ICE, R.string.navui_traffic_ice);
            // The three closure types, LANECLOSED here, ROADCLOSURE and SLIPROADCLOSURE, each get
            // a distinct string id, so a screen can tell a closed lane from a closed road or slip
            // road by label alone.
            put(EventType.LANECLOSED, R.string.navui_traffic_lane_closed);
            put(EventType.ROADCLOSURE, R.string.navui_traffic_road_closed);
            put(EventType.ROADWORK, R.string.navui_traffic_roadworks);
            put(EventType.WIND, R.string.navui_traffic_wind);
            put(EventType.SLIPROADCLOSURE, R.string.navui_traffic_slip_road_closed);
            put(EventType.INFO, R.string.navui_traffic_info);
            // JAM has a label of its own here even though it shares its icon attribute with
            // UNKNOWN in eventTypeIcons.
            put(EventType.JAM, R.string.navui_traffic_jam);
            // UNKNOWN has a generic label, so an event whose type is UNKNOWN still resolves to a
            // string rather than null. A key that was never put here still returns null.
            put(EventType.UNKNOWN, R.string.navui_unknown);
        }
    };

    /**
     * Maps event types to the attrs that refer to their icons.
     */
    public static final Map<EventType, Integer> eventTypeIcons = new HashMap<EventType, Integer>() {
        {
            // Values here are theme attribute ids (R.attr), not drawable ids, so each one has to
            // be resolved against a Theme first, for example with Theme.resolveAttribute, to reach
            // the drawable the theme assigns to it. This map lists the same thirteen keys as
            // eventTypeNames, so every type with a label also has an icon. When adding an
            // EventType, both maps need an entry, or the missing lookup returns null.
            put(EventType.ACCIDENT,          R.attr.navui_traffic_category_icon_accident);
            put(EventType.FOG,               R.attr.navui_traffic_category_icon_weather_fog);
            put(EventType.DANGEROUSCONDITIONS, R.attr.navui_traffic_category_icon_dangerous_conditions);
            put(EventType.RAIN,              R.attr.navui_traffic_category_icon_weather_rain);
            put(EventType.ICE,               R.attr.navui_traffic_category_icon_weather_ice);
            put(EventType.LANECLOSED,        R.attr.navui_traffic_category_icon_closed_lane);
            put(EventType.ROADCLOSURE,       R.attr.navui_traffic_category_icon_closed_road);
            put(EventType.ROADWORK,          R.attr.navui_traffic_category_icon_road_work);
            put(EventType.WIND,              R.attr.navui_traffic_category_icon_weather_wind);
            put(EventType.SLIPROADCLOSURE,   R.attr.navui_traffic_category_icon_slip_road_closed);
            put(EventType.INFO,              R.attr.navui_traffic_category_icon_info);
            // JAM and UNKNOWN both point at the incident icon attribute, so these two types draw
            // the same icon while keeping different labels in eventTypeNames.
            put(EventType.JAM,               R.attr.navui_traffic_category_icon_incident);
            put(EventType.UNKNOWN,           R.attr.navui_traffic_category_icon_incident);
        }
    };

    /**
     * Returns the popup accent color as a color int by handing the Context, the popup accent-color
     * theme attribute and a fallback of 0 to NavUtils.getColorOrDefault, and returning its result
     * unchanged. The id passed is a theme attribute, so the outcome depends on the theme carried
     * by the Context the caller supplies. An Activity and the application Context may therefore
     * give different colors.
     */
    public static int getPopupAccentColor(Context context) {
        boolean enabled = DebugFlags.enabled;
        // The third argument, 0, is the default value. Read as an ARGB color int, 0 is fully
        // transparent black.
        return NavUtils.getColorOrDefault(context, R.attr.navui_mapContextPopupAccentColor, 0);
    }

    /**
     * Maps TPEG cause codes to their names. Some codes map to null.
     */
    public static final Map<EventCategory, Integer> causeCodeNames;
    static {
        // Entries go into a plain mutable HashMap first, and the block then publishes it only
        // through the unmodifiable view at its end. No other reference to this local map is kept,
        // so after class initialization the contents cannot change. A put or remove on
        // causeCodeNames throws UnsupportedOperationException.
        final Map<EventCategory, Integer> tempCodeNames = new HashMap<EventCategory, Integer>();
        // An explicit null value makes get(EventCategory.TrafficCongestion) return null, exactly
        // as get does for a category that was never put. Only containsKey tells the two apart: it
        // is true here and false for an unlisted key. Assigning the result straight to an int
        // unboxes it and throws NullPointerException, so check for null first.
        tempCodeNames.put(EventCategory.TrafficCongestion, null);
        // Non-null values are string resource ids. For example, get(EventCategory.Accident)
        // returns R.string.navui_trafficinfo_tpeg_tec002_causecode_2, which the caller resolves
        // through a Context to get the text.
        tempCodeNames.put(EventCategory.Accident,       R.string.navui_trafficinfo_tpeg_tec002_causecode_2);
        tempCodeNames.put(EventCategory.Roadworks,      R.string.navui_trafficinfo_tpeg_tec002_causecode_3);
        tempCodeNames.put(EventCategory.NarrowLanes,    R.string.navui_trafficinfo_tpeg_tec002_causecode_4);
        // Impassibility is the second null entry. Its detail codes, such as ImpassibilityFlooding,
        // still have labels in causeDetailNames, so a detail label may exist even when the
        // category label is null.
        tempCodeNames.put(EventCategory.Impassibility,  null);
        tempCodeNames.put(EventCategory.SlipperyRoad,   R.string.navui_trafficinfo_tpeg_tec002_causecode_6);
        tempCodeNames.put(EventCategory.Aquaplaning,    R.string.navui_trafficinfo_tpeg_tec002_causecode_7);
        tempCodeNames.put(EventCategory.Fire,           R.string.navui_trafficinfo_tpeg_tec002_causecode_8);
        tempCodeNames.put(EventCategory.HazardousDrivingConditions, R.string.navui_trafficinfo_tpeg_tec002_causecode_9);
        tempCodeNames.put(EventCategory.ObjectsOnTheRoad, R.string.navui_trafficinfo_tpeg_tec002_causecode_10);
        tempCodeNames.put(EventCategory.AnimalsOnRoadway, R.string.navui_trafficinfo_tpeg_tec002_causecode_11);
        tempCodeNames.put(EventCategory.PeopleOnRoadway, R.string.navui_trafficinfo_tpeg_tec002_causecode_12);
        tempCodeNames.put(EventCategory.BrokenDownVehicles, R.string.navui_trafficinfo_tpeg_tec002_causecode_13);
        tempCodeNames.put(EventCategory.VehicleOnWrongCarriageway, R.string.navui_trafficinfo_tpeg_tec002_causecode_14);
        tempCodeNames.put(EventCategory.RescueAndRecoveryWorkInProgress, R.string.navui_trafficinfo_tpeg_tec002_causecode_15);
        tempCodeNames.put(EventCategory.RegulatoryMeasure, R.string.navui_trafficinfo_tpeg_tec002_causecode_16);
        tempCodeNames.put(EventCategory.ExtremeWeatherConditions, R.string.navui_trafficinfo_tpeg_tec002_causecode_17);
        tempCodeNames.put(EventCategory.VisibilityReduced, R.string.navui_trafficinfo_tpeg_tec002_causecode_18);
        tempCodeNames.put(EventCategory.Precipitation, R.string.navui_trafficinfo_tpeg_tec002_causecode_19);
        tempCodeNames.put(EventCategory.RecklessPersons, R.string.navui_trafficinfo_tpeg_tec002_causecode_20);
        tempCodeNames.put(EventCategory.OverHeightWarningSystemTriggered, R.string.navui_trafficinfo_tpeg_tec002_causecode_21);
        tempCodeNames.put(EventCategory.TrafficRegulationsChanged, R.string.navui_trafficinfo_tpeg_tec002_causecode_22);
        tempCodeNames.put(EventCategory.MajorEvent, R.string.navui_trafficinfo_tpeg_tec002_causecode_23);
        tempCodeNames.put(EventCategory.ServiceNotOperating, R.string.navui_trafficinfo_tpeg_tec002_causecode_24);
        tempCodeNames.put(EventCategory.ServiceNotUseable, R.string.navui_trafficinfo_tpeg_tec002_causecode_25);
        tempCodeNames.put(EventCategory.SlowMovingVehicles, R.string.navui_trafficinfo_tpeg_tec002_causecode_26);
        tempCodeNames.put(EventCategory.DangerousEndOfQueue, R.string.navui_trafficinfo_tpeg_tec002_causecode_27);
        tempCodeNames.put(EventCategory.RiskOfFire, R.string.navui_trafficinfo_tpeg_tec002_causecode_28);
        tempCodeNames.put(EventCategory.TimeDelay, R.string.navui_trafficinfo_tpeg_tec002_causecode_29);
        tempCodeNames.put(EventCategory.PoliceCheckpoint, R.string.navui_trafficinfo_tpeg_tec002_causecode_30);
        tempCodeNames.put(EventCategory.MalfunctioningRoadsideEquipment, R.string.navui_trafficinfo_tpeg_tec002_causecode_31);
        // HashMap keeps no insertion order, so iterating over causeCodeNames, or any other map in
        // this class, does not follow the order of the put calls above. Entries are only reliable
        // when looked up by key.
        causeCodeNames = Collections.unmodifiableMap(tempCodeNames);
    }

    /**
     * Maps TPEG cause detail codes to their names.
     */
    public static final Map<EventCode, Integer> causeDetailNames;
    static {
        // Keys are detail codes, and each one is named with its category as a prefix. This map is
        // separate from causeCodeNames, so finding a detail label needs the EventCode itself, not
        // its EventCategory. Any EventCode not put below returns null from get.
        final Map<EventCode, Integer> tempDetailNames = new HashMap<EventCode, Integer>();
        // Entries are grouped by category, and within a group the string ids share a prefix and
        // have a running suffix. For example, the seven Accident codes map to accident_1 through
        // accident_7 in put order.
        tempDetailNames.put(EventCode.AccidentMultiVehicleAccident, R.string.navui_trafficinfo_tpeg_tec102_accident_1);
        tempDetailNames.put(EventCode.AccidentHeavyAccident, R.string.navui_trafficinfo_tpeg_tec102_accident_2);
        tempDetailNames.put(EventCode.AccidentAccidentInvolvingLorry, R.string.navui_trafficinfo_tpeg_tec102_accident_3);
        tempDetailNames.put(EventCode.AccidentAccidentInvolvingBus, R.string.navui_trafficinfo_tpeg_tec102_accident_4);
        tempDetailNames.put(EventCode.AccidentAccidentInvolvingHazardousMaterials, R.string.navui_trafficinfo_tpeg_tec102_accident_5);
        tempDetailNames.put(EventCode.AccidentAccidentOnOppositeLane, R.string.navui_trafficinfo_tpeg_tec102_accident_6);
        tempDetailNames.put(EventCode.AccidentUnsecuredAccident, R.string.navui_trafficinfo_tpeg_tec102_accident_7);
        tempDetailNames.put(EventCode.AnimalsOnRoadwayWildAnimals, R.string.navui_trafficinfo_tpeg_tec111_animalsonroad_1);
        tempDetailNames.put(EventCode.AnimalsOnRoadwayHerdOfAnimals, R.string.navui_trafficinfo_tpeg_tec111_animalsonroad_2);
        tempDetailNames.put(EventCode.AnimalsOnRoadwaySmallAnimals, R.string.navui_trafficinfo_tpeg_tec111_animalsonroad_3);
        tempDetailNames.put(EventCode.AnimalsOnRoadwayLargeAnimals, R.string.navui_trafficinfo_tpeg_tec111_animalsonroad_4);
        tempDetailNames.put(EventCode.BrokenDownVehiclesBrokenDownVehicleBurning, R.string.navui_trafficinfo_tpeg_tec113_brokenvehicle_1);
        tempDetailNames.put(EventCode.BrokenDownVehiclesBrokenDownUnlitVehicle, R.string.navui_trafficinfo_tpeg_tec113_brokenvehicle_2);
        tempDetailNames.put(EventCode.DangerousEndOfQueueSuddenEndOfQueue, R.string.navui_trafficinfo_tpeg_tec127_endofqueue_1);
        tempDetailNames.put(EventCode.DangerousEndOfQueueQueueOverHill, R.string.navui_trafficinfo_tpeg_tec127_endofqueue_2);
        tempDetailNames.put(EventCode.DangerousEndOfQueueQueueAroundBend, R.string.navui_trafficinfo_tpeg_tec127_endofqueue_3);
        tempDetailNames.put(EventCode.DangerousEndOfQueueQueueInTunnel, R.string.navui_trafficinfo_tpeg_tec127_endofqueue_4);
        tempDetailNames.put(EventCode.ExtremeWeatherConditionsStrongWinds, R.string.navui_trafficinfo_tpeg_tec117_weathercond_1);
        tempDetailNames.put(EventCode.ExtremeWeatherConditionsDamagingHail, R.string.navui_trafficinfo_tpeg_tec117_weathercond_2);
        tempDetailNames.put(EventCode.ExtremeWeatherConditionsHurricane, R.string.navui_trafficinfo_tpeg_tec117_weathercond_3);
        tempDetailNames.put(EventCode.ExtremeWeatherConditionsThunderstorm, R.string.navui_trafficinfo_tpeg_tec117_weathercond_4);
        tempDetailNames.put(EventCode.ExtremeWeatherConditionsTornado, R.string.navui_trafficinfo_tpeg_tec117_weathercond_5);
        tempDetailNames.put(EventCode.ExtremeWeatherConditionsBlizzard, R.string.navui_trafficinfo_tpeg_tec117_weathercond_6);
        tempDetailNames.put(EventCode.FireMajorFire, R.string.navui_trafficinfo_tpeg_tec108_fire_1);
        tempDetailNames.put(EventCode.FireForestFire, R.string.navui_trafficinfo_tpeg_tec108_fire_2);
        tempDetailNames.put(EventCode.HazardousDrivingConditionsRockfalls, R.string.navui_trafficinfo_tpeg_tec109_hazdrivingcond_1);
        tempDetailNames.put(EventCode.HazardousDrivingConditionsEarthquakeDamage, R.string.navui_trafficinfo_tpeg_tec109_hazdrivingcond_2);
        tempDetailNames.put(EventCode.HazardousDrivingConditionsSewerCollapse, R.string.navui_trafficinfo_tpeg_tec109_hazdrivingcond_3);
        tempDetailNames.put(EventCode.HazardousDrivingConditionsSubsidence, R.string.navui_trafficinfo_tpeg_tec109_hazdrivingcond_4);
        tempDetailNames.put(EventCode.HazardousDrivingConditionsSnowDrifts, R.string.navui_trafficinfo_tpeg_tec109_hazdrivingcond_5);
        tempDetailNames.put(EventCode.HazardousDrivingConditionsStormDamage, R.string.navui_trafficinfo_tpeg_tec109_hazdrivingcond_6);
        tempDetailNames.put(EventCode.HazardousDrivingConditionsBurstPipe, R.string.navui_trafficinfo_tpeg_tec109_hazdrivingcond_7);
        tempDetailNames.put(EventCode.HazardousDrivingConditionsVolcanoEruption, R.string.navui_trafficinfo_tpeg_tec109_hazdrivingcond_8);
        tempDetailNames.put(EventCode.HazardousDrivingConditionsFallingIce, R.string.navui_trafficinfo_tpeg_tec109_hazdrivingcond_9);
        // The Impassibility detail codes are listed here even though their category maps to null
        // in causeCodeNames. A code such as ImpassibilityWinterClosure therefore resolves to a
        // label, while its category does not.
        tempDetailNames.put(EventCode.ImpassibilityFlooding, R.string.navui_trafficinfo_tpeg_tec105_impassability_1);
        tempDetailNames.put(EventCode.ImpassibilityDangerOfAvalanches, R.string.navui_trafficinfo_tpeg_tec105_impassability_2);
        tempDetailNames.put(EventCode.ImpassibilityBlastingOfAvalanches, R.string.navui_trafficinfo_tpeg_tec105_impassability_3);
        tempDetailNames.put(EventCode.ImpassibilityLandslips, R.string.navui_trafficinfo_tpeg_tec105_impassability_4);
        tempDetailNames.put(EventCode.ImpassibilityChemicalSpillage, R.string.navui_trafficinfo_tpeg_tec105_impassability_5);
        tempDetailNames.put(EventCode.ImpassibilityWinterClosure, R.string.navui_trafficinfo_tpeg_tec105_impassability_6);
        tempDetailNames.put(EventCode.MajorEventSportsEvent, R.string.navui_trafficinfo_tpeg_tec123_majorevent_1);
        tempDetailNames.put(EventCode.MajorEventDemonstration, R.string.navui_trafficinfo_tpeg_tec123_majorevent_2);
        tempDetailNames.put(EventCode.MajorEventDemonstrationWithVehicles, R.string.navui_trafficinfo_tpeg_tec123_majorevent_3);
        tempDetailNames.put(EventCode.MajorEventConcert, R.string.navui_trafficinfo_tpeg_tec123_majorevent_4);
        tempDetailNames.put(EventCode.MajorEventFair, R.string.navui_trafficinfo_tpeg_tec123_majorevent_5);
        tempDetailNames.put(EventCode.MajorEventMilitaryTraining, R.string.navui_trafficinfo_tpeg_tec123_majorevent_6);
        tempDetailNames.put(EventCode.MajorEventEmergencyTraining, R.string.navui_trafficinfo_tpeg_tec123_majorevent_7);
        tempDetailNames.put(EventCode.MajorEventFestivity, R.string.navui_trafficinfo_tpeg_tec123_majorevent_8);
        tempDetailNames.put(EventCode.MajorEventProcession, R.string.navui_trafficinfo_tpeg_tec123_majorevent_9);
        tempDetailNames.put(EventCode.MalfunctioningRoadsideEquipmentRoadRailCrossingFailure, R.string.navui_trafficinfo_tpeg_tec131_equipfailure_1);
        tempDetailNames.put(EventCode.MalfunctioningRoadsideEquipmentTunnelVentilationNotWorking, R.string.navui_trafficinfo_tpeg_tec131_equipfailure_2);
        tempDetailNames.put(EventCode.MalfunctioningRoadsideEquipmentTrafficControlSignalsWorkingIncorrectly, R.string.navui_trafficinfo_tpeg_tec131_equipfailure_3);
        tempDetailNames.put(EventCode.MalfunctioningRoadsideEquipmentEmergencyTelephonesNotWorking, R.string.navui_trafficinfo_tpeg_tec131_equipfailure_4);
        tempDetailNames.put(EventCode.MalfunctioningRoadsideEquipmentAutomaticPaymentLanesNotWorking, R.string.navui_trafficinfo_tpeg_tec131_equipfailure_5);
        tempDetailNames.put(EventCode.NarrowLanesContraflow, R.string.navui_trafficinfo_tpeg_tec104_narrowlanes_1);
        tempDetailNames.put(EventCode.NarrowLanesHardShoulderClosed, R.string.navui_trafficinfo_tpeg_tec104_narrowlanes_2);
        tempDetailNames.put(EventCode.NarrowLanesSlipLaneClosed, R.string.navui_trafficinfo_tpeg_tec104_narrowlanes_3);
        tempDetailNames.put(EventCode.NarrowLanesCrawlerLaneClosed, R.string.navui_trafficinfo_tpeg_tec104_narrowlanes_4);
        tempDetailNames.put(EventCode.ObjectsOnTheRoadShedLoad, R.string.navui_trafficinfo_tpeg_tec110_objectsonroad_1);
        tempDetailNames.put(EventCode.ObjectsOnTheRoadPartsOfVehicles, R.string.navui_trafficinfo_tpeg_tec110_objectsonroad_2);
        tempDetailNames.put(EventCode.ObjectsOnTheRoadPartsOfTyres, R.string.navui_trafficinfo_tpeg_tec110_objectsonroad_3);
        tempDetailNames.put(EventCode.ObjectsOnTheRoadBigObjects, R.string.navui_trafficinfo_tpeg_tec110_objectsonroad_4);
        tempDetailNames.put(EventCode.ObjectsOnTheRoadFallenTrees, R.string.navui_trafficinfo_tpeg_tec110_objectsonroad_5);
        tempDetailNames.put(EventCode.ObjectsOnTheRoadHubCaps, R.string.navui_trafficinfo_tpeg_tec110_objectsonroad_6);
        tempDetailNames.put(EventCode.ObjectsOnTheRoadWaitingVehicles, R.string.navui_trafficinfo_tpeg_tec110_objectsonroad_7);
        tempDetailNames.put(EventCode.PoliceCheckpointPermanentPoliceCheckpoint, R.string.navui_trafficinfo_tpeg_tec130_policecheck_1);
        tempDetailNames.put(EventCode.PoliceCheckpointTemporaryPoliceCheckpoint, R.string.navui_trafficinfo_tpeg_tec130_policecheck_1);
        tempDetailNames.put(EventCode.PrecipitationHeavyRain, R.string.navui_trafficinfo_tpeg_tec119_precipitation_1);
        tempDetailNames.put(EventCode.PrecipitationHeavySnowfall, R.string.navui_trafficinfo_tpeg_tec119_precipitation_2);
        tempDetailNames.put(EventCode.PrecipitationSoftHail, R.string.navui_trafficinfo_tpeg_tec119_precipitation_3);
        tempDetailNames.put(EventCode.RecklessPersonsRecklessDriver, R.string.navui_trafficinfo_tpeg_tec120_recklesspersons_1);
        tempDetailNames.put(EventCode.RecklessPersonsGunfireOnRoad, R.string.navui_trafficinfo_tpeg_tec120_recklesspersons_2);
        tempDetailNames.put(EventCode.RecklessPersonsStoneThrowingPersons, R.string.navui_trafficinfo_tpeg_tec120_recklesspersons_3);
        tempDetailNames.put(EventCode.RegulatoryMeasureSecurityAlert, R.string.navui_trafficinfo_tpeg_tec116_regulatorymeasure_1);
        tempDetailNames.put(EventCode.RegulatoryMeasureContagiousDisease, R.string.navui_trafficinfo_tpeg_tec116_regulatorymeasure_2);
        tempDetailNames.put(EventCode.RegulatoryMeasureEnvironmental, R.string.navui_trafficinfo_tpeg_tec116_regulatorymeasure_3);
        tempDetailNames.put(EventCode.RegulatoryMeasureSmogAlert, R.string.navui_trafficinfo_tpeg_tec116_regulatorymeasure_4);
        tempDetailNames.put(EventCode.RegulatoryMeasureBatchServiceInProgress, R.string.navui_trafficinfo_tpeg_tec116_regulatorymeasure_5);
        tempDetailNames.put(EventCode.RescueAndRecoveryWorkInProgressEmergencyVehicles, R.string.navui_trafficinfo_tpeg_tec115_rescuerecovery_1);
        tempDetailNames.put(EventCode.RescueAndRecoveryWorkInProgressRescueHelicopterLanding, R.string.navui_trafficinfo_tpeg_tec115_rescuerecovery_2);
        tempDetailNames.put(EventCode.RescueAndRecoveryWorkInProgressPoliceActivityOngoing, R.string.navui_trafficinfo_tpeg_tec115_rescuerecovery_3);
        tempDetailNames.put(EventCode.RescueAndRecoveryWorkInProgressMedicalEmergencyOngoing, R.string.navui_trafficinfo_tpeg_tec115_rescuerecovery_4);
        tempDetailNames.put(EventCode.RescueAndRecoveryWorkInProgressChildAbductionInProgress, R.string.navui_trafficinfo_tpeg_tec115_rescuerecovery_5);
        tempDetailNames.put(EventCode.RiskOfFireLeakageOfFuel, R.string.navui_trafficinfo_tpeg_tec128_riskoffire_1);
        tempDetailNames.put(EventCode.RiskOfFireLeakageOfGas, R.string.navui_trafficinfo_tpeg_tec128_riskoffire_2);
        tempDetailNames.put(EventCode.RoadWorksMajorRoadworks, R.string.navui_trafficinfo_tpeg_tec103_roadworks_1);
        tempDetailNames.put(EventCode.RoadWorksRoadMarkingWork, R.string.navui_trafficinfo_tpeg_tec103_roadworks_2);
        tempDetailNames.put(EventCode.RoadWorksSlowMovingRoadMaintenance, R.string.navui_trafficinfo_tpeg_tec103_roadworks_3);
        tempDetailNames.put(EventCode.ServiceNotOperatingFerryServiceNotOperating, R.string.navui_trafficinfo_tpeg_tec124_noservice_1);
        tempDetailNames.put(EventCode.ServiceNotOperatingPlaneServiceNotOperating, R.string.navui_trafficinfo_tpeg_tec124_noservice_2);
        tempDetailNames.put(EventCode.ServiceNotOperatingTrainServiceNotOperating, R.string.navui_trafficinfo_tpeg_tec124_noservice_3);
        tempDetailNames.put(EventCode.ServiceNotOperatingBusServiceNotOperating, R.string.navui_trafficinfo_tpeg_tec124_noservice_4);
        tempDetailNames.put(EventCode.ServiceNotUsableFuelStationClosed, R.string.navui_trafficinfo_tpeg_tec125_serviceunusable_1);
        tempDetailNames.put(EventCode.ServiceNotUsableServiceAreaClosed, R.string.navui_trafficinfo_tpeg_tec125_serviceunusable_2);
        tempDetailNames.put(EventCode.ServiceNotUsableServiceAreaBusy, R.string.navui_trafficinfo_tpeg_tec125_serviceunusable_3);
        tempDetailNames.put(EventCode.ServiceNotUsableParkingFull, R.string.navui_trafficinfo_tpeg_tec125_serviceunusable_4);
        tempDetailNames.put(EventCode.ServiceNotUsableCarParkClosed, R.string.navui_trafficinfo_tpeg_tec125_serviceunusable_5);
        tempDetailNames.put(EventCode.SlowMovingVehiclesSlowMovingMaintenanceVehicle, R.string.navui_trafficinfo_tpeg_tec126_slowvehicles_1);
        tempDetailNames.put(EventCode.SlowMovingVehiclesVehiclesSlowingToLookAtAccident, R.string.navui_trafficinfo_tpeg_tec126_slowvehicles_2);
        tempDetailNames.put(EventCode.SlowMovingVehiclesAbnormalLoad, R.string.navui_trafficinfo_tpeg_tec126_slowvehicles_3);
        tempDetailNames.put(EventCode.SlowMovingVehiclesAbnormalWideLoad, R.string.navui_trafficinfo_tpeg_tec126_slowvehicles_4);
        tempDetailNames.put(EventCode.SlowMovingVehiclesConvoy, R.string.navui_trafficinfo_tpeg_tec126_slowvehicles_5);
        tempDetailNames.put(EventCode.SlowMovingVehiclesSnowplough, R.string.navui_trafficinfo_tpeg_tec126_slowvehicles_6);
        tempDetailNames.put(EventCode.SlowMovingVehiclesDeicing, R.string.navui_trafficinfo_tpeg_tec126_slowvehicles_7);
        tempDetailNames.put(EventCode.SlowMovingVehiclesSaltingVehicles, R.string.navui_trafficinfo_tpeg_tec126_slowvehicles_8);
        tempDetailNames.put(EventCode.SlipperyRoadHeavyFrostOnRoad, R.string.navui_trafficinfo_tpeg_tec106_slipperyroad_1);
        tempDetailNames.put(EventCode.SlipperyRoadFuelOnRoad, R.string.navui_trafficinfo_tpeg_tec106_slipperyroad_2);
        tempDetailNames.put(EventCode.SlipperyRoadMudOnRoad, R.string.navui_trafficinfo_tpeg_tec106_slipperyroad_3);
        tempDetailNames.put(EventCode.SlipperyRoadSnowOnRoad, R.string.navui_trafficinfo_tpeg_tec106_slipperyroad_4);
        tempDetailNames.put(EventCode.SlipperyRoadIceOnRoad, R.string.navui_trafficinfo_tpeg_tec106_slipperyroad_5);
        tempDetailNames.put(EventCode.SlipperyRoadBlackIceOnRoad, R.string.navui_trafficinfo_tpeg_tec106_slipperyroad_6);
        tempDetailNames.put(EventCode.SlipperyRoadOilOnRoad, R.string.navui_trafficinfo_tpeg_tec106_slipperyroad_7);
        tempDetailNames.put(EventCode.SlipperyRoadLooseChippings, R.string.navui_trafficinfo_tpeg_tec106_slipperyroad_8);
        tempDetailNames.put(EventCode.SlipperyRoadInstantBlackIce, R.string.navui_trafficinfo_tpeg_tec106_slipperyroad_9);
        tempDetailNames.put(EventCode.SlipperyRoadRoadsSalted, R.string.navui_trafficinfo_tpeg_tec106_slipperyroad_10);
        tempDetailNames.put(EventCode.TimeDelayTimeDelayAtFrontier, R.string.navui_trafficinfo_tpeg_tec129_timedelay_1);
        tempDetailNames.put(EventCode.TimeDelayTimeDelayAtFerryPort, R.string.navui_trafficinfo_tpeg_tec129_timedelay_2);
        tempDetailNames.put(EventCode.TimeDelayTimeDelayAtVehicleOnRailTerminal, R.string.navui_trafficinfo_tpeg_tec129_timedelay_3);
        // This is the only detail code with the TrafficCongestion prefix. It has a label here even
        // though the TrafficCongestion category itself maps to null in causeCodeNames.
        tempDetailNames.put(EventCode.TrafficCongestionIncreasedVolumeOfTraffic, R.string.navui_trafficinfo_tpeg_tec101_trafficcongestion_1);
        tempDetailNames.put(EventCode.VisibilityReducedVisibilityReducedDueToFog, R.string.navui_trafficinfo_tpeg_tec118_visibilityreduced_1);
        tempDetailNames.put(EventCode.VisibilityReducedVisibilityReducedDueToSmoke, R.string.navui_trafficinfo_tpeg_tec118_visibilityreduced_2);
        tempDetailNames.put(EventCode.VisibilityReducedVisibilityReducedDueToHeavySnowfall, R.string.navui_trafficinfo_tpeg_tec118_visibilityreduced_3);
        tempDetailNames.put(EventCode.VisibilityReducedVisibilityReducedDueToHeavyRain, R.string.navui_trafficinfo_tpeg_tec118_visibilityreduced_4);
        tempDetailNames.put(EventCode.VisibilityReducedVisibilityReducedDueToHeavyHail, R.string.navui_trafficinfo_tpeg_tec118_visibilityreduced_5);
        tempDetailNames.put(EventCode.VisibilityReducedVisibilityReducedDueToLowSunGlare, R.string.navui_trafficinfo_tpeg_tec118_visibilityreduced_6);
        tempDetailNames.put(EventCode.VisibilityReducedVisibilityReducedDueToSandstorms, R.string.navui_trafficinfo_tpeg_tec118_visibilityreduced_7);
        tempDetailNames.put(EventCode.VisibilityReducedVisibilityReducedDueToSwarmsOfInsects, R.string.navui_trafficinfo_tpeg_tec118_visibilityreduced_8);
        // Same publish step as for causeCodeNames: the unmodifiable view wraps the only reference
        // to the filled map, so the detail table is fixed once class initialization ends. Callers
        // needing a changed copy must build their own map from it.
        causeDetailNames = Collections.unmodifiableMap(tempDetailNames);
    }

    /**
     * Maps TPEG effect codes to their names. Some codes map to null.
     */
    public static final Map<TrafficFlow, Integer> effectCodeNames;
    static {
        // This tempCodeNames is a fresh local inside its own static block, so it does not clash
        // with the same-named local used for causeCodeNames. Static initializers run in textual
        // order, so the earlier maps are already built when this block runs, although none of them
        // is read here.
        final Map<TrafficFlow, Integer> tempCodeNames = new HashMap<TrafficFlow, Integer>();
        // TrafficFlowUnknown is stored with a null value, so get returns null for it just as for
        // an absent key. containsKey still returns true for it. Unboxing that result into an int
        // throws NullPointerException.
        tempCodeNames.put(TrafficFlow.TrafficFlowUnknown, null);
        // The other effect values are string ids whose suffix rises with the put order. For
        // example, get(TrafficFlow.HeavyTraffic) yields
        // R.string.navui_trafficinfo_tpeg_tec001_effectcode_3.
        tempCodeNames.put(TrafficFlow.FreeTrafficFlow, R.string.navui_trafficinfo_tpeg_tec001_effectcode_2);
        tempCodeNames.put(TrafficFlow.HeavyTraffic, R.string.navui_trafficinfo_tpeg_tec001_effectcode_3);
        tempCodeNames.put(TrafficFlow.SlowTraffic, R.string.navui_trafficinfo_tpeg_tec001_effectcode_4);
        tempCodeNames.put(TrafficFlow.QueuingTraffic, R.string.navui_trafficinfo_tpeg_tec001_effectcode_5);
        tempCodeNames.put(TrafficFlow.StationaryTraffic, R.string.navui_trafficinfo_tpeg_tec001_effectcode_6);
        // NoTrafficFlow reuses R.string.navui_traffic_road_closed, the same id eventTypeNames
        // gives EventType.ROADCLOSURE. Both lookups therefore show identical text, and editing
        // that one string changes both places.
        tempCodeNames.put(TrafficFlow.NoTrafficFlow, R.string.navui_traffic_road_closed);
        // Once wrapped, effectCodeNames rejects put, remove and clear with
        // UnsupportedOperationException, which keeps all seven entries, including the null one for
        // TrafficFlowUnknown, fixed for the life of the class.
        effectCodeNames = Collections.unmodifiableMap(tempCodeNames);
    }

}
