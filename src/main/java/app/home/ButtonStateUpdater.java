/*
 * Recomputes the home screen's main-menu and route-options button states each time an observed
 * state changes. It snapshots the presenter's more-button action, route-active, menu-allowed,
 * menu-open, map-mode and navigation-mode values, and the route bar section already in the home
 * model. It passes them to shouldShowMenu and computeRouteBarState and writes both results back to
 * the model.
 */
package app.home;

import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavRouteBarView;

import app.mapview.MapController.MapMode;
import app.model.StateHolder;
import app.navview.NavigationMode;
import app.settings.SettingsConstants.RouteMenuAction;

public final class ButtonStateUpdater implements StateHolder.StateListener {
    public final HomeMenuPresenter home;
    
    @Override
    public final void onChanged() {
        final HomeMenuPresenter home = this.home;
        final RouteMenuAction moreButtonAction = home.moreButtonOptionsState.value;
        final Boolean routeActive = home.routeActiveState.value;
        final Boolean menuAllowed = home.menuAllowed.value;
        final Boolean menuOpen = home.menuOpen.value;
        // The section is read back from the model rather than from a state holder, so it is
        // whatever was last put under ROUTE_BAR_STATE; the cast fails if another enum type is
        // stored there.
        final NavRouteBarView.RouteBarSection routeBarSection = (NavRouteBarView.RouteBarSection) home.homeModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_STATE);
        final MapMode mapMode = home.mapModeState.value;
        final NavigationMode navigationMode = home.navigationModeState.value;
        home.homeModel.putBoolean(NavHomeView.HomeViewAttribute.MAIN_MENU_BUTTON_ACTIVE, home.shouldShowMenu(moreButtonAction, routeActive, menuAllowed, menuOpen));
        home.homeModel.putEnum(NavHomeView.HomeViewAttribute.ROUTE_OPTIONS_PANEL_BUTTON_ACTIVE_STATE, home.computeRouteBarState(moreButtonAction, routeActive, menuOpen, routeBarSection, mapMode, navigationMode));
    }
    
    public ButtonStateUpdater(final HomeMenuPresenter home) {
        this.home = home;
    }
}
