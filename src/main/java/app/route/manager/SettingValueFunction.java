/*
 * Shared Mapper that turns a VehicleRouteType into its key field, for code that needs setting keys
 * rather than the VehicleRouteType objects.
 */
package app.route.manager;

import app.data.Mapper;
import app.settings.SettingsConstants.VehicleRouteType;

import java.io.Serializable;

public final class SettingValueFunction implements Mapper, Serializable {
    public static final SettingValueFunction INSTANCE = new SettingValueFunction();

    @Override
    public Object apply(Object obj) {
        VehicleRouteType vehicleRouteType = (VehicleRouteType) obj;
        return vehicleRouteType.key;
    }
}
