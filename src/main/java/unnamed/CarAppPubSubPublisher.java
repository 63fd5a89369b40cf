/*
 * Unregisters a MapUpdateBadgeController's pubSubListener from a SettingsStore for one of three
 * pub-sub topic keys, picked by id. The controller and the store are held as Object and cast on
 * each execute, so a wrong type fails there with a ClassCastException.
 */
package unnamed;

import app.feature.settings.MapUpdateBadgeController;
import app.settings.SettingsStore;
import app.util.Action;

public final class CarAppPubSubPublisher implements Action {
    public final int id;
    public final Object controller;
    public final Object settings;

    public CarAppPubSubPublisher(int id, Object controller, Object settings) {
        this.id = id;
        this.controller = controller;
        this.settings = settings;
    }

    @Override // app.util.Action
    public final void execute() {
        int i = this.id;
        if (i == 0) {
            ((SettingsStore) this.settings).removeListener(((MapUpdateBadgeController) this.controller).pubSubListener, "com.obsatro.navui.pubsub.map_management_update_badge_icon");
        } else if (i == 1) {
            ((SettingsStore) this.settings).removeListener(((MapUpdateBadgeController) this.controller).pubSubListener, "com.obsatro.navui.pubsub.map.update_available");
        } else if (i != 2) {
            // Ids above 2 throw a NullPointerException.
            throw null;
        } else {
            ((SettingsStore) this.settings).removeListener(((MapUpdateBadgeController) this.controller).pubSubListener, "com.obsatro.mobile.pubsub.CAR_APP_ACTIVE");
        }
    }
}
