/*
 * Copies two pub/sub flags into a MapScaleController and asks it to refresh its visibility; other
 * keys are ignored.
 */
package app.nav.ui;

import app.settings.SettingsStore;

import java.util.Objects;

/**
 * Listens to setting changes that affect the map scale visibility.
 */
public final class RoutePlanningListener2 implements SettingsStore.SettingChangeListener {
	public final MapScaleController target;

	public RoutePlanningListener2(MapScaleController target) {
		this.target = target;
	}

	@Override
	public final void onValueChanged(SettingsStore settings, String key) {
		MapScaleController target = this.target;
		Objects.requireNonNull(target);
		// Planning triggers a refresh only when it becomes true; a false value is just recorded
		// for the next refresh.
		if ("com.obsatro.navui.pubsub.route_planning".equals(key)) {
            target.planning = settings.getBoolean("com.obsatro.navui.pubsub.route_planning", false);
            if (target.planning) {
                target.updateVisibility();
            }
        } else if ("com.obsatro.navui.pubsub.persist_map_scale".equals(key)) {
            // The persistent flag triggers a refresh on every change, whether true or false.
            target.persistent = settings.getBoolean("com.obsatro.navui.pubsub.persist_map_scale",
                    false);
            target.updateVisibility();
        }
	}
}
