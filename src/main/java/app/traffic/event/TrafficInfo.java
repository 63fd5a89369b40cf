/*
 * Declares the getter-only contract for one traffic event: an id, a start and end time, two
 * geographic points, a route element, a coarse EventType and a free-text description. Finer data
 * comes through getDetails as a TrafficInfoDetails, which adds title, text, advice, language, a
 * TrafficFlow level and a list of EventCause entries, each pairing an EventCategory with an
 * EventCode. No method declares a null rule or a value range, so those are left to each
 * implementation. TrafficInfo and TrafficInfoDetails both extend Serializable, which limits what
 * their implementations may keep in fields.
 */
package app.traffic.event;

import app.core.GeoPoint;
import app.core.value.RouteElement;

import java.io.Serializable;
import java.util.List;

/**
 * For Java serialization to succeed, every non-transient field of an implementation must itself be
 * serializable, including any GeoPoint, RouteElement or details object it keeps; otherwise writing
 * the object throws NotSerializableException.
 */
public interface TrafficInfo extends Serializable {
    
    int getId();

    /**
     * Times are plain longs with no unit fixed here, and nothing requires getEndTime to be at
     * least getStartTime, so a duration computed as end minus start may come out negative.
     */
    long getStartTime();

    long getEndTime();

    /**
     * getLocation and getStart both return a GeoPoint, and this contract does not relate them, so
     * callers should not treat one as a substitute for the other.
     */
    GeoPoint getLocation();

    RouteElement getPath();

    /**
     * Gives the coarse kind only; per-cause category and code data is read through
     * getDetails().getCauses().
     */
    EventType getEventType();

    String getDescription();

    GeoPoint getStart();

    TrafficInfoDetails getDetails();

    /**
     * Java serialization writes enum constants by name, so renaming a constant breaks reading data
     * written under the old name, while adding or reordering constants does not; code that uses
     * ordinal() still depends on the declared order.
     */
    enum EventType {
        UNKNOWN,
        ACCIDENT,
        FOG,
        DANGEROUSCONDITIONS,
        RAIN,
        ICE,
        JAM,
        LANECLOSED,
        ROADCLOSURE,
        ROADWORK,
        WIND,
        SLIPROADCLOSURE,
        INFO
    }

    /**
     * Nested types of an interface are implicitly public and static, so this is referred to as
     * TrafficInfo.TrafficInfoDetails and needs no enclosing TrafficInfo instance.
     */
    interface TrafficInfoDetails extends Serializable {
        String getText();

        String getAdvice();

        /**
         * This getCode returns a TrafficFlow level, whereas EventCause.getCode returns an
         * EventCode; the two methods share a name but not a type.
         */
        TrafficFlow getCode();

        String getTitle();

        String getLanguage();

        /**
         * The contract fixes neither the order of causes nor whether the list may be empty or hold
         * duplicates.
         */
        List<EventCause> getCauses();

        /**
         * Unlike the enclosing interface, EventCause does not extend Serializable, so a details
         * implementation that keeps causes in a serialized field needs cause classes that are
         * serializable on their own.
         */
        interface EventCause {
            EventCategory getCategory();

            EventCode getCode();

            /**
             * These are broad groups for a cause; getCategory and getCode are independent methods,
             * so no type here ties a category to the codes named after it.
             */
            enum EventCategory {
                TrafficCongestion,
                Accident,
                Roadworks,
                NarrowLanes,
                Impassibility,
                SlipperyRoad,
                Aquaplaning,
                Fire,
                HazardousDrivingConditions,
                ObjectsOnTheRoad,
                AnimalsOnRoadway,
                PeopleOnRoadway,
                BrokenDownVehicles,
                VehicleOnWrongCarriageway,
                RescueAndRecoveryWorkInProgress,
                RegulatoryMeasure,
                ExtremeWeatherConditions,
                VisibilityReduced,
                Precipitation,
                RecklessPersons,
                OverHeightWarningSystemTriggered,
                TrafficRegulationsChanged,
                MajorEvent,
                ServiceNotOperating,
                ServiceNotUseable,
                SlowMovingVehicles,
                DangerousEndOfQueue,
                RiskOfFire,
                TimeDelay,
                PoliceCheckpoint,
                MalfunctioningRoadsideEquipment
            }

            /**
             * Most names are a category name followed by a specific case, such as FireForestFire
             * after Fire; that pairing exists only in the names, so nothing stops a cause from
             * reporting a code from another category.
             */
            enum EventCode {
                TrafficCongestionIncreasedVolumeOfTraffic,
                AccidentMultiVehicleAccident,
                AccidentHeavyAccident,
                AccidentAccidentInvolvingLorry,
                AccidentAccidentInvolvingBus,
                AccidentAccidentInvolvingHazardousMaterials,
                AccidentAccidentOnOppositeLane,
                AccidentUnsecuredAccident,
                RoadWorksMajorRoadworks,
                RoadWorksRoadMarkingWork,
                RoadWorksSlowMovingRoadMaintenance,
                NarrowLanesContraflow,
                NarrowLanesHardShoulderClosed,
                NarrowLanesSlipLaneClosed,
                NarrowLanesCrawlerLaneClosed,
                ImpassibilityFlooding,
                ImpassibilityDangerOfAvalanches,
                ImpassibilityBlastingOfAvalanches,
                ImpassibilityLandslips,
                ImpassibilityChemicalSpillage,
                ImpassibilityWinterClosure,
                SlipperyRoadHeavyFrostOnRoad,
                SlipperyRoadFuelOnRoad,
                SlipperyRoadMudOnRoad,
                SlipperyRoadSnowOnRoad,
                SlipperyRoadIceOnRoad,
                SlipperyRoadBlackIceOnRoad,
                SlipperyRoadOilOnRoad,
                SlipperyRoadLooseChippings,
                SlipperyRoadInstantBlackIce,
                SlipperyRoadRoadsSalted,
                FireMajorFire,
                FireForestFire,
                HazardousDrivingConditionsRockfalls,
                HazardousDrivingConditionsEarthquakeDamage,
                HazardousDrivingConditionsSewerCollapse,
                HazardousDrivingConditionsSubsidence,
                HazardousDrivingConditionsSnowDrifts,
                HazardousDrivingConditionsStormDamage,
                HazardousDrivingConditionsBurstPipe,
                HazardousDrivingConditionsVolcanoEruption,
                HazardousDrivingConditionsFallingIce,
                ObjectsOnTheRoadShedLoad,
                ObjectsOnTheRoadPartsOfVehicles,
                ObjectsOnTheRoadPartsOfTyres,
                ObjectsOnTheRoadBigObjects,
                ObjectsOnTheRoadFallenTrees,
                ObjectsOnTheRoadHubCaps,
                ObjectsOnTheRoadWaitingVehicles,
                AnimalsOnRoadwayWildAnimals,
                AnimalsOnRoadwayHerdOfAnimals,
                AnimalsOnRoadwaySmallAnimals,
                AnimalsOnRoadwayLargeAnimals,
                BrokenDownVehiclesBrokenDownVehicleBurning,
                BrokenDownVehiclesBrokenDownUnlitVehicle,
                RescueAndRecoveryWorkInProgressEmergencyVehicles,
                RescueAndRecoveryWorkInProgressRescueHelicopterLanding,
                RescueAndRecoveryWorkInProgressPoliceActivityOngoing,
                RescueAndRecoveryWorkInProgressMedicalEmergencyOngoing,
                RescueAndRecoveryWorkInProgressChildAbductionInProgress,
                RegulatoryMeasureSecurityAlert,
                RegulatoryMeasureContagiousDisease,
                RegulatoryMeasureEnvironmental,
                RegulatoryMeasureSmogAlert,
                RegulatoryMeasureBatchServiceInProgress,
                ExtremeWeatherConditionsStrongWinds,
                ExtremeWeatherConditionsDamagingHail,
                ExtremeWeatherConditionsHurricane,
                ExtremeWeatherConditionsThunderstorm,
                ExtremeWeatherConditionsTornado,
                ExtremeWeatherConditionsBlizzard,
                VisibilityReducedVisibilityReducedDueToFog,
                VisibilityReducedVisibilityReducedDueToSmoke,
                VisibilityReducedVisibilityReducedDueToHeavySnowfall,
                VisibilityReducedVisibilityReducedDueToHeavyRain,
                VisibilityReducedVisibilityReducedDueToHeavyHail,
                VisibilityReducedVisibilityReducedDueToLowSunGlare,
                VisibilityReducedVisibilityReducedDueToSandstorms,
                VisibilityReducedVisibilityReducedDueToSwarmsOfInsects,
                PrecipitationHeavyRain,
                PrecipitationHeavySnowfall,
                PrecipitationSoftHail,
                RecklessPersonsRecklessDriver,
                RecklessPersonsGunfireOnRoad,
                RecklessPersonsStoneThrowingPersons,
                MajorEventSportsEvent,
                MajorEventDemonstration,
                MajorEventDemonstrationWithVehicles,
                MajorEventConcert,
                MajorEventFair,
                MajorEventMilitaryTraining,
                MajorEventEmergencyTraining,
                MajorEventFestivity,
                MajorEventProcession,
                ServiceNotOperatingFerryServiceNotOperating,
                ServiceNotOperatingPlaneServiceNotOperating,
                ServiceNotOperatingTrainServiceNotOperating,
                ServiceNotOperatingBusServiceNotOperating,
                ServiceNotUsableFuelStationClosed,
                ServiceNotUsableServiceAreaClosed,
                ServiceNotUsableServiceAreaBusy,
                ServiceNotUsableParkingFull,
                ServiceNotUsableCarParkClosed,
                SlowMovingVehiclesSlowMovingMaintenanceVehicle,
                SlowMovingVehiclesVehiclesSlowingToLookAtAccident,
                SlowMovingVehiclesAbnormalLoad,
                SlowMovingVehiclesAbnormalWideLoad,
                SlowMovingVehiclesConvoy,
                SlowMovingVehiclesSnowplough,
                SlowMovingVehiclesDeicing,
                SlowMovingVehiclesSaltingVehicles,
                DangerousEndOfQueueSuddenEndOfQueue,
                DangerousEndOfQueueQueueOverHill,
                DangerousEndOfQueueQueueAroundBend,
                DangerousEndOfQueueQueueInTunnel,
                RiskOfFireLeakageOfFuel,
                RiskOfFireLeakageOfGas,
                TimeDelayTimeDelayAtFrontier,
                TimeDelayTimeDelayAtFerryPort,
                TimeDelayTimeDelayAtVehicleOnRailTerminal,
                PoliceCheckpointPermanentPoliceCheckpoint,
                PoliceCheckpointTemporaryPoliceCheckpoint,
                MalfunctioningRoadsideEquipmentRoadRailCrossingFailure,
                MalfunctioningRoadsideEquipmentTunnelVentilationNotWorking,
                MalfunctioningRoadsideEquipmentTrafficControlSignalsWorkingIncorrectly,
                MalfunctioningRoadsideEquipmentEmergencyTelephonesNotWorking,
                MalfunctioningRoadsideEquipmentAutomaticPaymentLanesNotWorking
            }
        }

        /**
         * Each constant carries an explicit value that currently equals its ordinal plus one, e.g.
         * HeavyTraffic has ordinal 2 and value 3; because value is set per constant, reordering
         * changes ordinal() but not value.
         */
        enum TrafficFlow {
            /**
             * Values start at 1, so 0 or any number above 7 matches no constant.
             */
            TrafficFlowUnknown(1),
            FreeTrafficFlow(2),
            HeavyTraffic(3),
            SlowTraffic(4),
            QueuingTraffic(5),
            StationaryTraffic(6),
            NoTrafficFlow(7);

            /**
             * Assigned once per constant by the constructor; no getter is declared, so readers
             * access the field directly.
             */
            public int value;

            /**
             * Enum constructors are implicitly private, so these seven constants are the only
             * TrafficFlow instances.
             */
            TrafficFlow(int value) {
                this.value = value;
            }
        }
    }
}
