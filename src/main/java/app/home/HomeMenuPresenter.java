/*
 * Wires the home screen's menu and route options buttons to shared state. One ButtonStateUpdater
 * listener is added to six state holders and, through an adapter, to ROUTE_BAR_STATE changes in
 * the home model, and the main menu click callback is registered on that model. Each registration
 * has a removal task tracked in disposables, and execute runs them. computeRouteBarState and
 * shouldShowMenu are pure decisions over their arguments and read no fields.
 */
package app.home;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavRouteBarView;

import app.bridge.MoreButtonOptionsState;
import app.navview.NavigationMode;
import app.mapview.MapController;
import app.settings.SettingsConstants;
import app.model.StateHolder;
import app.util.Action;
import app.util.CompositeReleasable;

/**
 * A presenter that takes care of behavior of the main menu and route options panel buttons in the
 * home screen depending on the states of other components and shared state objects, such as the
 * route bar state.
 */
public final class HomeMenuPresenter implements Action {

    final Model<NavHomeView.HomeViewAttribute> homeModel;

    final StateHolder<Boolean> routeActiveState;
    final MoreButtonOptionsState moreButtonOptionsState;
    final StateHolder<Boolean> menuAllowed;
    final StateHolder<Boolean> menuOpen;
    final Model.Callback2 mainMenuClickCallback;
    final StateHolder<NavigationMode> navigationModeState;
    final StateHolder<MapController.MapMode> mapModeState;

    /**
     * Collects the eight removal tasks added by the constructor; execute runs them.
     */
    final CompositeReleasable disposables = new CompositeReleasable();

    public HomeMenuPresenter(Model<NavHomeView.HomeViewAttribute> homeModel,
                             StateHolder<Boolean> routeActiveState,
                             MoreButtonOptionsState moreButtonOptionsState,
                             StateHolder<Boolean> menuAllowed,
                             StateHolder<Boolean> menuOpen,
                             StateHolder<MapController.MapMode> mapModeState,
                             StateHolder<NavigationMode> navigationModeState,
                             Model.Callback2 mainMenuClickCallback) {
        this.homeModel = homeModel;
        this.routeActiveState = routeActiveState;
        this.moreButtonOptionsState = moreButtonOptionsState;
        this.menuAllowed = menuAllowed;
        this.menuOpen = menuOpen;
        this.mainMenuClickCallback = mainMenuClickCallback;
        this.navigationModeState = navigationModeState;
        this.mapModeState = mapModeState;

        // One listener instance is shared so each removal task can detach it by the same
        // reference.
        final StateHolder.StateListener listener = new ButtonStateUpdater(this);

        this.routeActiveState.listeners.add(listener);
        this.moreButtonOptionsState.listeners.add(listener);
        this.menuAllowed.listeners.add(listener);
        this.menuOpen.listeners.add(listener);
        this.navigationModeState.listeners.add(listener);
        this.mapModeState.listeners.add(listener);

        homeModel.addModelCallback(NavHomeView.HomeViewAttribute.MAIN_MENU_CLICK_LISTENER, mainMenuClickCallback);

        // The model takes a Model.Listener, so the state listener is adapted. The adapter is kept
        // in a local and handed to RouteBarStateRemovalTask, because a fresh method reference
        // would be a different object and could not be matched on removal.
        final Model.Listener routeBarStateRemovalTask = listener::onChanged;
        homeModel.addModelChangedListener(NavHomeView.HomeViewAttribute.ROUTE_BAR_STATE, routeBarStateRemovalTask);

        disposables.track(new TopObserverRemovalTask(this, listener));
        disposables.track(new ShieldObserverRemovalTask(this, listener));
        disposables.track(new ZoomObserverRemovalTask(this, listener));
        disposables.track(new MenuObserverRemovalTask(this, listener));
        disposables.track(new RouteObserverRemovalTask(this, listener));
        disposables.track(new RouteBarObserverRemovalTask(this, listener));
        disposables.track(new MainMenuObserverRemovalTask(this));
        disposables.track(new RouteBarStateRemovalTask(this, routeBarStateRemovalTask));
    }

    @Override
    public void execute() {
        disposables.execute();
    }

    public final NavHomeView.RouteOptionsPanelButtonActiveState computeRouteBarState(
            SettingsConstants.RouteMenuAction routeMenuAction,
            Boolean routeActive,
            Boolean onRouteShown,
            NavRouteBarView.RouteBarSection routeBarSection,
            MapController.MapMode mapMode,
            NavigationMode navigationMode) {
        // route needs all four: the ROUTE_OPTIONS_AND_CLEAR_ROUTE action, an active route, the
        // on-route view not shown, and not the pairing of FREE map mode with INTERACTIVE
        // navigation. A null Boolean argument throws on unboxing.
        boolean route = routeMenuAction == SettingsConstants.RouteMenuAction.ROUTE_OPTIONS_AND_CLEAR_ROUTE
                && routeActive
                && !onRouteShown
                && !(mapMode == MapController.MapMode.FREE && navigationMode == NavigationMode.INTERACTIVE);
        boolean progress = routeBarSection == NavRouteBarView.RouteBarSection.PROGRESS;

        // With route true, the PROGRESS section gives DISABLED and any other section gives
        // ENABLED. With route false the result is GONE, whatever the section.
        if (route && progress) {
            return NavHomeView.RouteOptionsPanelButtonActiveState.DISABLED;
        } else if (route) {
            return NavHomeView.RouteOptionsPanelButtonActiveState.ENABLED;
        } else {
            return NavHomeView.RouteOptionsPanelButtonActiveState.GONE;
        }
    }

    public final boolean shouldShowMenu(SettingsConstants.RouteMenuAction routeMenuAction,
                                        Boolean routeActive,
                                        Boolean menuAllowed,
                                        Boolean onRouteShown) {
        final boolean isMenuAndClearRoute = routeMenuAction == SettingsConstants.RouteMenuAction.MENU_AND_CLEAR_ROUTE;
        // routeActive is unboxed here before menuAllowed is checked, so a null routeActive throws
        // even when the menu is not allowed.
        final boolean showForActiveRoute = !routeActive || onRouteShown;

        // Example: with action ROUTE_OPTIONS_AND_CLEAR_ROUTE, a route active and the on-route view
        // hidden, the result is false. The same case with MENU_AND_CLEAR_ROUTE gives true if
        // menuAllowed is true.
        return menuAllowed && (isMenuAndClearRoute || showForActiveRoute);
    }

}
