/*
 * Vehicle-data callback whose handler does nothing with the key or value it receives.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;

import app.nav.client.tasks.settings.SettingKey;
import app.task.listener.VehicleListener;

public final class NoOpVehicleCallback implements VehicleListener.VehicleCallback {
    /**
     * One shared instance; the class has no fields of its own, so one object can serve every
     * registration.
     */
    public static final NoOpVehicleCallback INSTANCE = new NoOpVehicleCallback();

    @Override
    public final void onVehicleData(final SettingKey key, final SettingKey.Setting2 value) {
        final RouteManagerBase.ManagerRegistration descriptor = SettingsManagerImpl.registration;
    }
}
