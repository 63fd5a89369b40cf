/*
 * Migrates two legacy boolean settings into their enum-valued replacements when the lifecycle is
 * created. A true legacy value becomes ULTRA_CONDENSED for the label mode or ALWAYS_HIDE for route
 * bar visibility, and a false value writes nothing. Each legacy key is then removed, so later
 * creations find nothing left to migrate.
 */
package app.alerts;

import app.screen.NavUtils;
import app.guidance.instruction2.LabelWidth;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import kotlin.jvm.internal.Intrinsics;

public final class NipModeMigration implements Lifecycle {
    public final PreferenceStore systemSettings;

    public NipModeMigration(PreferenceStore preferenceStore) {
        Intrinsics.checkNotNullParameter(preferenceStore, "systemSettings");
        this.systemSettings = preferenceStore;
    }

    @Override
    public void onCreate() {
        if (this.systemSettings.containsKey("com.obsatro.navui.setting.feature.mohawk_nip.ultra_condensed_enabled")) {
            if (this.systemSettings.getBoolean("com.obsatro.navui.setting.feature.mohawk_nip.ultra_condensed_enabled")) {
                PreferenceStore preferenceStore = this.systemSettings;
                NavUtils.putEnumSetting(preferenceStore, "com.obsatro.navui.setting.feature.mohawk_nip_mode", LabelWidth.ULTRA_CONDENSED, LabelWidth.class);
            }
            this.systemSettings.remove("com.obsatro.navui.setting.feature.mohawk_nip.ultra_condensed_enabled");
        }
        // The route bar key follows the same check, convert and remove pattern, independent of the
        // first migration.
        if (this.systemSettings.containsKey("com.obsatro.navui.setting.AutoHideRouteBar")) {
            if (this.systemSettings.getBoolean("com.obsatro.navui.setting.AutoHideRouteBar")) {
                PreferenceStore systemSettings = this.systemSettings;
                NavUtils.putEnumSetting(systemSettings, "com.obsatro.navui.setting.RouteBarVisibility", SettingsConstants.VisibilityPolicy.ALWAYS_HIDE, SettingsConstants.VisibilityPolicy.class);
            }
            this.systemSettings.remove("com.obsatro.navui.setting.AutoHideRouteBar");
        }
    }

    @Override
    public void onDestroy() {
        LifecycleHelper.onStop(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }
}
