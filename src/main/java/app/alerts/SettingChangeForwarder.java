/*
 * Forwards every setting change to its owner's POI category visibility, wrapping the changed key
 * in a RouteMapUpdateAction that runs on the default map.
 */
package app.alerts;

import app.nav.ui.PoiCategoryVisibility;
import app.nav.ui.RouteMapUpdateAction;
import app.settings.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public final class SettingChangeForwarder implements PreferenceStore.PreferenceChangeListener {
    public final PoiController owner;

    public SettingChangeForwarder(PoiController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onSettingChanged(PreferenceStore store, String key) {
        PoiCategoryVisibility poiCategories = this.owner.poiRegistry;
        // A null key throws here, before any action is queued.
        Intrinsics.checkNotNullParameter(key, "settingKey");
        poiCategories.runOnDefaultMap(new RouteMapUpdateAction(poiCategories, key));
    }
}
