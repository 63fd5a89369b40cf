/*
 * Controls whether the speed bubble is shown and wires its content presenter. One forwarding
 * updater listens to the navigation mode, the route display state and two enable flags, with each
 * registration paired with a removal action. A state derived from the route display source, along
 * with the speed-limit, current-speed, unit and warning sources, feeds a SpeedBubblePresenter.
 * This binding itself observes none of those speed sources. All created pieces are tracked in the
 * inherited disposables.
 */
package app.home;

import javax.measure.quantity.Velocity;
import javax.measure.unit.Unit;

import com.obsatro.navui.viewkit.NavHomeView;

import app.core.value.RouteDisplayState;
import app.core.value.TripStatus;
import app.model.DerivedState;
import app.model.ModelWriter;
import app.model.ListenerRemovalAction;
import app.model.StateHolder;
import app.navview.NavigationMode;

public class SpeedBubbleBinding extends ModelPresenterBase<NavHomeView.HomeViewAttribute> {
    /**
     * Set to 0 in the static block; SpeedPerHourFunction reads it, which forces this class to
     * initialise.
     */
    public static final int DEFAULT_VALUE;
    public final StateHolder<Boolean> displayEnabledSource;
    public final StateHolder<Boolean> enabledSource;
    public final StateHolder<NavigationMode> navigationModeSource;
    public final StateHolder<RouteDisplayState> routeDisplaySource;
    public final SpeedBubblePresenter speedBubblePresenter;
    
    static {
        DEFAULT_VALUE = 0;
    }
    
    public SpeedBubbleBinding(final ModelWriter<NavHomeView.HomeViewAttribute> modelWriter, final StateHolder<NavigationMode> navigationModeSource, final StateHolder<RouteDisplayState> routeDisplaySource, final StateHolder<Boolean> displayEnabledSource, final StateHolder<Boolean> enabledSource, final StateHolder<org.jscience.physics.amount.Amount<Velocity>> speedLimitOrNullSource, final StateHolder<TripStatus> currentSpeedSource, final StateHolder<Unit<Velocity>> speedUnit, final StateHolder<Boolean> warningFlagSource) {
        super(modelWriter);
        // A view of routeDisplaySource mapped through SpeedConverter; it is created before any
        // registration and released along with this binding.
        final DerivedState mappedSource = new DerivedState<>(routeDisplaySource, SpeedConverter.INSTANCE);
        this.navigationModeSource = navigationModeSource;
        this.routeDisplaySource = routeDisplaySource;
        this.enabledSource = enabledSource;
        this.displayEnabledSource = displayEnabledSource;
        // One updater for four sources, so a change in any of them recomputes the same active
        // flag.
        final ModelRefreshForwarder updater = new ModelRefreshForwarder(this);
        navigationModeSource.listeners.add(updater);
        final ListenerRemovalAction navigationModeRemoval = new ListenerRemovalAction(navigationModeSource, updater);
        disposables.track(navigationModeRemoval);
        routeDisplaySource.listeners.add(updater);
        final ListenerRemovalAction routeDisplayRemoval = new ListenerRemovalAction(routeDisplaySource, updater);
        disposables.track(routeDisplayRemoval);
        enabledSource.listeners.add(updater);
        final ListenerRemovalAction enabledRemoval = new ListenerRemovalAction(enabledSource, updater);
        disposables.track(enabledRemoval);
        displayEnabledSource.listeners.add(updater);
        final ListenerRemovalAction displayEnabledRemoval = new ListenerRemovalAction(displayEnabledSource, updater);
        disposables.track(displayEnabledRemoval);
        this.speedBubblePresenter = new SpeedBubblePresenter(model, mappedSource, speedLimitOrNullSource, currentSpeedSource, speedUnit, warningFlagSource);
        // The derived state and the presenter are tracked only after the presenter exists, so both
        // are released together with the listener removals.
        disposables.track(mappedSource);
        disposables.track(this.speedBubblePresenter);
    }
    
    public final void updateSpeedBubble(final ModelWriter<NavHomeView.HomeViewAttribute> modelWriter) {
        final NavHomeView.HomeViewAttribute mohawk_SPEED_BUBBLE_ACTIVE = NavHomeView.HomeViewAttribute.MOHAWK_SPEED_BUBBLE_ACTIVE;
        final NavigationMode navigationMode = this.navigationModeSource.value;
        // Throws NullPointerException if the route display source holds null.
        final boolean isMapMode = this.routeDisplaySource.value.getMode() == RouteDisplayState.DisplayMode.MAP;
        // All four conditions must hold. Example: both flags true, MAP mode, NAVIGATION gives
        // true; the same with any other display mode gives false. A null navigation mode gives
        // false, but null flags throw when unboxed.
        modelWriter.putBoolean(mohawk_SPEED_BUBBLE_ACTIVE,
                this.enabledSource.value.booleanValue() && this.displayEnabledSource.value.booleanValue() && isMapMode
                && (NavigationMode.NAVIGATION.equals(navigationMode) || NavigationMode.ADVANCED_LANE_GUIDANCE.equals(navigationMode)));
    }
}
