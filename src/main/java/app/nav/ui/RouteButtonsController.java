/*
 * Keeps the home view's route buttons mode in step with whether a route exists and with the
 * route-options setting. It listens to two setting keys and to the host's current route, tracks a
 * removal action for each registration so execute undoes them, and sets the mode once at
 * construction.
 */
package app.nav.ui;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavHomeView;

import app.screen.NavUtils;
import app.screens.MainHomeScreen;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.RouteMenuAction;
import app.util.Action;
import app.util.CompositeReleasable;
import app.nav.ui.screens.routebar.RouteBarController;

/**
 * A controller class which is updated with the correct buttons model mode depending on whether a route is active.
 */
public class RouteButtonsController implements Action
{
    public final PreferenceStore settings;
    public final RouteBarController.ScreenHost routeHost;
    public final Model<NavHomeView.HomeViewAttribute> buttonsModel;
    public final CompositeReleasable disposables = new CompositeReleasable();

    /**
     * Creates a new RouteButtonsController instance.
     *
     * @param settings    Settings instance to use.
     * @param routeHost   An object with access to the CurrentRouteTask.
     * @param buttonsModel The model to apply changes to.
     */
    public RouteButtonsController(PreferenceStore settings, RouteBarController.ScreenHost routeHost,
            Model<NavHomeView.HomeViewAttribute> buttonsModel)
    {
        this.settings = settings;
        this.routeHost = routeHost;
        this.buttonsModel = buttonsModel;

        {
            // Each key gets its own listener instance, and the removal action is given the same
            // key string it was registered under.
            SettingChangeListener2 listener = new SettingChangeListener2(this);
            settings.addListener(listener, "com.obsatro.navui.setting.RouteBarVisibility");
            disposables.track(new SettingListenerRemover(this, listener, "com.obsatro.navui.setting.RouteBarVisibility"));
        }
        {
            SettingChangeListener2 listener = new SettingChangeListener2(this);
            final String
            moreOptionsKey
                    = "com.obsatro.navui.setting.feature.navui_setting_feature_route_options_button_more_button_options";
            settings.addListener(listener, moreOptionsKey);
            disposables.track(new SettingListenerRemover(this, listener, moreOptionsKey));
        }

        {
            RouteChangeListener routeListener = new RouteChangeListener(this);
            // routeHost must be a MainHomeScreen for this cast; its currentRoute is read once here
            // for registration.
            final CurrentRouteTask currentRoute = ((MainHomeScreen)this.routeHost).currentRoute;
            currentRoute.addRouteListener(routeListener);
            disposables.track(new RouteListenerDisposer(this, routeListener));
        }

        // Writes an initial mode at once instead of waiting for the first setting or route event.
        updateRouteButtons();
    }

    @Override
    public void execute()
    {
        disposables.execute();
    }

    /**
     * Updates the route buttons mode on the model.
     */
    public final void updateRouteButtons()
    {
        // Read again on each call rather than kept in a field, so the host's current value is
        // used.
        final CurrentRouteTask currentRoute = ((MainHomeScreen)this.routeHost).currentRoute;

        final boolean hasRoute = currentRoute != null && currentRoute.getRouteData() != null;
        // Options are shown only with a route and the setting exactly
        // CLEAR_ROUTE_AND_ROUTE_OPTIONS; any other value, or null, falls back to clear route.
        final boolean showOptions = hasRoute && (NavUtils.getEnumSettingOrNull(this.settings,
                "com.obsatro.navui.setting.feature.navui_setting_feature_route_options_button_more_button_options",
                RouteMenuAction.class) == RouteMenuAction.CLEAR_ROUTE_AND_ROUTE_OPTIONS);
        // Example: route data present with that setting gives SHOW_ROUTE_OPTIONS, and with another
        // value SHOW_CLEAR_ROUTE; a null task or null route data gives NO_BUTTONS.
        final NavHomeView.RouteButtonsMode mode = (!hasRoute)
                ? NavHomeView.RouteButtonsMode.NO_BUTTONS
                :((showOptions)
                ? NavHomeView.RouteButtonsMode.SHOW_ROUTE_OPTIONS
                : NavHomeView.RouteButtonsMode.SHOW_CLEAR_ROUTE);

        buttonsModel.putEnum(NavHomeView.HomeViewAttribute.ROUTE_BUTTONS_MODE, mode);
    }
}
