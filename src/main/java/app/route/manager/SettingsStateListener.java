/*
 * Forwards vehicle data to the settings manager and then activates the manager if it is still
 * INITIALIZING.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;

import app.task.listener.VehicleListener;
import app.nav.client.tasks.settings.SettingKey;

public final class SettingsStateListener implements VehicleListener.VehicleCallback {
  public final SettingsManagerImpl settingsManager;

  @Override
  public final void onVehicleData(SettingKey key, SettingKey.Setting2 setting2) {
    SettingsManagerImpl manager = this.settingsManager;
    manager.onVehicleData(key, setting2);
    // The state check comes after onVehicleData, so activation sees the received setting already
    // applied.
    if (manager.state == RoutingComponent.ComponentState.INITIALIZING) {
      manager.onActivate();
    }
  }

  public SettingsStateListener(SettingsManagerImpl settingsManagerImpl) {
    this.settingsManager = settingsManagerImpl;
  }
}
