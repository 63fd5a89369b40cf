/*
 * Keeps the end route button's visibility in the mini-app model in step with two boolean states,
 * and owns the button's click callback. The constructor hooks one listener to both states,
 * registers the callback and tracks three releasables; execute runs them to undo that wiring.
 */
package app.home;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMiniAppView;

import app.model.StateHolder;
import app.util.Action;
import app.util.CompositeReleasable;

/**
 * A presenter that takes care of behavior of the end route button depending on the states of other
 * components and shared state objects, such as route presence.
 */
public class EndRouteButtonPresenter implements Action {

    /**
     * Left protected so EndRouteCallbackRemover, in the same package, can read it together with
     * callback when it unregisters.
     */
    protected final Model model;
    final StateHolder<Boolean> activeRouteState;

    private final CompositeReleasable disposables = new CompositeReleasable();

    final StateHolder<Boolean> activeState;
    final Model.Callback2 callback;


    public EndRouteButtonPresenter(Model<NavMiniAppView.MiniAppViewKey> model,
                                   StateHolder<Boolean> activeRouteStateSource,
                                   StateHolder<Boolean> activeState,
                                   Model.Callback2 callback) {
        this.model = model;
        this.activeRouteState = activeRouteStateSource;
        this.activeState = activeState;
        this.callback = callback;

        // One listener instance goes on both holders and into the removers, so removal matches it
        // by reference. The visibility is not written until one of the states fires.
        final StateHolder.StateListener updateListener = this::updateEndRouteButton;

        this.activeRouteState.listeners.add(updateListener);
        this.activeState.listeners.add(updateListener);

        model.addModelCallback(NavMiniAppView.MiniAppViewKey.END_ROUTE_CLICK_LISTENER, callback);

        disposables.track(new RouteListenerRemover(this, updateListener));
        disposables.track(new ListenerSubscription(this, updateListener));
        disposables.track(new EndRouteCallbackRemover(this));
    }

    @Override
    public void execute() {
        disposables.execute();
    }

    public void updateEndRouteButton() {
        final boolean routeActive = activeRouteState.value;
        final boolean active = activeState.value;

        // Visible only while a route is active and the other state is false. For example, true and
        // false gives true, and true and true gives false. A null value in either holder throws on
        // unboxing.
        model.putBoolean(NavMiniAppView.MiniAppViewKey.END_ROUTE_BUTTON_VISIBLE,
                routeActive && !active);
    }

}
