/*
 * Binds the end-route control on the home model to three state sources and two click callbacks.
 * The constructor registers one shared listener on the options and more-button states, a second
 * listener on the route state, and both click callbacks on the model. It tracks five releasables
 * in subscriptions so that execute undoes all of this in a single call. updateEndRouteText derives
 * the active flag and the label from the current values.
 */
package app.home;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;

import app.model.StateHolder;
import app.bridge.MoreButtonOptionsState;
import app.settings.SettingsConstants.RouteMenuAction;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.util.Action;
import app.util.CompositeReleasable;

public final class EndRouteBinding implements Action {
    public final Model<NavHomeView.HomeViewAttribute> model;
    public final StateHolder<Boolean> optionsActive;
    public final MoreButtonOptionsState routeActive;
    public final StateHolder<Boolean> routeState;
    /**
     * Owns every teardown step created in the constructor; executing it is the only cleanup path
     * this class offers.
     */
    public final CompositeReleasable subscriptions = new CompositeReleasable();
    public final Model.Callback textClick;
    public final Model.Callback endRouteTextClick;
    
    public EndRouteBinding(final Model<NavHomeView.HomeViewAttribute> model, final StateHolder<Boolean> optionsActive, final MoreButtonOptionsState routeActive, final StateHolder<Boolean> routeState, final Model.Callback textClick, final Model.Callback endRouteTextClick) {
        this.model = model;
        this.optionsActive = optionsActive;
        this.routeActive = routeActive;
        this.routeState = routeState;
        this.textClick = textClick;
        this.endRouteTextClick = endRouteTextClick;
        // One listener instance serves two sources, so the releasables below receive this same
        // object in order to unregister what was actually added.
        final RouteStateUpdater optionsListener = new RouteStateUpdater(this);
        final BoundStateUpdater stateListener = new BoundStateUpdater(this, routeState);
        optionsActive.listeners.add(optionsListener);
        routeActive.listeners.add(optionsListener);
        routeState.listeners.add(stateListener);
        // The text listener attribute gets endRouteTextClick and the icon listener attribute gets
        // textClick, matching the argument order of the constructor.
        model.addModelCallback(NavHomeView.HomeViewAttribute.TEXT_END_ROUTE_CLICK_LISTENER, endRouteTextClick);
        model.addModelCallback(NavHomeView.HomeViewAttribute.ICON_END_ROUTE_CLICK_LISTENER, textClick);
        this.subscriptions.track(new ThresholdListenerRemover(this, optionsListener));
        this.subscriptions.track(new ListenerRemover2(this, optionsListener));
        this.subscriptions.track(new SpeedListenerRemover(this, stateListener));
        this.subscriptions.track(new TextRouteClickRemover(this));
        this.subscriptions.track(new EndRouteIconCleanup(this));
    }
    
    @Override
    public void execute() {
        this.subscriptions.execute();
    }
    
    /**
     * The Boolean arguments are unboxed, so a null in any of them throws NullPointerException. The
     * result is true only for a clear-route action that is active and not blocked.
     */
    public final boolean allowsEndRoute(final Boolean isClearRouteAction, final Boolean isActive, final Boolean isBlocked) {
        return isClearRouteAction && isActive && !isBlocked;
    }
    
    public final void updateEndRouteText(final RouteMenuAction routeMenuAction, final Boolean optionsActive, final Boolean routeActive) {
        // The routeActive argument fills the blocked slot. Example: CLEAR_ROUTE_AND_ROUTE_OPTIONS
        // with optionsActive true and routeActive false gives true; any other action gives false.
        final boolean endRouteActive = this.allowsEndRoute(routeMenuAction == RouteMenuAction.CLEAR_ROUTE_AND_ROUTE_OPTIONS, optionsActive, routeActive);
        this.model.putBoolean(NavHomeView.HomeViewAttribute.END_ROUTE_ACTIVE, endRouteActive);
        if (endRouteActive) {
            this.model.putStringResource(NavHomeView.HomeViewAttribute.END_ROUTE_TEXT_DESCRIPTOR, R.string.navui_endroute);
        }
        else {
            this.model.putStringDescriptor(NavHomeView.HomeViewAttribute.END_ROUTE_TEXT_DESCRIPTOR, new StaticStringDescriptor(""));
        }
    }
}
