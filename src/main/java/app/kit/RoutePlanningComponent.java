/*
 * Watches the RoutePlanningTask for proposed routes and, when the comparison panel is disabled and
 * neither the find-alternatives nor the avoid-road-block screen is active, hands the route to an
 * action. The constructor does all the wiring. It registers the planning listener, subscribes a
 * RouteComparisonSettingListener and calls it once so comparisonPanelDisabled is set before any
 * event. It also tracks the planning task and a listener reset in releasables, which execute
 * releases together.
 */
package app.kit;

import android.os.Bundle;

import com.obsatro.navui.appkit.action.OnRouteProposedWithoutComparisonPanelAction;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import java.util.EnumSet;

import app.action2.ActionHost;
import app.context.AppContext;
import app.context.ObservableComponent;
import app.context.ObservableHelper;
import app.core.value.PositionSample;
import app.core.value.RouteTask;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.util.CompositeReleasable;

/**
 * Posts proposed routes through an action while the route comparison panel is disabled.
 */
public class RoutePlanningComponent implements ObservableComponent {

    public final AppContext appContext;
    public final CompositeReleasable releasables = new CompositeReleasable();
    /**
     * Written only by RouteComparisonSettingListener; true when the setting is false or absent.
     */
    public boolean comparisonPanelDisabled;

    public RoutePlanningComponent(AppContext appContext) {
        this.appContext = appContext;
        RoutePlanningTask routePlanningTask = appContext.getStorage().getService(RoutePlanningTask.class);
        routePlanningTask.addOptionsListener(new RoutePlanningListener());
        PreferenceStore store = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        RouteComparisonSettingListener comparisonPanelSetting = new RouteComparisonSettingListener(this);
        store.addListener(comparisonPanelSetting, "com.obsatro.navui.setting.feature.route_comparison_panel");
        // The listener is called once by hand so the flag starts out correct instead of waiting
        // for the first change.
        comparisonPanelSetting.onSettingChanged(store, "com.obsatro.navui.setting.feature.route_comparison_panel");
        //Release tasks
        releasables.track(routePlanningTask);
        releasables.track(new ComparisonPanelSettingReset(store, comparisonPanelSetting));
    }

    public class RoutePlanningListener implements RoutePlanningTask.RouteOptionsListener {
        @Override
        public void onAvoid(RouteTask newRoute, EnumSet<PositionSample.RoadType> parameterIndex) {
            final SettingsStore settingsStore = appContext.getSystemPort().getGlobalSettings();
            // Only routes with a replan reason are posted; both screen flags count as inactive
            // when unset.
            if (comparisonPanelDisabled && newRoute.getReplanReason() != null
                    && !settingsStore.getBoolean("com.obsatro.navui.pubsub.find_alternatives_screen_active", false)
                    && !settingsStore.getBoolean("com.obsatro.navui.pubsub.avoid_road_block_screen_active", false)) {
                // Post the proposed route with action without comparison panel support
                final ActionHost proposedRouteAction = appContext.resolveItem(OnRouteProposedWithoutComparisonPanelAction.uri);
                // The route is stored under routeKey before isEnabled is called on the action.
                proposedRouteAction.setValue(OnRouteProposedWithoutComparisonPanelAction.routeKey, newRoute);
                proposedRouteAction.isEnabled();
            }
        }

        @Override
        public void onOptionChanged(RouteTask routeTask, RoutePlanningTask.RouteOptionsListener.RouteSpeedMode mode, int parameterIndex) {
            // No action needed
        }

        @Override
        public void onAvoidChanged(int type, EnumSet<PositionSample.RoadType> parameterIndex) {
            // No action needed
        }
    }

    @Override
    public void saveState(Bundle outState) {
        ObservableHelper.saveState(this, outState);
    }

    @Override
    public void restoreState(Bundle inState) {
        ObservableHelper.restoreState(this, inState);
    }

    @Override
    public void onStart() {
        ObservableHelper.onStart(this);
    }

    @Override
    public void onStop() {
        ObservableHelper.onDestroy(this);
    }

    @Override
    public void execute() {
        // Releases the planning task and removes the setting listener through
        // ComparisonPanelSettingReset.
        releasables.execute();
    }
}
