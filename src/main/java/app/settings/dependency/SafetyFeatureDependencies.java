/*
 * Builds a network of boolean conditions that derive visibility and enabled flags from other
 * settings and from the safety lock state. Each result is written back into either the system
 * preferences or the global settings bridge. The constructor describes each rule with Dependency
 * objects (BooleanSetting, EnumSetting, NegatedDependency, AndGroup, OrGroup). addOutputs builds a
 * rule into a Condition2 tree, attaches one KeyValueSink per output, and through
 * registerController subscribes to every input key and records the tree in controllers.
 * addDependencyPair combines a setting with the shared MivaRaDependency and lists the result among
 * its dependents. The constructor ends by dispatching every recorded condition once, and execute
 * releases the collected subscriptions.
 */
package app.settings.dependency;

import com.obsatro.gplay.navapp.nds.R;

import app.navigation.guidance.SettingsBridge;
import app.navigation.guidance.PreferencesStorage;
import app.kit.NavAppContext;
import app.model.PropertyStore;
import app.settings.SettingsStore;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.Preconditions;
import app.util.DebugFlags;
import app.context.AppContext;
import d.a.a.q0.functional.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * Class containing controllers responsible for preferences transition related to safety or other
 * hardware features.
 */
public class SafetyFeatureDependencies implements Action {
    public static final int ZERO = 0;
    /**
     * Gathers the listener handles tracked by registerController plus mivaRa, so execute can end
     * them with a single release() call.
     */
    public final CompositeReleasable subscriptions = new CompositeReleasable();
    /**
     * The single safety lock dependency shared by every addDependencyPair rule. Each pair's
     * combined condition goes into its dependents list, and its refresh dispatches those
     * conditions when the lock handler reports success or failure.
     */
    public final MivaRaDependency mivaRa;
    /**
     * Holds every Condition2 passed to registerController. Because it is a set, a condition
     * registered once per input key is held only once. The constructor's final loop dispatches
     * each entry once.
     */
    public final Set<Condition2> controllers = new HashSet<>();

    /**
     * Creates SafetyFeatureDependencies.
     *
     * @param appContext     App Context.
     * @param systemSettings System settings adapter.
     */
    public SafetyFeatureDependencies(AppContext appContext, PreferenceStore systemSettings) {
        Preconditions.requireNonNullWithMessage(appContext, "appContext");
        Preconditions.requireNonNullWithMessage(systemSettings, "systemSettings");

        // The cast requires appContext to be a NavAppContext; any other AppContext makes this line
        // throw ClassCastException before mivaRa exists.
        final SettingsStore settings = ((NavAppContext) appContext).app.getGlobalSettings();

        // Created before any rule, because addDependencyPair reads this field. Its constructor
        // registers an app lifecycle listener that looks up the safety lock kit on start. Adding
        // it to subscriptions puts it in the same collection as the listener handles.
        mivaRa = new MivaRaDependency(appContext);
        subscriptions.add(mivaRa);
        // Two stores are used throughout: preferencesStorage wraps the system PreferenceStore and
        // pubSubSettings wraps the global settings. Each SettingRef names one of them, so a rule
        // can read from one store and write to the other.
        final PropertyStore preferencesStorage = new PreferencesStorage(systemSettings);
        final PropertyStore pubSubSettings = new SettingsBridge(settings);

        // A SettingRef only pairs a store with a key; nothing is read until a condition built from
        // it is evaluated.
        final SettingRef speedCamVisible = new SettingRef(preferencesStorage,
                "com.obsatro.navui.setting.feature.SpeedCamVisibility");
        final SettingRef hazardWarningsInCountryAllowed = new SettingRef(preferencesStorage,
                "com.obsatro.navui.setting.HazardWarningsInCountryAllowed");
        final SettingRef speedCameraWarningsInCountryAllowed =
                new SettingRef(preferencesStorage, "com.obsatro.navui.setting.SpeedCameraWarningsInCountryAllowed");
        final SettingRef camerasSettingsMenuVisible =
                new SettingRef(preferencesStorage, "com.obsatro.navui.setting.cameras_settings_menu.VISIBILITY");
        final SettingRef safetyWarningsSettingsMenuVisible =
                new SettingRef(preferencesStorage,
                        "com.obsatro.navui.setting.safety_warnings_settings_menu.VISIBILITY");
        final SettingRef otherSituationsDividerVisible =
                new SettingRef(preferencesStorage,
                        "com.obsatro.navui.setting.other_situations_divider.VISIBILITY");
        final SettingRef speedCamerasPlaySpeedCameraCues =
                new SettingRef(preferencesStorage,
                        "com.obsatro.navui.setting.speed_camera_cues.VISIBILITY");
        final SettingRef speedCamerasFixedVisibilityKey =
                new SettingRef(preferencesStorage,
                        "com.obsatro.navui.setting.speed_cameras_fixed.VISIBILITY");
        // The cameras menu is visible only when speed cameras are visible and speed camera
        // warnings are allowed in the country. For example, visible true and allowed false writes
        // false.
        new AndGroup(booleanSetting(speedCamVisible),
                booleanSetting(speedCameraWarningsInCountryAllowed))
                .addOutputs(camerasSettingsMenuVisible);
        // Same shape as the cameras menu rule, but the second input is the hazard warnings
        // permission.
        new AndGroup(booleanSetting(speedCamVisible),
                booleanSetting(hazardWarningsInCountryAllowed))
                .addOutputs(safetyWarningsSettingsMenuVisible);
        // Kept as an unbuilt Dependency so it can be reused. Every addOutputs call that reaches
        // it, directly or inside another group, builds its own separate Condition2 tree from it.
        Dependency speedCamsEnabled =
                new AndGroup(booleanSetting(speedCamVisible),
                        booleanSetting(speedCameraWarningsInCountryAllowed));

        // One evaluator is built here, and each of the six category visibility keys gets its own
        // KeyValueSink on it.
        speedCamsEnabled.addOutputs(
                speedCamerasFixedVisibilityKey,
                new SettingRef(preferencesStorage,
                        "com.obsatro.navui.setting.speed_cameras_average_zone.VISIBILITY"),
                new SettingRef(preferencesStorage,
                        "com.obsatro.navui.setting.speed_cameras_enforcement_zone.VISIBILITY"),
                new SettingRef(preferencesStorage,
                        "com.obsatro.navui.setting.speed_cameras_traffic_lights.VISIBILITY"),
                new SettingRef(preferencesStorage,
                        "com.obsatro.navui.setting.speed_cameras_traffic_restriction.VISIBILITY"),
                new SettingRef(preferencesStorage, "com.obsatro.navui.setting.SafetyAlertsBlackspot.VISIBILITY")
        );

        // Mobile camera alerts additionally need china_map to be off. The inputs come from both
        // stores, so listeners are registered on preferencesStorage and pubSubSettings alike.
        new AndGroup(speedCamsEnabled,
                negated(
                        booleanSetting(
                                new SettingRef(pubSubSettings, "com.obsatro.navui.pubsub.china_map"))
                ))
                .addOutputs(
                        new SettingRef(preferencesStorage,
                                "com.obsatro.navui.settings.SpeedCameraAlertsMobile.VISIBILITY"),
                        new SettingRef(preferencesStorage,
                                "com.obsatro.navui.settings.SpeedCameraAlertsLikelyMobile.VISIBILITY")
                );

        new AndGroup(booleanSetting(speedCamVisible),
                booleanSetting(hazardWarningsInCountryAllowed))
                .addOutputs(
                        new SettingRef(preferencesStorage,
                                "com.obsatro.navui.setting.SafetyAlertsDangerZone.VISIBILITY"),
                        new SettingRef(preferencesStorage,
                                "com.obsatro.navui.setting.SafetyAlertsRiskZone.VISIBILITY")
                );
        // The two branches differ only in speedCameraWarningsInCountryAllowed versus its negation,
        // so the result equals speedCamVisible AND hazardWarningsInCountryAllowed. For example,
        // visible true, hazard true and warnings false make the second branch, and so the OR,
        // true. A listener is still registered on the warnings key.
        new OrGroup(
                new AndGroup(booleanSetting(speedCamVisible),
                        booleanSetting(speedCameraWarningsInCountryAllowed),
                        booleanSetting(hazardWarningsInCountryAllowed)),
                new AndGroup(booleanSetting(speedCamVisible),
                        negated(booleanSetting(speedCameraWarningsInCountryAllowed)),
                        booleanSetting(hazardWarningsInCountryAllowed)))
                .addOutputs(speedCamerasPlaySpeedCameraCues);
        // The divider shows when cameras are visible and at least one of the two country
        // permissions is set. For example, visible true, warnings false and hazard true gives
        // true.
        new AndGroup(booleanSetting(speedCamVisible),
                new OrGroup(booleanSetting(speedCameraWarningsInCountryAllowed),
                        booleanSetting(hazardWarningsInCountryAllowed)))
                .addOutputs(otherSituationsDividerVisible);
        // Holds the key string of the country speed camera warnings setting.
        // addHearingImpairedLabels reads this key, and it is also the key the listener below
        // watches.
        final String resultList = speedCameraWarningsInCountryAllowed.key;
        // Writes the labels once now, so the pubsub keys hold values before the listener below
        // ever runs.
        addHearingImpairedLabels(preferencesStorage, pubSubSettings, resultList);
        // The lambda ignores its store and key arguments and recomputes from preferencesStorage.
        // The returned handle is tracked, so it is part of what execute releases.
        subscriptions.track(
                preferencesStorage.addListener(
                        (store, key) -> addHearingImpairedLabels(preferencesStorage, pubSubSettings, resultList),
                        resultList)
        );

        // Mirrors the lock state itself into a pubsub key. The sink is added to mivaRa's own
        // listeners and dispatched once right away.
        KeyListener listener = new KeyValueSink(pubSubSettings,
                "com.obsatro.navui.pubsub.safety_lock_dependent_menu_item_enabled");
        mivaRa.dependencies.add(listener);
        mivaRa.dispatch();
        // Menu item enabled = route_demo_enabled AND the mivaRa value. That value is true when no
        // lock context has been obtained or the lock is not active. For example, demo enabled with
        // an active lock writes false.
        addDependencyPair("com.obsatro.navui.pubsub.route_demo_enabled",
                "com.obsatro.navui.pubsub.route_demo_menu_item_enabled",
                pubSubSettings, pubSubSettings, LogicalOperator.AND);

        // The input key here is itself the output of the NOT route_planning rule further down.
        // This pair therefore reads a derived value rather than a raw setting.
        addDependencyPair("com.obsatro.navui.pubsub.show_planned_route_dependent_menu_items",
                "com.obsatro.navui.pubsub.safety_lock_dependent_route_planned_dependent_menu_item_enabled",
                pubSubSettings, pubSubSettings, LogicalOperator.AND);

        // Uses OR rather than AND, so while the lock is active the result equals the feature
        // setting. The input is read from preferencesStorage and the result goes to
        // pubSubSettings.
        addDependencyPair("com.obsatro.navui.setting.feature.safety_lock_settings_menu_enabled",
                "com.obsatro.navui.pubsub.safety_lock_dependent_settings_menu_item_enabled",
                preferencesStorage, pubSubSettings, LogicalOperator.OR);

        final SettingRef routeOptionsMoreButtonOptions = new SettingRef(preferencesStorage,
                "com.obsatro.navui.setting.feature.navui_setting_feature_route_options_button_more_button_options");
        final SettingRef hierarchicalSearchFeatureEnabled = new SettingRef(preferencesStorage,
                "com.obsatro.navui.setting.feature.hierarchical.search");
        final SettingRef isCurrentVehicleElectric = new SettingRef(pubSubSettings,
                "com.obsatro.navui.pubsub.enginetype.electric");
        final SettingRef canShowHierarchicalParkingMenuItem = new SettingRef(preferencesStorage,
                "com.obsatro.navui.setting.feature.show_hierarchical_parking_menu_items");
        final SettingRef canShowNonHierarchicalParkingMenuItem = new SettingRef(preferencesStorage,
                "com.obsatro.navui.setting.feature.show_non_hierarchical_parking_menu_items");
        final SettingRef showFuelMenuItem = new SettingRef(pubSubSettings,
                "com.obsatro.navui.pubsub.show_fuel_menu_item");
        final SettingRef showEnergyStationMenuItem = new SettingRef(pubSubSettings,
                "com.obsatro.navui.pubsub.show_energy_station_menu_item");
        final SettingRef showReportSpeedCameraMenuItem = new SettingRef(pubSubSettings,
                "com.obsatro.navui.pubsub.reporting_speed_camera_visible");
        final SettingRef showReportRiskZoneMenuItem = new SettingRef(pubSubSettings,
                "com.obsatro.navui.pubsub.reporting_risk_zone_visible");
        final SettingRef showReportSpeedCameraVisible = new SettingRef(pubSubSettings,
                "com.obsatro.navui.pubsub.show_report_speed_camera_menu_item");
        final SettingRef showReportRiskZoneVisible = new SettingRef(pubSubSettings,
                "com.obsatro.navui.pubsub.show_report_risk_zone_menu_item");
        final SettingRef canShowPlannedRouteMenuItems = new SettingRef(pubSubSettings,
                "com.obsatro.navui.pubsub.route_planning");
        final SettingRef showPlannedRouteDependentMenuItems = new SettingRef(pubSubSettings,
                "com.obsatro.navui.pubsub.show_planned_route_dependent_menu_items");

        // Condition for the CLEAR_ROUTE_AND_ROUTE_OPTIONS value of the more button setting. Each
        // of the six menu rules below ANDs its negation, so that option being selected turns all
        // six outputs off.
        Dependency shouldShowClearRouteMenu = enumSetting(routeOptionsMoreButtonOptions,
                SettingsConstants.RouteMenuAction.CLEAR_ROUTE_AND_ROUTE_OPTIONS);

        // Planned route dependent items are shown only while route_planning is false.
        negated(booleanSetting(canShowPlannedRouteMenuItems))
                .addOutputs(showPlannedRouteDependentMenuItems);
        // The hierarchical and non-hierarchical parking rules split on the same hierarchical
        // search key. With the clear route option off, exactly one of the two outputs is true.
        new AndGroup(negated(shouldShowClearRouteMenu),
                booleanSetting(hierarchicalSearchFeatureEnabled))
                .addOutputs(canShowHierarchicalParkingMenuItem);

        new AndGroup(negated(shouldShowClearRouteMenu),
                negated(booleanSetting(hierarchicalSearchFeatureEnabled)))
                .addOutputs(canShowNonHierarchicalParkingMenuItem);
        // Energy station and fuel items split on the electric engine flag in the same way as the
        // two parking items.
        new AndGroup(negated(shouldShowClearRouteMenu),
                booleanSetting(isCurrentVehicleElectric))
                .addOutputs(showEnergyStationMenuItem);
        new AndGroup(negated(shouldShowClearRouteMenu),
                negated(booleanSetting(isCurrentVehicleElectric)))
                .addOutputs(showFuelMenuItem);
        // The report items pass the pubsub reporting flags through unless the clear route option
        // is selected.
        new AndGroup(negated(shouldShowClearRouteMenu),
                booleanSetting(showReportSpeedCameraMenuItem))
                .addOutputs(showReportSpeedCameraVisible);
        new AndGroup(negated(shouldShowClearRouteMenu),
                booleanSetting(showReportRiskZoneMenuItem))
                .addOutputs(showReportRiskZoneVisible);

        final SettingRef routeBarVisibilitySetting =
                new SettingRef(preferencesStorage, "com.obsatro.navui.setting.RouteBarVisibility");
        final SettingRef supportsWideRouteBarSetting =
                new SettingRef(preferencesStorage, "com.obsatro.navui.setting.ShowWideRouteBar.SupportedByScreenSize");
        final SettingRef wideRouteBarVisibilitySetting =
                new SettingRef(preferencesStorage, "com.obsatro.navui.setting.ShowWideRouteBar.VISIBILITY");

        // The wide route bar needs screen support and a route bar policy that is neither
        // ALWAYS_HIDE nor MANUAL_HIDE. The same SettingRef feeds both enum conditions.
        new AndGroup(booleanSetting(supportsWideRouteBarSetting),
                negated(enumSetting(routeBarVisibilitySetting,
                        SettingsConstants.VisibilityPolicy.ALWAYS_HIDE)),
                negated(enumSetting(routeBarVisibilitySetting,
                        SettingsConstants.VisibilityPolicy.MANUAL_HIDE)))
                .addOutputs(wideRouteBarVisibilitySetting);


        if (DebugFlags.DEBUG_UI) {
            String message = "initTimelineIconSettingsController: " + "systemSettings: "
                    + preferencesStorage + ", systemPubSubManager: " + pubSubSettings;
        }

        // From here the timeline rules begin. isCurrentVehicleElectricTimeline below names the
        // same store and key as isCurrentVehicleElectric, so both refs read the same value.
        final SettingRef showTimelineIconTrucks = new SettingRef(preferencesStorage,
                "com.obsatro.navui.setting.feature.promote_truck_parking");
        final SettingRef isCurrentVehicleElectricTimeline = new SettingRef(pubSubSettings,
                "com.obsatro.navui.pubsub.enginetype.electric");
        final SettingRef isCurrentVehicleTruckTimeline = new SettingRef(pubSubSettings,
                "com.obsatro.navui.pubsub.vehicletype.truck");
        final SettingRef inHighwayMode = new SettingRef(pubSubSettings,
                "com.obsatro.navui.pubsub.highway_facility_mode_enabled");
        final SettingRef timelineShowParkingOverride =
                new SettingRef(preferencesStorage, "com.obsatro.navui.setting.timeline.show.parking.override");
        final SettingRef timelineIconsParkingsVisibility = new SettingRef(pubSubSettings,
                "com.obsatro.navui.pubsub.timeline.setting.visibility.gas_station");
        final SettingRef timelineShowParking = new SettingRef(preferencesStorage,
                "com.obsatro.navui.setting.timeline.show.parking");

        // Most timeline overrides follow one pattern: the user's show setting AND NOT highway
        // facility mode, written to the matching override key.
        new AndGroup(booleanSetting(timelineShowParking),
                negated(booleanSetting(inHighwayMode)))
                .addOutputs(timelineShowParkingOverride);

        // The output is the gas_station visibility key, true only for a non-electric vehicle
        // outside highway mode.
        new AndGroup(negated(booleanSetting(isCurrentVehicleElectricTimeline)),
                negated(booleanSetting(inHighwayMode)))
                .addOutputs(timelineIconsParkingsVisibility);

        final SettingRef timelineShowFuelOverride =
                new SettingRef(preferencesStorage, "com.obsatro.navui.setting.timeline.show.petrol.override");
        final SettingRef timelineShowFuel = new SettingRef(preferencesStorage,
                "com.obsatro.navui.setting.timeline.show.petrol");

        new AndGroup(booleanSetting(timelineShowFuel),
                negated(booleanSetting(inHighwayMode)))
                .addOutputs(timelineShowFuelOverride);

        final SettingRef timelineIconsEVStationVisibility = new SettingRef(pubSubSettings,
                "com.obsatro.navui.pubsub.timeline.setting.visibility.ev_station");
        // EV station visibility mirrors the gas_station rule: an electric vehicle outside highway
        // mode.
        new AndGroup(booleanSetting(isCurrentVehicleElectricTimeline),
                negated(booleanSetting(inHighwayMode)))
                .addOutputs(timelineIconsEVStationVisibility);

        final SettingRef timelineShowEVCharging =
                new SettingRef(preferencesStorage, "com.obsatro.navui.setting.timeline.show.ev_charging_station");
        final SettingRef timelineShowEVChargingOverride = new SettingRef(preferencesStorage,
                "com.obsatro.navui.setting.timeline.show.ev_charging_station.override");
        new AndGroup(booleanSetting(timelineShowEVCharging),
                negated(booleanSetting(inHighwayMode)))
                .addOutputs(timelineShowEVChargingOverride);

        final SettingRef timelineIconsTruckParkingVisibility = new SettingRef(pubSubSettings,
                "com.obsatro.navui.pubsub.timeline.setting.visibility.truck_parking");
        final SettingRef timelineShowTruckParking =
                new SettingRef(preferencesStorage, "com.obsatro.navui.setting.timeline.show.truck_parking");
        final SettingRef timelineShowTruckParkingOverride = new SettingRef(preferencesStorage,
                "com.obsatro.navui.setting.timeline.show.truck_parking.override");
        // Truck parking visibility depends on the promote_truck_parking feature setting, not on
        // the vehicle type.
        new AndGroup(booleanSetting(showTimelineIconTrucks),
                negated(booleanSetting(inHighwayMode)))
                .addOutputs(timelineIconsTruckParkingVisibility);

        new AndGroup(booleanSetting(timelineShowTruckParking),
                negated(booleanSetting(inHighwayMode)))
                .addOutputs(timelineShowTruckParkingOverride);

        final SettingRef truckStopsVisible = new SettingRef(pubSubSettings,
                "com.obsatro.navui.pubsub.timeline.setting.visibility.truck_stop");
        // Truck stops need a truck vehicle outside highway mode; the rest areas rule below needs
        // the opposite vehicle type.
        new AndGroup(booleanSetting(isCurrentVehicleTruckTimeline),
                negated(booleanSetting(inHighwayMode)))
                .addOutputs(truckStopsVisible);

        final SettingRef showTimelineTruckStopsOverride =
                new SettingRef(preferencesStorage, "com.obsatro.navui.setting.timeline.show.truck_stop.override");
        final SettingRef showTimelineTruckStops = new SettingRef(preferencesStorage,
                "com.obsatro.navui.setting.timeline.show.truck_stop");

        new AndGroup(booleanSetting(showTimelineTruckStops),
                negated(booleanSetting(inHighwayMode)))
                .addOutputs(showTimelineTruckStopsOverride);

        final SettingRef timelineIconsRestAreaVisibility = new SettingRef(pubSubSettings,
                "com.obsatro.navui.pubsub.timeline.setting.visibility.rest_areas");
        new AndGroup(negated(booleanSetting(isCurrentVehicleTruckTimeline)),
                negated(booleanSetting(inHighwayMode)))
                .addOutputs(timelineIconsRestAreaVisibility);

        final SettingRef timelineShowRestArea =
                new SettingRef(preferencesStorage, "com.obsatro.navui.setting.timeline.show.rest_areas");
        final SettingRef timelineShowRestAreaOverride = new SettingRef(preferencesStorage,
                "com.obsatro.navui.setting.timeline.show.rest_areas.override");
        new AndGroup(booleanSetting(timelineShowRestArea),
                negated(booleanSetting(inHighwayMode)))
                .addOutputs(timelineShowRestAreaOverride);

        final SettingRef timelineShowHighwayExitsOverride =
                new SettingRef(preferencesStorage, "com.obsatro.navui.setting.timeline.show.highway_exits.override");
        final SettingRef timelineShowHighwayExits = new SettingRef(preferencesStorage,
                "com.obsatro.navui.setting.timeline.show.highway_exits");
        new AndGroup(booleanSetting(timelineShowHighwayExits),
                negated(booleanSetting(inHighwayMode)))
                .addOutputs(timelineShowHighwayExitsOverride);

        final SettingRef timelineShowTollroadsOverride =
                new SettingRef(preferencesStorage, "com.obsatro.navui.setting.timeline.show.tollroads.override");
        final SettingRef timelineShowTollroads = new SettingRef(preferencesStorage,
                "com.obsatro.navui.setting.timeline.show.tollroads");
        new AndGroup(booleanSetting(timelineShowTollroads),
                negated(booleanSetting(inHighwayMode)))
                .addOutputs(timelineShowTollroadsOverride);

        final SettingRef timelineShowRoadFacilitySARestAreasOverride =
                new SettingRef(preferencesStorage, "com.obsatro.navui.setting.timeline.show.sa_pa.override");
        final SettingRef timelineShowRoadFacilitySARestAreas = new SettingRef(preferencesStorage,
                "com.obsatro.navui.setting.timeline.show.sa_pa");
        // The road facility rules invert the pattern and require highway mode. For example, sa_pa
        // true with highway mode true writes true to the sa_pa override.
        new AndGroup(booleanSetting(timelineShowRoadFacilitySARestAreas),
                booleanSetting(inHighwayMode))
                .addOutputs(timelineShowRoadFacilitySARestAreasOverride);

        final SettingRef timelineShowICJunctionsOverride =
                new SettingRef(preferencesStorage, "com.obsatro.navui.setting.timeline.show.ic_jct.override");
        final SettingRef timelineShowRoadFacilityICJunctions = new SettingRef(preferencesStorage,
                "com.obsatro.navui.setting.timeline.show.ic_jct");
        new AndGroup(booleanSetting(timelineShowRoadFacilityICJunctions),
                booleanSetting(inHighwayMode))
                .addOutputs(timelineShowICJunctionsOverride);

        final SettingRef timelineShowHighwayFacilityTollroadsOverride =
                new SettingRef(preferencesStorage, "com.obsatro.navui.setting.timeline.show.highwayfacility.tollroads");
        // timelineShowTollroads feeds both this rule and the tollroads override rule, which differ
        // only in the highway mode term. With tollroads on, exactly one of the two outputs is
        // true.
        new AndGroup(booleanSetting(timelineShowTollroads),
                booleanSetting(inHighwayMode))
                .addOutputs(timelineShowHighwayFacilityTollroadsOverride);

        // Runs only after every rule is wired. Each registered condition is dispatched once, so
        // output keys are pushed an initial value instead of waiting for the first change of an
        // input.
        for (Condition2 controller : controllers) {
            controller.dispatch();
        }
    }

    /**
     * Wraps without building; the NOT is applied only when an enclosing addOutputs builds the
     * tree.
     */
    public final Dependency negated(Dependency dependency) {
        return new NegatedDependency(dependency);
    }

    @Override
    public void execute() {
        // Ends what the constructor collected: the tracked listener handles and mivaRa, which were
        // all placed in subscriptions.
        subscriptions.release();
    }

    /**
     * Subscribe for key in store that drives this Condition.
     *
     * @param store      The property store.
     * @param key        The property key.
     * @param action       The action to perform.
     * @param composite  The Composite to subscribe with.
     * @param conditions The list of conditions.
     */
    public static void registerController(PropertyStore store, Collection<String> key,
                                          Condition2 action,
                                          CompositeReleasable composite,
                                          Collection<Condition2> conditions) {
        // One ActionListener wraps the condition and is shared by every key in the collection.
        // Each addListener handle goes into composite so it can be released later. The condition
        // is recorded in conditions for the constructor's initial dispatch.
        PropertyStore.StoreListener listener =
                new ActionListener(action);

        for (String s : key) {
            composite.track(store.addListener(listener, s));
        }
        conditions.add(action);
    }

    /**
     * Returns an EnumSetting Dependency which takes state from a prefs store.
     *
     * @param setting Setting which value will decide if more options is enabled or not.
     * @param <T>     Type of enum.
     * @return {@link EnumSetting}.
     */
    public final <T extends Enum<T>> Dependency enumSetting(SettingRef setting,
                                                            T value) {
        // Generic over the enum type, so a constant of any enum can be paired with a setting.
        return new EnumSetting<>(setting, value);
    }

    /**
     * Object reference class representing a setting.
     */
    public static class SettingRef {

        /**
         * Property store.
         */
        public final PropertyStore adapter;
        /**
         * Key.
         */
        public final String key;

        /**
         * Creates setting family object.
         *
         * @param adapter Property store.
         * @param key     Key.
         */
        public SettingRef(PropertyStore adapter, String key) {
            // Neither value is checked here.
            this.key = key;
            this.adapter = adapter;
        }
    }

    public final Dependency booleanSetting(SettingRef setting) {
        // Leaf for a boolean setting; it is built into a SimpleBooleanDependency only when an
        // enclosing addOutputs runs.
        return new BooleanSetting(setting);
    }

    public final void addHearingImpairedLabels(PropertyStore preferencesStorage,
                                               PropertyStore pubSubSettings,
                                               String key) {
        // stringId receives the title resource and titleId the label resource. The putInt calls
        // below store titleId under the label key and stringId under the title key, so each pubsub
        // key gets the resource its name ends with.
        final int stringId;
        final int titleId;
        // Reading with default false means an unset key selects the danger zone texts.
        boolean defaultSpeedCamerasOn = preferencesStorage.getBoolean(
                key, false
        );
        if (defaultSpeedCamerasOn) {
            stringId = R.string.navui_configurable_features_hearing_impaired_mode_cues_speedcams_title;
            titleId = R.string.navui_configurable_features_hearing_impaired_mode_cues_speedcams_label;
        } else {
            stringId =
                    R.string.navui_configurable_features_hearing_impaired_mode_cues_dangerzones_title;
            titleId =
                    R.string.navui_configurable_features_hearing_impaired_mode_cues_dangerzones_label;
        }
        pubSubSettings.putInt("com.obsatro.navui.pubsub.hearing_impaired_mode_speed_camera_label", titleId);
        pubSubSettings.putInt("com.obsatro.navui.pubsub.hearing_impaired_mode_speed_camera_title", stringId);
    }

    /**
     * Adds Boolean dependency between two settings.
     *
     * @param dependant     Key name for dependant setting.
     * @param triggerKey    Key name of trigger setting.
     * @param target        Target properties object.
     * @param source        Source properties object.
     * @param logicOperator And/or.
     */
    public final void addDependencyPair(String dependant, String triggerKey,
                                        PropertyStore target,
                                        PropertyStore source, LogicalOperator logicOperator) {
        // Reads dependant from target. The combined result is written to triggerKey in source, so
        // source is where the output lands.
        final SimpleBooleanDependency simpleBooleanSettingDependencyController =
                new SimpleBooleanDependency(target, dependant);
        final DependencyBase eventController;
        // The AND and OR branches differ only in the operator given to BooleanDependencyGroup. The
        // operators stack in each is created empty and never pushed, so its check does not throw.
        switch (logicOperator) {
            case AND: {
                List<KeyListener> outputs = new ArrayList<>();
                Stack<LogicalOperator> operators = new Stack<>();
                // The second operand is the shared mivaRa, so the lock state is part of every
                // pair.
                eventController = new BooleanDependencyGroup(simpleBooleanSettingDependencyController,
                        mivaRa, LogicalOperator.AND);
                outputs.add(new KeyValueSink(source, triggerKey));
                if (!operators.isEmpty()) {
                    throw new IllegalStateException("Too few and() or or()");
                }
                for (KeyListener output : outputs) {
                    eventController.dependencies.add(output);
                }
                break;
            }
            case OR: {
                List<KeyListener> outputs = new ArrayList<>();
                Stack<LogicalOperator> operators = new Stack<>();
                eventController = new BooleanDependencyGroup(simpleBooleanSettingDependencyController,
                        mivaRa, LogicalOperator.OR);
                outputs.add(new KeyValueSink(source, triggerKey));
                if (!operators.isEmpty()) {
                    throw new IllegalStateException("Too few and() or or()");
                }
                for (KeyListener output : outputs) {
                    eventController.dependencies.add(output);
                }
                break;
            }
            default:
                // Any other operator constant is rejected before anything is registered.
                throw new UnsupportedOperationException("only logical 'AND', 'OR' allowed.");
        }
        // Listing the condition in mivaRa.dependents is what lets a lock change re-dispatch it.
        // The registration below covers changes of the dependant key.
        mivaRa.dependents.add(eventController);

        registerController(
                target, Collections.singletonList(dependant),
                eventController,
                subscriptions, controllers);
    }

    /**
     * A group of setting dependencies.
     */
    public abstract class DependencyGroup extends Dependency {
        /**
         * List of input settings.
         */
        public final List<Dependency> inputs = new ArrayList<>();

        /**
         * Creates dependency group.
         *
         * @param inputs One or more dependencies.
         */
        public DependencyGroup(Dependency... inputs) {
            // Rejecting an empty array keeps the first inputIterator.next() in build from throwing
            // NoSuchElementException.
            if (inputs.length == 0) throw new IllegalArgumentException("zero inputs");
            this.inputs.addAll(Arrays.asList(inputs));
        }

        @Override
        public Collection<SettingRef> getSettings() {
            // Collects the input settings of all nested inputs, which addOutputs uses to decide
            // which keys to listen on.
            return Lists.flatMap(inputs, Dependency::getSettings);
        }

        @Override
        public Condition2 build() {
            // Left fold: the first input seeds the builder and combine wraps builder.target with
            // each later one, so AndGroup(a, b, c) becomes (a AND b) AND c. Every call builds
            // fresh child conditions.
            Iterator<Dependency> inputIterator = inputs.iterator();
            Condition2.Builder builder = new Condition2.Builder(inputIterator.next().build());
            while (inputIterator.hasNext()) {
                Condition2 resultEvaluator = inputIterator.next().build();
                combine(builder, resultEvaluator);
            }
            return builder.build();
        }

        /**
         * Adds given evaluator to existing and combines it.
         *
         * @param builder     The builder.
         * @param newEvaluator New evaluator.
         */
        public abstract void combine(Condition2.Builder builder, Condition2 newEvaluator);
    }

    /**
     * Each combine step nests the current target as the left operand of a new AND group.
     */
    public class AndGroup extends DependencyGroup {

        public AndGroup(Dependency... inputs) {
            super(inputs);
        }

        @Override
        public void combine(Condition2.Builder builder, Condition2 ev) {
            builder.target =
                    new BooleanDependencyGroup(builder.target, ev, LogicalOperator.AND);
        }
    }

    /**
     * Same fold as AndGroup, but each step uses an OR group.
     */
    public class OrGroup extends DependencyGroup {

        public OrGroup(Dependency... inputs) {
            super(inputs);
        }

        @Override
        public void combine(Condition2.Builder builder, Condition2 eventController2) {
            builder.target =
                    new BooleanDependencyGroup(builder.target, eventController2,
                            LogicalOperator.OR);
        }
    }

    /**
     * Setting dependency.
     */
    public abstract class Dependency {

        /**
         * Adds outputs of this dependency.
         *
         * @param outputs One or more output settings.
         */
        public void addOutputs(SettingRef... outputs) {
            // An empty output list is rejected before anything is built or subscribed.
            if (outputs.length == 0) {
                throw new IllegalArgumentException("zero outputs");
            }
            // Each call builds a new evaluator tree. Two addOutputs calls on one Dependency
            // therefore produce two independent trees with separate subscriptions.
            Condition2 resultEvaluator = build();
            for (SettingRef setting : outputs) {
                resultEvaluator.addDependency(
                        new KeyValueSink(setting.adapter, setting.key));
            }
            // Subscribes on each input's own store, so a rule mixing preferencesStorage and
            // pubSubSettings listens on both. As an inner class it registers into this instance's
            // subscriptions and controllers.
            for (SettingRef setting : getSettings()) {
                registerController(
                        setting.adapter, Collections.singletonList(setting.key),
                        resultEvaluator,
                        subscriptions, controllers);
            }
        }

        /**
         * Return ResultEvaluator for this Dependency.
         *
         * @return ResultEvaluator
         */
        public abstract Condition2 build();

        /**
         * Gets input settings of this dependency.
         *
         * @return Collection of input settings.
         */
        public abstract Collection<SettingRef> getSettings();
    }

    /**
     * Its only input setting is its own key, so a rule built from it listens on exactly that key.
     */
    public final class BooleanSetting extends Dependency {
        public final SettingRef setting;

        public BooleanSetting(SettingRef setting) {
            this.setting = setting;
        }

        @Override
        public Condition2 build() {
            return new SimpleBooleanDependency(setting.adapter, setting.key);
        }

        @Override
        public Collection<SettingRef> getSettings() {
            return Collections.singleton(setting);
        }
    }

    /**
     * Leaf for an enum-valued setting; build hands the store, key and expected constant to
     * ListSettingController.
     */
    public class EnumSetting<T extends Enum<T>> extends Dependency {
        public final SettingRef setting;
        public final T value;

        public EnumSetting(SettingRef setting, T value) {
            this.setting = setting;
            this.value = value;
        }

        @Override
        public Condition2 build() {
            return new ListSettingController<>(setting.adapter, setting.key, value);
        }

        @Override
        public Collection<SettingRef> getSettings() {
            return Collections.singleton(setting);
        }
    }

    /**
     * Negates the inner dependency while keeping the inner dependency's settings as its inputs.
     */
    public class NegatedDependency extends Dependency {
        public final Dependency inner;

        public NegatedDependency(Dependency inner) {
            this.inner = inner;
        }

        @Override
        public Condition2 build() {
            // One AND is pushed and then popped from the operators stack, so both checks pass and
            // operator is AND. outputs stays empty, so the final loop adds nothing.
            ConstantDependency constantDependency = new ConstantDependency(true);
            List<KeyListener> outputs = new ArrayList<>();
            Stack<LogicalOperator> operators = new Stack<>();
            operators.push(LogicalOperator.AND);
            Condition2 negatedDependency = inner.build();
            if (operators.isEmpty()) {
                throw new IllegalStateException("Do not know where to add this dependency controller.Make sure you called and() or or() previously");
            }
            LogicalOperator operator = operators.pop();
            // A NOT group with a null second operand wraps the inner condition.
            BooleanDependencyGroup notGroup =
                    new BooleanDependencyGroup(negatedDependency, null, LogicalOperator.NOT);
            // ANDing with constant true leaves the NOT group's value unchanged. For example, inner
            // true gives true AND false = false.
            Condition2 result = new BooleanDependencyGroup(constantDependency, notGroup, operator);
            if (!operators.isEmpty()) {
                throw new IllegalStateException("Too few and() or or()");
            }
            for (KeyListener output : outputs) {
                result.addDependency(output);
            }
            return result;
        }

        @Override
        public Collection<SettingRef> getSettings() {
            // Negation adds no settings; listeners go on the inner ones.
            return inner.getSettings();
        }
    }
}
