package app.home;

import app.util.Action;
import app.util.CompositeReleasable;
import app.model.StateHolder;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMiniAppView;
import kotlin.Unit;

/**
 * A presenter that takes care of the updates of the mute button, mainly its visibility depending
 * on if there is an active route and if the arrival panel is active.
 */
public final class MuteButtonPresenter implements Action {

    private final Model<NavMiniAppView.MiniAppViewKey> model;

    private final CompositeReleasable disposables;

    private final StateHolder<Boolean> activeRouteState;
    private final StateHolder<Boolean> activeArrivalPanelState;

    public MuteButtonPresenter(Model<NavMiniAppView.MiniAppViewKey> miniAppViewModel,
                               StateHolder<Boolean> activeRouteStateSource,
                               StateHolder<Boolean> activeArrivalPanelStateSource) {
        disposables = new CompositeReleasable();
        model = miniAppViewModel;

        activeRouteState = activeRouteStateSource;
        activeArrivalPanelState = activeArrivalPanelStateSource;

        // Both state holders share the same refresh logic, so each gets its own callback only so
        // it can be removed individually on release.
        StateHolder.StateListener activeRouteCallback = new FunctionCallback(() -> {
            updateModel();
            return Unit.INSTANCE;
        });
        activeRouteState.listeners.add(activeRouteCallback);
        disposables.track(() -> activeRouteState.listeners.remove(activeRouteCallback));

        StateHolder.StateListener arrivalCallback = new FunctionCallback(() -> {
            updateModel();
            return Unit.INSTANCE;
        });
        activeArrivalPanelState.listeners.add(arrivalCallback);
        disposables.track(() -> activeArrivalPanelState.listeners.remove(arrivalCallback));

        // Initial push so the button reflects current state before any listener fires.
        updateModel();
    }

    @Override
    public void execute() {
        disposables.execute();
    }

    /**
     * Visible only while a route is active and the arrival panel is not; for example, route active
     * with panel shown gives false.
     */
    void updateModel() {
        //visibility of the mute button is affected by whether there is an active route and whether the arrival panel is active
        final boolean isRouteActive = activeRouteState.value;
        final boolean isOnroute = activeArrivalPanelState.value;

        model.putBoolean(NavMiniAppView.MiniAppViewKey.MUTE_BUTTON_VISIBLE, isRouteActive && !isOnroute);
    }
}
