/*
 * Answers traffic-incident lookups and relays traffic-service status for a native traffic service
 * reached through the reflection framework. requestZone gives each lookup a sequence number, keeps
 * the callback and location code under it, and asks the peer for details. The peer's reply comes
 * back through TrafficIncidentDetails with the same sequence, which claims the callback, turns
 * category, cause and effect codes into a built incident, and answers with it or with null.
 * TrafficStatusUpdated turns provider codes into a cached status and pushes it to every status
 * listener, while TrafficUpdated only pings the ready callbacks. Two builders are reused by every
 * call rather than created per incident, so each incident must overwrite or reset their fields
 * before building.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import com.obsatro.navui.sigtaskkit.managers.TrafficInfoManagerImpl;

import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.core.GeoPoint2;
import app.core.TaskException;
import app.traffic.event.TrafficInfo.EventType;
import app.traffic.event.TrafficInfo.TrafficInfoDetails.EventCause;
import app.traffic.event.TrafficInfo.TrafficInfoDetails.EventCause.EventCategory;
import app.traffic.event.TrafficInfo.TrafficInfoDetails.EventCause.EventCode;
import app.traffic.event.TrafficInfo.TrafficInfoDetails.TrafficFlow;
import app.traffic.event.TrafficServiceStatus;
import app.traffic.event.TrafficServiceStatus.Availability;
import app.traffic.event.TrafficServiceStatus.ConnectionState;
import app.traffic.event.TrafficServiceStatus.ServiceFeature;
import app.task.listener.ZoneListener;
import d.a.a.l.reflection.ReflectionInterface;
import app.route.instruction.RequestCache;
import app.nav.client.tasks.traffic.TrafficDetailEntry;
import app.nav.client.tasks.traffic.TrafficIncident2;
import app.nav.client.tasks.traffic.TrafficIncidentDetails;
import app.nav.client.tasks.traffic.TrafficIncidentInfo;
import app.reflection.ErrorCodeException;
import app.reflection.MalformedParameterException;
import app.reflection.ReflectionFramework;
import d.a.h.traffic.Cause;
import d.a.h.traffic.EffectInfo;
import d.a.h.traffic.IncidentDetails;
import d.a.h.traffic.TrafficInfoListener;
import d.a.h.traffic.TrafficInfoService;
import d.a.h.traffic.TrafficInfoProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class TrafficInfoHandler extends ReflectionInterface<TrafficInfoService> implements ZoneListener, TrafficInfoListener {

    /**
     * Pending lookup callbacks keyed by sequence; requestZone stores each one, and it is claimed
     * with take either by TrafficIncidentDetails when the reply arrives or by requestZone itself
     * when the peer call fails.
     */
    public final RequestCache callbackRegistry = new RequestCache();
    /**
     * ZoneUpdateListeners that receive every status change; the copy-on-write set lets
     * TrafficStatusUpdated iterate over a snapshot while listeners are added concurrently, and
     * adding the same listener twice keeps one entry.
     */
    public final Set<ZoneUpdateListener> statusListeners = new CopyOnWriteArraySet<>();
    /**
     * Holds the ZoneReadyCallbacks, not status listeners; TrafficUpdated calls each of them with
     * no data, and it is also a copy-on-write set so iteration sees a stable snapshot.
     */
    public final Set<ZoneReadyCallback> updateListeners = new CopyOnWriteArraySet<>();
    /**
     * Shared across all requests. requestZone resets it and sets the location code, and
     * TrafficIncidentDetails resets it again, sets the location code stored for its sequence and
     * fills in the rest.
     */
    public final TrafficIncident2.TrafficIncidentBuilder trafficInfo = new TrafficIncident2.TrafficIncidentBuilder();
    /**
     * Location code of each pending request, keyed by request sequence.
     */
    private final Map<Integer, Integer> locationCodeBySequence = new ConcurrentHashMap<>();
    /**
     * Never reset here. Every incident sets its reason, from/to texts, causes and flow, so none
     * of them carry over from the last built incident.
     */
    public final TrafficIncidentDetails.TrafficIncidentDetailsBuilder descriptionInfo = new TrafficIncidentDetails.TrafficIncidentDetailsBuilder();
    /**
     * Starts as unavailable with no features, so getZone and any listener added before the first
     * TrafficStatusUpdated see that state; TrafficStatusUpdated replaces the whole object rather
     * than changing it.
     */
    public TrafficIncidentInfo trafficStatus = new TrafficIncidentInfo(TrafficServiceStatus.ConnectionState.UNAVAILABLE,
        TrafficServiceStatus.Availability.UNAVAILABLE, EnumSet.noneOf(TrafficServiceStatus.ServiceFeature.class));

    /**
     * Maps the native effect code of an incident to a traffic flow; only keys 1 to 7 exist, and
     * TrafficIncidentDetails falls back to TrafficFlowUnknown for any other code, so 0 and 1 both
     * end up unknown.
     */
    public static final Map<Integer, TrafficFlow> trafficFlowByEffect;

    static {
        // Filled once in the static initializer and then wrapped, so nothing can change the lookup
        // after class loading.
        Map<Integer, TrafficFlow> values = new HashMap<Integer, TrafficFlow>();
        // Example: an incident with effect code 5 gets QueuingTraffic as its flow, and code 2 gets
        // FreeTrafficFlow.
        values.put(1, TrafficFlow.TrafficFlowUnknown);
        values.put(2, TrafficFlow.FreeTrafficFlow);
        values.put(3, TrafficFlow.HeavyTraffic);
        values.put(4, TrafficFlow.SlowTraffic);
        values.put(5, TrafficFlow.QueuingTraffic);
        values.put(6, TrafficFlow.StationaryTraffic);
        values.put(7, TrafficFlow.NoTrafficFlow);
        // The unmodifiable wrapper makes any put or remove on the shared map throw
        // UnsupportedOperationException.
        trafficFlowByEffect = Collections.unmodifiableMap(values);
    }

    /**
     * Forwards the framework, the service interface and the proxy class to the superclass; the
     * handler sets up no peer state of its own here, and hasPeer, peer, peerLock and nextSequence
     * all come from that superclass.
     */
    public TrafficInfoHandler(ReflectionFramework framework) {
        super(framework, Sex.EMale, 117, TrafficInfoService.class, TrafficInfoProxy.class);
    }

    /**
     * Only adds the callback; unlike addZoneListener it is not called right away and first hears
     * from this handler on the next TrafficUpdated.
     */
    @Override
    public void addZoneCallback(ZoneReadyCallback listener) {
        updateListeners.add(listener);
    }

    /**
     * Incoming lists of incident ids are ignored, so nothing pending in the callback registry is
     * answered or removed by this call.
     */
    @Override
    public void TrafficIncidents(int sequence, int[] incidentIds) {
        // not implemented
    }

    /**
     * Converts the native incident details into a traffic incident and hands it to the callback
     * registered for the given sequence.
     */
    @Override
    public void TrafficIncidentDetails(int sequence, IncidentDetails incidentDetails) throws MalformedParameterException {
        // The location code is removed before the callback check, so a reply for a sequence with
        // no waiting callback still clears its map entry instead of leaving it behind.
        final Integer locationCode = locationCodeBySequence.remove(sequence);
        // A null callback means nothing is waiting for this sequence, for example a second reply
        // or one for a lookup whose peer call already failed; the reply is then dropped without
        // touching either builder.
        final ZoneCallback callback = callbackRegistry.take(sequence, ZoneListener.ZoneCallback.class);
        if (callback == null) {
            return;
        }

        // Stays null when the peer sends no details, and that null is what the callback receives
        // in the final else branch.
        TrafficIncident2 trafficIncident = null;
        if (incidentDetails != null) {
            // Native categories 1 to 12 each pick one event type and anything else keeps UNKNOWN;
            // for example category 6 gives JAM and category 0 or 13 gives UNKNOWN.
            EventType eventType = EventType.UNKNOWN;
            switch (incidentDetails.category) {
                case 1:
                    eventType = EventType.ACCIDENT;
                    break;
                case 2:
                    eventType = EventType.FOG;
                    break;
                case 3:
                    eventType = EventType.DANGEROUSCONDITIONS;
                    break;
                case 4:
                    eventType = EventType.RAIN;
                    break;
                case 5:
                    eventType = EventType.ICE;
                    break;
                case 6:
                    eventType = EventType.JAM;
                    break;
                case 7:
                    eventType = EventType.LANECLOSED;
                    break;
                case 8:
                    eventType = EventType.ROADCLOSURE;
                    break;
                case 9:
                    eventType = EventType.ROADWORK;
                    break;
                case 10:
                    eventType = EventType.WIND;
                    break;
                case 11:
                    eventType = EventType.SLIPROADCLOSURE;
                    break;
                case 12:
                    eventType = EventType.INFO;
                    break;
                default:
                    break;
            }
            trafficInfo.reset();
            // The code is missing only when no entry was stored for this sequence; the id then
            // keeps whatever value reset leaves in the builder.
            if (locationCode != null) {
                trafficInfo.id = locationCode;
            }
            trafficInfo.category = eventType;

            // Latitude and longitude are passed through in micro degrees with no conversion; both
            // locations must be present, since a null start or end location throws
            // NullPointerException here after the callback was already taken.
            trafficInfo.start =
                    new GeoPoint2(incidentDetails.startLocation.latitudeMicroDegrees, incidentDetails.startLocation.longitudeMicroDegrees);
            trafficInfo.end =
                    new GeoPoint2(incidentDetails.endLocation.latitudeMicroDegrees, incidentDetails.endLocation.longitudeMicroDegrees);
            // Length, delay, road name and speed percentage are copied unchanged; no range check
            // or unit change is applied to them.
            trafficInfo.length = incidentDetails.length;
            trafficInfo.delay = incidentDetails.delay;
            trafficInfo.roadName = incidentDetails.roadName;
            trafficInfo.speedPercentage = incidentDetails.speedPercentage;

            // Collects one entry per cause in the order the peer lists them, and is built fresh
            // for each reply so causes never carry over between incidents.
            ArrayList<TrafficDetailEntry> descriptions = new ArrayList<TrafficDetailEntry>();
            EffectInfo info = incidentDetails.detailInfo;
            if (info != null) {
                for (Cause cause : info.causes) {
                    // The sub cause arrives boxed and may be null, which the conversion below
                    // turns into 0; the chained getter assumes causeDetails itself is present.
                    final Short subCause = cause.causeDetails.getEiTrafficInfoCauseKindDirectCause().subCause;
                    if (DebugFlags.VERBOSE_LOGGING) {
                        new StringBuilder("TrafficInfoHandler.TrafficIncidentDetails() got cause: ").append(cause.mainCause).append(" subCause: ").append(subCause)
                        .toString();
                    }
                    // The main cause selects the category and the sub cause code then selects a
                    // code within that category; a sub code the category does not know leaves the
                    // code null but keeps the category.
                    final short mainCause = cause.mainCause;
                    // a missing sub cause is treated as code 0, which matches no sub cause
                    final int subCauseCode = subCause != null ? subCause.shortValue() : 0;

                    EventCategory eventCategory = null;
                    EventCode eventCode = null;
                    // Example: main cause 2 with sub cause 3 gives Accident with
                    // AccidentAccidentInvolvingLorry, while main cause 2 with sub cause 9 gives
                    // Accident with a null code.
                    switch (mainCause) {
                        case 1:
                            eventCategory = EventCategory.TrafficCongestion;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.TrafficCongestionIncreasedVolumeOfTraffic;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 2:
                            eventCategory = EventCategory.Accident;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.AccidentMultiVehicleAccident;
                                    break;
                                case 2:
                                    eventCode = EventCode.AccidentHeavyAccident;
                                    break;
                                case 3:
                                    eventCode = EventCode.AccidentAccidentInvolvingLorry;
                                    break;
                                case 4:
                                    eventCode = EventCode.AccidentAccidentInvolvingBus;
                                    break;
                                case 5:
                                    eventCode = EventCode.AccidentAccidentInvolvingHazardousMaterials;
                                    break;
                                case 6:
                                    eventCode = EventCode.AccidentAccidentOnOppositeLane;
                                    break;
                                case 7:
                                    eventCode = EventCode.AccidentUnsecuredAccident;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 3:
                            eventCategory = EventCategory.Roadworks;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.RoadWorksMajorRoadworks;
                                    break;
                                case 2:
                                    eventCode = EventCode.RoadWorksRoadMarkingWork;
                                    break;
                                case 3:
                                    eventCode = EventCode.RoadWorksSlowMovingRoadMaintenance;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 4:
                            eventCategory = EventCategory.NarrowLanes;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.NarrowLanesContraflow;
                                    break;
                                case 2:
                                    eventCode = EventCode.NarrowLanesHardShoulderClosed;
                                    break;
                                case 3:
                                    eventCode = EventCode.NarrowLanesSlipLaneClosed;
                                    break;
                                case 4:
                                    eventCode = EventCode.NarrowLanesCrawlerLaneClosed;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 5:
                            eventCategory = EventCategory.Impassibility;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.ImpassibilityFlooding;
                                    break;
                                case 2:
                                    eventCode = EventCode.ImpassibilityDangerOfAvalanches;
                                    break;
                                case 3:
                                    eventCode = EventCode.ImpassibilityBlastingOfAvalanches;
                                    break;
                                case 4:
                                    eventCode = EventCode.ImpassibilityLandslips;
                                    break;
                                case 5:
                                    eventCode = EventCode.ImpassibilityChemicalSpillage;
                                    break;
                                case 6:
                                    eventCode = EventCode.ImpassibilityWinterClosure;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 6:
                            eventCategory = EventCategory.SlipperyRoad;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.SlipperyRoadHeavyFrostOnRoad;
                                    break;
                                case 2:
                                    eventCode = EventCode.SlipperyRoadFuelOnRoad;
                                    break;
                                case 3:
                                    eventCode = EventCode.SlipperyRoadMudOnRoad;
                                    break;
                                case 4:
                                    eventCode = EventCode.SlipperyRoadSnowOnRoad;
                                    break;
                                case 5:
                                    eventCode = EventCode.SlipperyRoadIceOnRoad;
                                    break;
                                case 6:
                                    eventCode = EventCode.SlipperyRoadBlackIceOnRoad;
                                    break;
                                case 7:
                                    eventCode = EventCode.SlipperyRoadOilOnRoad;
                                    break;
                                case 8:
                                    eventCode = EventCode.SlipperyRoadLooseChippings;
                                    break;
                                case 9:
                                    eventCode = EventCode.SlipperyRoadInstantBlackIce;
                                    break;
                                case 10:
                                    eventCode = EventCode.SlipperyRoadRoadsSalted;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        // Main causes 7, 12, 14, 21 and 22 have no sub cause table, so for them
                        // the code is always null whatever sub cause was sent.
                        case 7:
                            eventCategory = EventCategory.Aquaplaning;
                            break;

                        case 8:
                            eventCategory = EventCategory.Fire;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.FireMajorFire;
                                    break;
                                case 2:
                                    eventCode = EventCode.FireForestFire;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 9:
                            eventCategory = EventCategory.HazardousDrivingConditions;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.HazardousDrivingConditionsRockfalls;
                                    break;
                                case 2:
                                    eventCode = EventCode.HazardousDrivingConditionsEarthquakeDamage;
                                    break;
                                case 3:
                                    eventCode = EventCode.HazardousDrivingConditionsSewerCollapse;
                                    break;
                                case 4:
                                    eventCode = EventCode.HazardousDrivingConditionsSubsidence;
                                    break;
                                case 5:
                                    eventCode = EventCode.HazardousDrivingConditionsSnowDrifts;
                                    break;
                                case 6:
                                    eventCode = EventCode.HazardousDrivingConditionsStormDamage;
                                    break;
                                case 7:
                                    eventCode = EventCode.HazardousDrivingConditionsBurstPipe;
                                    break;
                                case 8:
                                    eventCode = EventCode.HazardousDrivingConditionsVolcanoEruption;
                                    break;
                                case 9:
                                    eventCode = EventCode.HazardousDrivingConditionsFallingIce;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 10:
                            eventCategory = EventCategory.ObjectsOnTheRoad;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.ObjectsOnTheRoadShedLoad;
                                    break;
                                case 2:
                                    eventCode = EventCode.ObjectsOnTheRoadPartsOfVehicles;
                                    break;
                                case 3:
                                    eventCode = EventCode.ObjectsOnTheRoadPartsOfTyres;
                                    break;
                                case 4:
                                    eventCode = EventCode.ObjectsOnTheRoadBigObjects;
                                    break;
                                case 5:
                                    eventCode = EventCode.ObjectsOnTheRoadFallenTrees;
                                    break;
                                case 6:
                                    eventCode = EventCode.ObjectsOnTheRoadHubCaps;
                                    break;
                                case 7:
                                    eventCode = EventCode.ObjectsOnTheRoadWaitingVehicles;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 11:
                            eventCategory = EventCategory.AnimalsOnRoadway;
                            switch (subCauseCode) {
                                // Cases here run in reverse order, but matching is by value only,
                                // so sub cause 4 gives large animals and sub cause 1 gives wild
                                // animals.
                                case 4:
                                    eventCode = EventCode.AnimalsOnRoadwayLargeAnimals;
                                    break;
                                case 3:
                                    eventCode = EventCode.AnimalsOnRoadwaySmallAnimals;
                                    break;
                                case 2:
                                    eventCode = EventCode.AnimalsOnRoadwayHerdOfAnimals;
                                    break;
                                case 1:
                                    eventCode = EventCode.AnimalsOnRoadwayWildAnimals;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 12:
                            eventCategory = EventCategory.PeopleOnRoadway;
                            break;

                        case 13:
                            eventCategory = EventCategory.BrokenDownVehicles;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.BrokenDownVehiclesBrokenDownVehicleBurning;
                                    break;
                                case 2:
                                    eventCode = EventCode.BrokenDownVehiclesBrokenDownUnlitVehicle;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 14:
                            eventCategory = EventCategory.VehicleOnWrongCarriageway;
                            break;

                        case 15:
                            eventCategory = EventCategory.RescueAndRecoveryWorkInProgress;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.RescueAndRecoveryWorkInProgressEmergencyVehicles;
                                    break;
                                case 2:
                                    eventCode = EventCode.RescueAndRecoveryWorkInProgressRescueHelicopterLanding;
                                    break;
                                case 3:
                                    eventCode = EventCode.RescueAndRecoveryWorkInProgressPoliceActivityOngoing;
                                    break;
                                case 4:
                                    eventCode = EventCode.RescueAndRecoveryWorkInProgressMedicalEmergencyOngoing;
                                    break;
                                case 5:
                                    eventCode = EventCode.RescueAndRecoveryWorkInProgressChildAbductionInProgress;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 16:
                            eventCategory = EventCategory.RegulatoryMeasure;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.RegulatoryMeasureSecurityAlert;
                                    break;
                                case 2:
                                    eventCode = EventCode.RegulatoryMeasureContagiousDisease;
                                    break;
                                case 3:
                                    eventCode = EventCode.RegulatoryMeasureEnvironmental;
                                    break;
                                case 4:
                                    eventCode = EventCode.RegulatoryMeasureSmogAlert;
                                    break;
                                case 5:
                                    eventCode = EventCode.RegulatoryMeasureBatchServiceInProgress;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 17:
                            eventCategory = EventCategory.ExtremeWeatherConditions;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.ExtremeWeatherConditionsStrongWinds;
                                    break;
                                case 2:
                                    eventCode = EventCode.ExtremeWeatherConditionsDamagingHail;
                                    break;
                                case 3:
                                    eventCode = EventCode.ExtremeWeatherConditionsHurricane;
                                    break;
                                case 4:
                                    eventCode = EventCode.ExtremeWeatherConditionsThunderstorm;
                                    break;
                                case 5:
                                    eventCode = EventCode.ExtremeWeatherConditionsTornado;
                                    break;
                                case 6:
                                    eventCode = EventCode.ExtremeWeatherConditionsBlizzard;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 18:
                            eventCategory = EventCategory.VisibilityReduced;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.VisibilityReducedVisibilityReducedDueToFog;
                                    break;
                                case 2:
                                    eventCode = EventCode.VisibilityReducedVisibilityReducedDueToSmoke;
                                    break;
                                case 3:
                                    eventCode = EventCode.VisibilityReducedVisibilityReducedDueToHeavySnowfall;
                                    break;
                                case 4:
                                    eventCode = EventCode.VisibilityReducedVisibilityReducedDueToHeavyRain;
                                    break;
                                case 5:
                                    eventCode = EventCode.VisibilityReducedVisibilityReducedDueToHeavyHail;
                                    break;
                                case 6:
                                    eventCode = EventCode.VisibilityReducedVisibilityReducedDueToLowSunGlare;
                                    break;
                                case 7:
                                    eventCode = EventCode.VisibilityReducedVisibilityReducedDueToSandstorms;
                                    break;
                                case 8:
                                    eventCode = EventCode.VisibilityReducedVisibilityReducedDueToSwarmsOfInsects;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 19:
                            eventCategory = EventCategory.Precipitation;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.PrecipitationHeavyRain;
                                    break;
                                case 2:
                                    eventCode = EventCode.PrecipitationHeavySnowfall;
                                    break;
                                case 3:
                                    eventCode = EventCode.PrecipitationSoftHail;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 20:
                            eventCategory = EventCategory.RecklessPersons;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.RecklessPersonsRecklessDriver;
                                    break;
                                case 2:
                                    eventCode = EventCode.RecklessPersonsGunfireOnRoad;
                                    break;
                                case 3:
                                    eventCode = EventCode.RecklessPersonsStoneThrowingPersons;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 21:
                            eventCategory = EventCategory.OverHeightWarningSystemTriggered;
                            break;

                        case 22:
                            eventCategory = EventCategory.TrafficRegulationsChanged;
                            break;

                        case 23:
                            eventCategory = EventCategory.MajorEvent;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.MajorEventSportsEvent;
                                    break;
                                case 2:
                                    eventCode = EventCode.MajorEventDemonstration;
                                    break;
                                case 3:
                                    eventCode = EventCode.MajorEventDemonstrationWithVehicles;
                                    break;
                                case 4:
                                    eventCode = EventCode.MajorEventConcert;
                                    break;
                                case 5:
                                    eventCode = EventCode.MajorEventFair;
                                    break;
                                case 6:
                                    eventCode = EventCode.MajorEventMilitaryTraining;
                                    break;
                                case 7:
                                    eventCode = EventCode.MajorEventEmergencyTraining;
                                    break;
                                case 8:
                                    eventCode = EventCode.MajorEventFestivity;
                                    break;
                                case 9:
                                    eventCode = EventCode.MajorEventProcession;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 24:
                            eventCategory = EventCategory.ServiceNotOperating;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.ServiceNotOperatingFerryServiceNotOperating;
                                    break;
                                case 2:
                                    eventCode = EventCode.ServiceNotOperatingPlaneServiceNotOperating;
                                    break;
                                case 3:
                                    eventCode = EventCode.ServiceNotOperatingTrainServiceNotOperating;
                                    break;
                                case 4:
                                    eventCode = EventCode.ServiceNotOperatingBusServiceNotOperating;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 25:
                            eventCategory = EventCategory.ServiceNotUseable;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.ServiceNotUsableFuelStationClosed;
                                    break;
                                case 2:
                                    eventCode = EventCode.ServiceNotUsableServiceAreaClosed;
                                    break;
                                case 3:
                                    eventCode = EventCode.ServiceNotUsableServiceAreaBusy;
                                    break;
                                case 4:
                                    eventCode = EventCode.ServiceNotUsableParkingFull;
                                    break;
                                case 5:
                                    eventCode = EventCode.ServiceNotUsableCarParkClosed;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 26:
                            eventCategory = EventCategory.SlowMovingVehicles;
                            switch (subCauseCode) {
                                // The order of these cases does not matter either; for example sub
                                // cause 6 gives the snowplough code and sub cause 1 the
                                // maintenance vehicle code.
                                case 7:
                                    eventCode = EventCode.SlowMovingVehiclesDeicing;
                                    break;
                                case 6:
                                    eventCode = EventCode.SlowMovingVehiclesSnowplough;
                                    break;
                                case 8:
                                    eventCode = EventCode.SlowMovingVehiclesSaltingVehicles;
                                    break;
                                case 2:
                                    eventCode = EventCode.SlowMovingVehiclesVehiclesSlowingToLookAtAccident;
                                    break;
                                case 1:
                                    eventCode = EventCode.SlowMovingVehiclesSlowMovingMaintenanceVehicle;
                                    break;
                                case 3:
                                    eventCode = EventCode.SlowMovingVehiclesAbnormalLoad;
                                    break;
                                case 4:
                                    eventCode = EventCode.SlowMovingVehiclesAbnormalWideLoad;
                                    break;
                                case 5:
                                    eventCode = EventCode.SlowMovingVehiclesConvoy;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 27:
                            eventCategory = EventCategory.DangerousEndOfQueue;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.DangerousEndOfQueueSuddenEndOfQueue;
                                    break;
                                case 2:
                                    eventCode = EventCode.DangerousEndOfQueueQueueOverHill;
                                    break;
                                case 3:
                                    eventCode = EventCode.DangerousEndOfQueueQueueAroundBend;
                                    break;
                                case 4:
                                    eventCode = EventCode.DangerousEndOfQueueQueueInTunnel;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 28:
                            eventCategory = EventCategory.RiskOfFire;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.RiskOfFireLeakageOfFuel;
                                    break;
                                case 2:
                                    eventCode = EventCode.RiskOfFireLeakageOfGas;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 29:
                            eventCategory = EventCategory.TimeDelay;
                            switch (subCauseCode) {
                                case 3:
                                    eventCode = EventCode.TimeDelayTimeDelayAtVehicleOnRailTerminal;
                                    break;
                                case 2:
                                    eventCode = EventCode.TimeDelayTimeDelayAtFerryPort;
                                    break;
                                case 1:
                                    eventCode = EventCode.TimeDelayTimeDelayAtFrontier;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 30:
                            eventCategory = EventCategory.PoliceCheckpoint;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.PoliceCheckpointPermanentPoliceCheckpoint;
                                    break;
                                case 2:
                                    eventCode = EventCode.PoliceCheckpointTemporaryPoliceCheckpoint;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        case 31:
                            eventCategory = EventCategory.MalfunctioningRoadsideEquipment;
                            switch (subCauseCode) {
                                case 1:
                                    eventCode = EventCode.MalfunctioningRoadsideEquipmentRoadRailCrossingFailure;
                                    break;
                                case 2:
                                    eventCode = EventCode.MalfunctioningRoadsideEquipmentTunnelVentilationNotWorking;
                                    break;
                                case 3:
                                    eventCode = EventCode.MalfunctioningRoadsideEquipmentTrafficControlSignalsWorkingIncorrectly;
                                    break;
                                case 4:
                                    eventCode = EventCode.MalfunctioningRoadsideEquipmentEmergencyTelephonesNotWorking;
                                    break;
                                case 5:
                                    eventCode = EventCode.MalfunctioningRoadsideEquipmentAutomaticPaymentLanesNotWorking;
                                    break;
                                default:
                                    break;
                            }
                            break;

                        // Only main causes 1 to 31 are known; a cause of 0 or 32 lands here even
                        // when earlier causes in the same list mapped fine, and those earlier
                        // entries are dropped with the rest of the incident.
                        default:
                            // An unknown main cause aborts the whole incident. The callback was
                            // already taken from the registry, so it is answered with null here.
                            // The exception propagates to the caller of this listener method.
                            callback.onZoneResult(null);
                            throw new TaskException("Can't find a main cause for mainCase[" + mainCause + "] subCause[" + subCauseCode + "]");
                    }
                    // An entry is added even when the code stayed null, so the number of entries
                    // always equals the number of causes in the list.
                    descriptions.add(new TrafficDetailEntry(eventCategory, eventCode));
                }

                // Without detailInfo the same fields are set below with an empty cause list.
                descriptionInfo.desc = incidentDetails.descriptionReason;
                descriptionInfo.descFrom = incidentDetails.descriptionFrom;
                descriptionInfo.descTo = incidentDetails.descriptionTo;
                // A new list is assigned for each incident so the built details never share a
                // cause list with the incident built before it.
                descriptionInfo.causes = new ArrayList<>();
                // Each collected entry is copied into a new TrafficDetailEntry from its category
                // and code, so the details hold their own entry objects.
                for (final EventCause entry : descriptions) {
                    descriptionInfo.causes.add(new TrafficDetailEntry(entry.getCategory(), entry.getCode()));
                }
            } else {
                // Without detailInfo the incident still gets its reason, from and to texts, but an
                // empty cause list instead of the one from the last incident.
                descriptionInfo.desc = incidentDetails.descriptionReason;
                descriptionInfo.descFrom = incidentDetails.descriptionFrom;
                descriptionInfo.descTo = incidentDetails.descriptionTo;
                descriptionInfo.causes = new ArrayList<>();
            }

            // Looks the effect code up once for the check and once for the value; example: effect
            // code 4 gives SlowTraffic, and effect code 9 is not a key and gives
            // TrafficFlowUnknown.
            descriptionInfo.effectCode =
                    (trafficFlowByEffect.containsKey(Integer.valueOf(incidentDetails.effectCode)))
                    ? trafficFlowByEffect.get(Integer.valueOf(incidentDetails.effectCode))
                            : TrafficFlow.TrafficFlowUnknown;

            // The details must be built and set before the incident is built, otherwise the
            // incident would carry the details of whatever was set earlier, or none after the
            // reset.
            trafficInfo.details = descriptionInfo.build();
            trafficIncident = trafficInfo.build();

            if (DebugFlags.INFO_LOGGING) {
                trafficIncident.toString();
            }
            // The callback runs on the thread that delivered the reply, so a slow or throwing
            // callback holds up or breaks that delivery.
            callback.onZoneResult(trafficIncident);
        } else {
            callback.onZoneResult(trafficIncident);
        }
    }

    /**
     * Maps the native status codes to a service status and passes it to all status listeners.
     */
    @Override
    public void TrafficStatusUpdated(short providerType, short dataAreaAvailability, short[] detailedProviderTypes) {
        // Provider type 1 means connected and 2 means disconnected; every other value, including
        // 0, leaves the state UNAVAILABLE.
        ConnectionState connectionState = ConnectionState.UNAVAILABLE;
        switch (providerType) {
            case 2:
                connectionState = ConnectionState.DISCONNECTED;
                break;
            case 1:
                connectionState = ConnectionState.CONNECTED;
                break;
            default:
                break;
        }

        // Only the value 1 counts as available; 0, 2 or any other code all report the data area as
        // unavailable.
        Availability availability = Availability.UNAVAILABLE;
        if (dataAreaAvailability == 1) {
            availability = Availability.AVAILABLE;
        }

        // A null array gives the same empty feature set as an empty array, so listeners never
        // receive a null set.
        EnumSet<ServiceFeature> providers;
        if (detailedProviderTypes == null) {
            providers = EnumSet.noneOf(ServiceFeature.class);
        } else {
            providers = EnumSet.noneOf(ServiceFeature.class);
            // Codes 0 and 1 map to known features and every other code collapses to UNKNOWN;
            // because an EnumSet keeps one of each, codes {0, 1, 7, 9} yield exactly HD_TRAFFIC,
            // RDS_TMC and UNKNOWN.
            for (short type : detailedProviderTypes) {
                switch (type) {
                    case 0:
                        providers.add(ServiceFeature.HD_TRAFFIC);
                        break;
                    case 1:
                        providers.add(ServiceFeature.RDS_TMC);
                        break;
                    default:
                        providers.add(ServiceFeature.UNKNOWN);
                }
            }
        }
        // A new status object replaces the old one, so a listener keeping an earlier status still
        // sees the earlier values while getZone returns the new ones.
        trafficStatus = new TrafficIncidentInfo(connectionState, availability, providers);
        if (DebugFlags.INFO_LOGGING) {
            new StringBuilder("TrafficStatusUpdated(Provider:").append(trafficStatus.effectCode).append(",Data:").append(trafficStatus.category)
            .append(",ProviderTypes:").append(trafficStatus.flags).append(")").toString();
        }

        // The analytics event is recorded on every update that reports availability, not only when
        // it changes from unavailable, and only while stats logging is on.
        if (dataAreaAvailability == 1 && ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.TRAFFIC_AVAILABLE);
        }

        // Listeners run after trafficStatus is replaced, so a listener calling getZone during its
        // callback already gets the new status.
        for (ZoneUpdateListener listener : statusListeners) {
            listener.onZoneUpdate(trafficStatus);
        }
    }

    /**
     * The update carries no data, so each ready callback learns only that traffic changed and must
     * fetch details itself, for instance through requestZone.
     */
    @Override
    public void TrafficUpdated() {
        if (DebugFlags.INFO_LOGGING) {
        }

        for (ZoneReadyCallback listener : updateListeners) {
            listener.onZoneReady();
        }
    }

    /**
     * Adds the listener and then pushes the current status to it at once, so it never waits for
     * the next change; the listener must be a TrafficInfoManagerImpl.ListenerNotifier, since any
     * other type throws ClassCastException on the cast.
     */
    @Override
    public void addZoneListener(ZoneUpdateListener listener) {
        statusListeners.add(listener);
        ((TrafficInfoManagerImpl.ListenerNotifier) listener).onZoneUpdate(trafficStatus);
    }

    /**
     * All peer work happens under peerLock; with no peer the method returns at once and the
     * callback is never called, so callers get neither an incident nor null in that case.
     */
    @Override
    public void requestZone(int tmcLocationCode, ZoneListener.ZoneCallback callback) {
        if (DebugFlags.DEBUG_LOGGING) {
        }

        synchronized (peerLock) {
            if (!hasPeer()) {
                return;
            }

            // The sequence from the superclass is narrowed to int, and the long key holds that
            // same narrowed value so the registry and the location map agree on one number.
            final int sequence = (int) super.nextSequence();
            final long key = sequence;
            // Both the callback and the location code are stored before asking the peer, so a
            // reply for this sequence finds them whenever it is delivered, even before the peer
            // call returns.
            callbackRegistry.store(key, callback, callback);
            locationCodeBySequence.put(sequence, tmcLocationCode);

            try {
                // The shared builder is reset and given the code here, but TrafficIncidentDetails
                // resets it again and reads the code from the location map, so the map is what
                // links the reply to this request.
                trafficInfo.reset();
                trafficInfo.id = tmcLocationCode;
                if (DebugFlags.INFO_LOGGING) {
                }
                peer.GetTrafficIncidentDetails(sequence, tmcLocationCode);
            } catch (ErrorCodeException exception) {
                if (DebugFlags.ERROR_LOGGING) {
                }
                callbackRegistry.take(key, ZoneListener.ZoneCallback.class);
                locationCodeBySequence.remove(sequence);
                trafficInfo.reset();
                callback.onZoneResult(null);
            }
        }
    }

    /**
     * Returns the last status set by TrafficStatusUpdated, or the unavailable status with no
     * features if no update has arrived yet.
     */
    @Override
    public TrafficServiceStatus getZone() {
        return trafficStatus;
    }
}
