/*
 * Derives the current-route-in-menu flag from the route options button's more-button setting.
 * onCreate subscribes to changes of that setting through NavUtils, tracks the subscription in a
 * CompositeReleasable and writes the flag once for the stored value. Each later change writes the
 * flag again through MoreButtonOptionsChange. onDestroy releases the subscription.
 */
package app.alerts;

import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.util.CompositeReleasable;
import app.util.Releasable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RouteOptionsButtonSetting implements Lifecycle {
    public final PreferenceStore systemSettings;
    public final CompositeReleasable releasable = new CompositeReleasable();

    public RouteOptionsButtonSetting(
            PreferenceStore systemSettings
    ) {
        this.systemSettings = systemSettings;
    }

    @Override
    public void onCreate() {
        Releasable listener = NavUtils.listenSettingChanges(this.systemSettings,
                "com.obsatro.navui.setting.feature.navui_setting_feature_route_options_button_more_button_options",
                new MoreButtonOptionsChange());
        this.releasable.track(listener);
        // Writes the flag for the stored value at start rather than waiting for the first change.
        updateCurrentRouteMenu();
    }

    @Override
    public void onDestroy() {
        releasable.execute();
    }

    public final void updateCurrentRouteMenu() {
        // A null result never equals MENU_AND_CLEAR_ROUTE, so a missing setting writes false.
        SettingsConstants.RouteMenuAction menuAction =
                NavUtils.getEnumSettingOrNull(this.systemSettings,
                "com.obsatro.navui.setting.feature.navui_setting_feature_route_options_button_more_button_options",
                        SettingsConstants.RouteMenuAction.class);

        // True only for MENU_AND_CLEAR_ROUTE; every other value writes false.
        this.systemSettings.putBoolean("com.obsatro.navui.setting.feature.current_route_in_menu_enabled",
                menuAction == SettingsConstants.RouteMenuAction.MENU_AND_CLEAR_ROUTE);
    }

    @Override   // d.a.a.route.lifecycle.Lifecycle
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    @Override   // d.a.a.route.lifecycle.Lifecycle
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    /**
     * Adapts updateCurrentRouteMenu to the Kotlin no-argument callback that
     * NavUtils.listenSettingChanges takes.
     */
    private final class MoreButtonOptionsChange implements Function0<Unit> {
        @Override
        public Unit invoke() {
            updateCurrentRouteMenu();
            return Unit.INSTANCE;
        }
    }
}
