/*
 * Static helpers that turn vehicle profile, fuel and EV connector enums into displayable string
 * descriptors, build the selectable fuel-type filter list for a profile, and query or act on the
 * current vehicle type. Most label lookups switch on the enum ordinal, so their mappings depend on
 * the declaration order of those enums. Some unknown ordinals fall back to a generic other label,
 * while others throw. isCurrentVehicleTruckOrBus fetches the vehicle profile task from app storage
 * and releases it after reading, and openVehicleProfileScreen uses that check to decide whether to
 * launch the vehicle profile screen.
 */
package app.navigation.guidance;

import android.content.Intent;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.VehicleProfileScreen;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.EngineKind;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.FuelType;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.PowerType;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.VehicleType;

import app.context.AppContext;
import app.core.ConnectorType;
import app.core.FuelProfile;
import app.core.FuelStationWaypoint;
import app.core.FuelTypeMapper;
import app.core.Location2;
import app.screens.VehicleProfileFilter;
import d.a.a.a.e.fuel.FuelPoi;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.reporting.ScreenHost;
import app.ui.descriptor.string.ConcatenatingStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.FormattingUtils;
import app.util.DebugFlags;
import app.vehicle.profile.VehicleProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VehicleProfileHelper {

    /**
     * Zero-length array used only as the type argument to toArray, which then allocates an array
     * of the right size.
     */
    public static final FuelType[] EMPTY_FUEL_TYPES = new FuelType[0];

    /**
     * Interleaves one shared separator descriptor between the items, so [A, B, C] becomes [A, sep,
     * B, sep, C]; a single item gets no separator, and an empty list gives an empty concatenation.
     */
    public static ConcatenatingStringDescriptor joinWithSeparator(String separator,
                                                                  List<StringDescriptor> items) {
        StaticStringDescriptor separatorDescriptor = new StaticStringDescriptor(separator);

        List<StringDescriptor> itemsWithSeparators = new ArrayList<>();
        for (int i = 0; i < items.size(); ++i) {
            itemsWithSeparators.add(items.get(i));
            // Skipping the separator after the last item keeps the result from ending in a
            // trailing separator.
            if (i != items.size() - 1) {
                itemsWithSeparators.add(separatorDescriptor);
            }
        }

        StringDescriptor[] concatenated = itemsWithSeparators.toArray(
                new StringDescriptor[itemsWithSeparators.size()]);

        return new ConcatenatingStringDescriptor(concatenated);
    }

    /**
     * Returns a FuelPoi carrying only the poi's FuelProfile entries that
     * FormattingUtils.filterByProfile keeps for the profile's fuel types. When the poi has no
     * list, there is no task, or the task has no profile, the original poi is returned unchanged.
     */
    public static FuelStationWaypoint applyConnectorFilter(VehicleProfileTask vpTask,
                                                           FuelStationWaypoint poi) {
        List<FuelProfile> connectors = poi.getTrafficEvents();

        if (connectors != null && vpTask != null && vpTask.getProfile() != null) {
            // The profile is cast to app.vehicle.profile.VehicleProfile to reach fuelTypes, so any
            // other profile type throws ClassCastException.
            connectors = FormattingUtils.filterByProfile(connectors, ((VehicleProfile) vpTask.getProfile()).fuelTypes);
            return new FuelPoi(poi, connectors);
        } else {
            return poi;
        }
    }

    /**
     * Null input gives null, which toDisplayItems relies on to skip entries.
     */
    public static StringDescriptor connectorTypeItem(ConnectorType connectorType) {
        if (connectorType == null) {
            return null;
        }
        int resId;
        // Ordinals 0 to 12 each have a label; any other ordinal throws IllegalArgumentException
        // instead of falling back.
        switch (connectorType.ordinal()) {
            case 0:
                resId = R.string.navui_ev_connector_domestic_plug_generic;
                break;
            case 1:
                resId = R.string.navui_ev_connector_type1;
                break;
            case 2:
                resId = R.string.navui_ev_connector_type1_css;
                break;
            case 3:
                resId = R.string.navui_ev_connector_type2;
                break;
            case 4:
                resId = R.string.navui_ev_connector_type2_css;
                break;
            case 5:
                resId = R.string.navui_ev_connector_type3;
                break;
            case 6:
                resId = R.string.navui_ev_connector_chademo;
                break;
            case 7:
                resId = R.string.navui_ev_connector_gbt_part2;
                break;
            case 8:
                resId = R.string.navui_ev_connector_gbt_part3;
                break;
            case 9:
                resId = R.string.navui_ev_connector_industrial_blue;
                break;
            case 10:
                resId = R.string.navui_ev_connector_industrial_red;
                break;
            case 11:
                resId = R.string.navui_ev_connector_industrial_white;
                break;
            case 12:
                resId = R.string.navui_ev_connector_tesla;
                break;
            default:
                throw new IllegalArgumentException("Unknown EV connector type: " + connectorType);
        }
        return new ResourceStringDescriptor(resId);
    }

    /**
     * Null gives null; unlike connectorTypeItem, unmatched ordinals fall back to the generic other
     * label instead of throwing.
     */
    public static StringDescriptor fuelTypeItem(app.core.FuelType fuelSpec) {
        if (fuelSpec == null) {
            return null;
        }
        int resId;
        // Ordinal 0 has no case and so gets the other label, and ordinals 5 and 6 share the
        // LPG/propane label.
        switch (fuelSpec.ordinal()) {
            case 1:
                resId = R.string.navui_setting_nds_fuel_type_gasoline;
                break;
            case 2:
                resId = R.string.navui_setting_fuel_type_diesel;
                break;
            case 3:
                resId = R.string.navui_setting_fuel_type_diesel_commercial;
                break;
            case 4:
                resId = R.string.navui_setting_fuel_type_bio_diesel;
                break;
            case 5:
            case 6:
                resId = R.string.navui_setting_nds_fuel_type_lpg_propane;
                break;
            case 7:
                resId = R.string.navui_setting_fuel_type_compressed_natural_gas;
                break;
            case 8:
                resId = R.string.navui_setting_fuel_type_ethanol;
                break;
            case 9:
                resId = R.string.navui_setting_fuel_type_e85;
                break;
            case 10:
                resId = R.string.navui_setting_fuel_type_hydrogen;
                break;
            case 11:
                resId = R.string.navui_setting_fuel_type_adblue;
                break;
            case 12:
                resId = R.string.navui_setting_fuel_type_lng;
                break;
            default:
                resId = R.string.navui_engine_other;
                break;
        }
        return new ResourceStringDescriptor(resId);
    }

    /**
     * Keeps the set's iteration order and drops null descriptors, so null elements vanish from the
     * output; a connector with an unmapped ordinal still throws from connectorTypeItem.
     */
    public static List<StringDescriptor> toDisplayItems(Set<ConnectorType> connectorTypes) {
        ArrayList<StringDescriptor> descriptors = new ArrayList<>();
        for (ConnectorType connectorType : connectorTypes) {
            StringDescriptor descriptor = connectorTypeItem(connectorType);
            if (descriptor != null) {
                descriptors.add(descriptor);
            }
        }
        return descriptors;
    }

    /**
     * Reads the configured charging connector choice and throws IllegalStateException when the
     * lookup yields null, instead of returning a default.
     */
    public static SettingsConstants.ChargingAdapter getSuitableChargingConnectors(PreferenceStore sysSetAdapter) {
        SettingsConstants.ChargingAdapter connectors = NavUtils.getEnumSettingOrNull(sysSetAdapter,
                "com.obsatro.navui.setting.feature.configure.suitable_charging_connectors_screen",
                SettingsConstants.ChargingAdapter.class);
        if (connectors == null) {
            throw new IllegalStateException("Unknown value specified in system settings!");
        }
        return connectors;
    }

    /**
     * The task is released once the vehicle type has been read, before the type is classified.
     */
    public static boolean isCurrentVehicleTruckOrBus(AppContext appContext) {
        VehicleProfileTask vpTask = appContext.getStorage().getTask(VehicleProfileTask.class);
        VehicleType vehicleType = ((VehicleProfile)vpTask.getCurrentProfile()).vehicleType;
        vpTask.release();
        return isTruckOrBus(vehicleType);
    }

    public static boolean isTruckOrBus(final VehicleType type) {
        if (DebugFlags.ENABLED) {
            String message = "isTruckOrBus() vehicleType[" + type + "]";
        }
        // True only for TRUCK and BUS; null and every other type give false.
        return type == VehicleType.TRUCK || type == VehicleType.BUS;
    }

    /**
     * Returns one option per NDS fuel spec when groupedByEngine is true, otherwise one option per
     * FuelType, and marks each option selected when it matches the profile.
     */
    public static List<VehicleProfileFilter> buildFuelTypeOptions(VehicleProfileTask.VehicleProfile vehicleProfile,
                                                                  boolean groupedByEngine) {
        List<FuelType> profileFuelTypes = ((VehicleProfile) vehicleProfile).fuelTypes;

        // Every FuelType except UNKNOWN is offered, iterated in enum declaration order.
        EnumSet<FuelType> availableFuelTypes = EnumSet.complementOf(EnumSet.of(FuelType.UNKNOWN));

        List<VehicleProfileFilter> filters;
        if (groupedByEngine) {
            Iterable<FuelType> fuelTypes = Arrays.asList(availableFuelTypes.toArray(EMPTY_FUEL_TYPES));
            Map<FuelType, List<app.core.FuelType>> specsByFuelType = FuelTypeMapper.fuelMap;
            List<app.core.FuelType> fuelSpecs = new ArrayList<>();
            for (FuelType fuelType : fuelTypes) {
                // Each fuel type can map to several specs, and different fuel types can share
                // specs, which is why the list is deduplicated below.
                kotlin.collections.CollectionsKt.addAll(fuelSpecs, FuelTypeMapper.ndsFuelType(fuelType));
            }
            // The spec list goes through distinct before the filters are made.
            List<app.core.FuelType> collectedSpecs = kotlin.collections.CollectionsKt.distinct(fuelSpecs);
            // distinct keeps the first occurrence of each spec, so filter order follows the first
            // fuel type that produced it; each filter covers all ndsTypes of its spec and takes
            // its label from fuelTypeItem.
            filters = new ArrayList<>();
            for (app.core.FuelType fuelSpec : collectedSpecs) {
                filters.add(new VehicleProfileFilter(Arrays.asList(fuelSpec.ndsTypes),
                                                     fuelTypeItem(fuelSpec)));
            }
        } else {
            filters = new ArrayList<>();
            for (FuelType fuelType : availableFuelTypes) {
                StringDescriptor label;
                if (fuelType == null) {
                    label = null;
                } else {
                    int resId;
                    // Labels go by FuelType ordinal, and ordinals outside 1 to 22 get the generic
                    // other label; this table is separate from fuelTypeItem, which switches on
                    // app.core.FuelType ordinals.
                    switch (fuelType.ordinal()) {
                        case 1:
                            resId = R.string.navui_setting_fuel_type_unleaded_petrol_us87;
                            break;
                        case 2:
                            resId = R.string.navui_setting_fuel_type_unleaded_petrol_95;
                            break;
                        case 3:
                            resId = R.string.navui_setting_fuel_type_midgrade_unleaded_petrol_us89;
                            break;
                        case 4:
                            resId = R.string.navui_setting_fuel_type_midgrade_unleaded_petrol_98;
                            break;
                        case 5:
                            resId = R.string.navui_setting_fuel_type_highgrade_unleaded_petrol_us89;
                            break;
                        case 6:
                            resId = R.string.navui_setting_fuel_type_highgrade_unleaded_petrol_98;
                            break;
                        case 7:
                            resId = R.string.navui_setting_fuel_type_leaded_petrol_us87;
                            break;
                        case 8:
                            resId = R.string.navui_setting_fuel_type_leaded_petrol_95;
                            break;
                        case 9:
                            resId = R.string.navui_setting_fuel_type_leaded_petrol_us89;
                            break;
                        case 10:
                            resId = R.string.navui_setting_fuel_type_leaded_petrol_98;
                            break;
                        case 11:
                            resId = R.string.navui_setting_fuel_type_petrol_with_lead;
                            break;
                        case 12:
                            resId = R.string.navui_setting_fuel_type_bio_petrol;
                            break;
                        case 13:
                            resId = R.string.navui_setting_fuel_type_diesel;
                            break;
                        case 14:
                            resId = R.string.navui_setting_fuel_type_bio_diesel;
                            break;
                        case 15:
                            resId = R.string.navui_setting_fuel_type_diesel_commercial;
                            break;
                        case 16:
                            resId = R.string.navui_setting_fuel_type_liquefied_petroleum_gas;
                            break;
                        case 17:
                            resId = R.string.navui_setting_fuel_type_compressed_natural_gas;
                            break;
                        case 18:
                            resId = R.string.navui_setting_fuel_type_ethanol;
                            break;
                        case 19:
                            resId = R.string.navui_setting_fuel_type_e85;
                            break;
                        case 20:
                            resId = R.string.navui_setting_fuel_type_hydrogen;
                            break;
                        case 21:
                            resId = R.string.navui_setting_fuel_type_adblue;
                            break;
                        case 22:
                            resId = R.string.navui_setting_fuel_type_lng;
                            break;
                        default:
                            resId = R.string.navui_engine_other;
                            break;
                    }
                    label = new ResourceStringDescriptor(resId);
                }
                // In this mode each filter covers exactly one FuelType.
                filters.add(new VehicleProfileFilter(Collections.singletonList(fuelType), label));
            }
        }

        // A filter is selected when any of its types is in the profile's fuel types, and the break
        // stops at the first match; this pass never sets selected to false. For example, a grouped
        // filter whose spec covers two types is selected if the profile lists either one.
        for (VehicleProfileFilter filter : filters) {
            for (FuelType fuelType : filter.types) {
                if (profileFuelTypes.contains(fuelType)) {
                    filter.selected = true;
                    break;
                }
            }
        }
        return filters;
    }

    /**
     * Launches the vehicle profile screen only for a truck or bus and returns whether it did; for
     * other vehicle types it returns false and sends no intent.
     */
    public static boolean openVehicleProfileScreen(AppContext appContext,
                                                   Location2 location) {
        if (isCurrentVehicleTruckOrBus(appContext)) {
            // The intent action is the screen class's simple name, and FLAG_ACTIVITY_SINGLE_TOP is
            // added; a non-null location is passed as its persistent string under the
            // navui-appscreen-location extra.
            Intent intent = new Intent(VehicleProfileScreen.class.getSimpleName());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (location != null) {
                intent.putExtra("navui-appscreen-location", location.toPersistentString());
            }
            appContext.getSystemPort().getService(ScreenHost.class).startIntent(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null gives an empty static string rather than null; ordinals 0 to 2 map to combustion,
     * electric and hybrid, and anything else maps to other.
     */
    public static StringDescriptor engineCategoryItem(PowerType powerType) {
        if (powerType == null) {
            return new StaticStringDescriptor("");
        }

        int resId;
        switch (powerType.ordinal()) {
            case 0:
                resId = R.string.navui_engine_combustion;
                break;
            case 1:
                resId = R.string.navui_engine_electric;
                break;
            case 2:
                resId = R.string.navui_engine_hybrid;
                break;
            default:
                resId = R.string.navui_engine_other;
        }

        return new ResourceStringDescriptor(resId);
    }

    /**
     * Null gives an empty static string; ordinals 0 and 1 map to combustion and electric, and any
     * other ordinal throws IllegalArgumentException.
     */
    public static StringDescriptor engineTypeItem(EngineKind engineKind) {
        if (engineKind == null) {
            return new StaticStringDescriptor("");
        }
        int resId;
        switch (engineKind.ordinal()) {
            case 0:
                resId = R.string.navui_engine_combustion;
                break;
            case 1:
                resId = R.string.navui_engine_electric;
                break;
            default:
                throw new IllegalArgumentException("Unknown engine type: " + engineKind);
        }
        return new ResourceStringDescriptor(resId);
    }

    /**
     * The argument must not be null, since ordinal() is called on it directly; ordinals 0 to 7
     * have labels and any other ordinal gets the generic other label.
     */
    public static StringDescriptor vehicleTypeItem(VehicleType vehicleType) {
        int resId;
        switch (vehicleType.ordinal()) {
            case 0:
                resId = R.string.navui_vehicle_type_car;
                break;
            case 1:
                resId = R.string.navui_vehicle_type_bus;
                break;
            case 2:
                resId = R.string.navui_vehicle_type_truck;
                break;
            case 3:
                resId = R.string.navui_vehicle_type_taxi;
                break;
            case 4:
                resId = R.string.navui_vehicle_type_van;
                break;
            case 5:
                resId = R.string.navui_vehicle_type_bicycle;
                break;
            case 6:
                resId = R.string.navui_vehicle_type_pedestrian;
                break;
            case 7:
                resId = R.string.navui_vehicle_type_motorcycle;
                break;
            default:
                resId = R.string.navui_vehicle_type_other;
        }
        return new ResourceStringDescriptor(resId);
    }

}
