/*
 * When executed, removes the stored settings change listener from its SettingsStore under the
 * route-planning key, so a subscription can be dropped later through the Action interface.
 */
package app.nav.ui;

import app.settings.SettingsStore;
import app.util.Action;

/**
 * This class is responsible for unsubscribing custom callback.
 */
public final class RoutePlanningSubscriber implements Action {

  /**
   * The store to remove the listener from, held together with that listener until execute runs.
   */
  public final SettingsStore manager;
  public final SettingsStore.SettingChangeListener subscription;

  public RoutePlanningSubscriber(SettingsStore manager,
      SettingsStore.SettingChangeListener subscription) {
    this.manager = manager;
    this.subscription = subscription;
  }

  @Override
  public final void execute() {
    manager.removeListener(subscription, "com.obsatro.navui.pubsub.route_planning");
  }
}
