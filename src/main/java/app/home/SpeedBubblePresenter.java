/*
 * Drives the speeding state of the home view's speed bubble from three state holders: speed limit,
 * current speed and a warning flag. One ModeUpdater listener is registered on all three, and each
 * registration is paired with a tracked removal, so a change to any of them can recompute the
 * state until disposal. The constructor also creates a SpeedLimitPresenter on the same model for
 * the limit value and shield type. It tracks that presenter too, so it is disposed along with this
 * one.
 */
package app.home;

import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavSpeedBubbleView;

import javax.measure.quantity.Velocity;
import javax.measure.unit.Unit;

import app.core.value.TripStatus;
import app.model.ModelWriter;
import app.model.StateHolder;
import app.navigation.guidance.SpeedingChecker;
import app.util.DebugFlags;

public class SpeedBubblePresenter extends ModelPresenterBase<NavHomeView.HomeViewAttribute> {
    public final StateHolder<org.jscience.physics.amount.Amount<Velocity>> speedLimitSource;
    public final StateHolder<org.jscience.physics.amount.Amount<Velocity>> currentSpeedSource;
    public final StateHolder<Boolean> warningFlagSource;
    public final SpeedLimitPresenter speedLimitPresenter;

    public SpeedBubblePresenter(ModelWriter<NavHomeView.HomeViewAttribute> model, StateHolder<org.jscience.physics.amount.Amount<Velocity>> speedLimitSource, StateHolder<org.jscience.physics.amount.Amount<Velocity>> currentSpeedSource, StateHolder<TripStatus> countrySource, StateHolder<Unit<Velocity>> speedUnitSource, StateHolder<Boolean> warningFlagSource) {
        super(model);
        this.speedLimitSource = speedLimitSource;
        this.currentSpeedSource = currentSpeedSource;
        this.warningFlagSource = warningFlagSource;
        ModeUpdater speedingStateListener = new ModeUpdater(this);
        speedLimitSource.listeners.add(speedingStateListener);
        disposables.track(new ListenerRemover(speedLimitSource, speedingStateListener));
        currentSpeedSource.listeners.add(speedingStateListener);
        disposables.track(new ListenerRemover(currentSpeedSource, speedingStateListener));
        warningFlagSource.listeners.add(speedingStateListener);
        disposables.track(new ListenerRemover(warningFlagSource, speedingStateListener));
        // The country and unit sources are only passed on to the child presenter; this class never
        // reads them.
        this.speedLimitPresenter = new SpeedLimitPresenter(this.model, speedLimitSource, countrySource, speedUnitSource);
        disposables.track(this.speedLimitPresenter);
    }

    public final void updateSpeedingState(ModelWriter<NavHomeView.HomeViewAttribute> model) {
        Boolean warningFlag = this.warningFlagSource.value;
        org.jscience.physics.amount.Amount currentSpeed = this.currentSpeedSource.value;
        org.jscience.physics.amount.Amount speedLimit = this.speedLimitSource.value;
        NavHomeView.HomeViewAttribute homeViewAttribute = NavHomeView.HomeViewAttribute.SPEEDING_STATE;
        // Unboxing needs the warning flag holder to hold a non-null value, otherwise it throws.
        boolean showSpeedWarning = warningFlag.booleanValue();
        NavSpeedBubbleView.SpeedingState speedingState = NavSpeedBubbleView.SpeedingState.NOT_SPEEDING;
        if (DebugFlags.DEBUG) {
            String message = "getSpeedingState: showSpeedWarning: " + showSpeedWarning + ", currentSpeed: " + currentSpeed
                    + ", speedLimit: " + speedLimit;
        }
        // With warnings off the state stays NOT_SPEEDING whatever the speed. Otherwise the
        // checker's result ordinal picks the stage: 1 gives stage one, 2 gives stage two, and any
        // other ordinal, such as 0, keeps NOT_SPEEDING.
        if (showSpeedWarning) {
            int ordinal = SpeedingChecker.checkSpeeding(currentSpeed, speedLimit).ordinal();
            if (ordinal == 1) {
                speedingState = NavSpeedBubbleView.SpeedingState.SPEEDING_STAGE_ONE;
            } else if (ordinal == 2) {
                speedingState = NavSpeedBubbleView.SpeedingState.SPEEDING_STAGE_TWO;
            }
        }
        // The state is written on every call, even when it has not changed.
        model.putEnum(homeViewAttribute, speedingState);
    }
}
