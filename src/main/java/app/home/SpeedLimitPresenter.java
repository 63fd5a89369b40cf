/*
 * Writes the speed limit value and the speed limit shield style into the home view model. Changes
 * to the limit or to the display unit notify one listener, and changes to the trip status source
 * notify another; each registration is tracked for removal on disposal. The value is converted to
 * the current unit and rounded before it is written as text. The shield type is chosen from the
 * country code that the trip status reports.
 */
package app.home;

import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavSpeedLimitView;

import javax.measure.quantity.Velocity;
import javax.measure.unit.Unit;

import app.core.value.TripStatus;
import app.model.ModelWriter;
import app.model.StateHolder;
import app.screen.NavUtils;
import app.util.CountryCodes;

public class SpeedLimitPresenter extends ModelPresenterBase<NavHomeView.HomeViewAttribute> {
    public final StateHolder<org.jscience.physics.amount.Amount<Velocity>> speedLimitSource;
    public final StateHolder<TripStatus> countrySource;
    public final StateHolder<Unit<Velocity>> speedUnitSource;

    public SpeedLimitPresenter(ModelWriter<NavHomeView.HomeViewAttribute> model, StateHolder<org.jscience.physics.amount.Amount<Velocity>> speedLimitSource, StateHolder<TripStatus> countrySource, StateHolder<Unit<Velocity>> speedUnitSource) {
        super(model);
        this.speedLimitSource = speedLimitSource;
        this.countrySource = countrySource;
        this.speedUnitSource = speedUnitSource;
        ScreenModeUpdater2 valueListener = new ScreenModeUpdater2(this);
        ScreenModeUpdater shieldTypeListener = new ScreenModeUpdater(this);
        speedLimitSource.listeners.add(valueListener);
        disposables.track(new ListenerRemover(speedLimitSource, valueListener));
        speedUnitSource.listeners.add(valueListener);
        disposables.track(new ListenerRemover(speedUnitSource, valueListener));
        countrySource.listeners.add(shieldTypeListener);
        disposables.track(new ListenerRemover(countrySource, shieldTypeListener));
    }

    public final void updateSpeedLimitShieldType(ModelWriter<NavHomeView.HomeViewAttribute> model) {
        CountryCodes.CountryCode code = this.countrySource.value.getSourceKind();
        NavHomeView.HomeViewAttribute homeViewAttribute = NavHomeView.HomeViewAttribute.SPEED_LIMIT_SHIELD_TYPE;
        int ordinal = code.ordinal();
        // The choice depends on enum declaration order: ordinal 39 gives the Canadian shield,
        // ordinals 180, 234 and 240 give the US shield, and every other code gives the normal one.
        // Reordering CountryCode changes the result.
        model.putEnum(homeViewAttribute, ordinal != 39 ? (ordinal == 180 || ordinal == 234 || ordinal == 240) ? NavSpeedLimitView.ShieldType.USA : NavSpeedLimitView.ShieldType.NORMAL : NavSpeedLimitView.ShieldType.CANADA);
    }

    public final void updateSpeedLimitValue(ModelWriter<NavHomeView.HomeViewAttribute> model) {
        org.jscience.physics.amount.Amount<Velocity> speedLimit = this.speedLimitSource.value;
        Unit speedUnit = this.speedUnitSource.value;
        // Both the limit holder and the unit holder must hold values here, since the limit is
        // converted into the display unit before any check.
        org.jscience.physics.amount.Amount converted = speedLimit.to(speedUnit);
        // A limit that rounds to zero in the display unit is shown as an empty string. For
        // example, 0.4 rounds to 0 and blanks the field.
        if (Math.round(converted.getEstimatedValue()) == 0L) {
            model.putString(NavHomeView.HomeViewAttribute.SPEED_LIMIT_VALUE, "");
            return;
        }
        // The rounded long goes through roundToMultiple with a step of 1, is rebuilt as an amount
        // in the same unit and is rounded again for the text. For example, a converted 49.6 is
        // rounded to 50 before that step.
        org.jscience.physics.amount.Amount rounded = org.jscience.physics.amount.Amount.valueOf(NavUtils.roundToMultiple(Math.round(converted.getEstimatedValue()), 1.0F), speedUnit);
        model.putString(NavHomeView.HomeViewAttribute.SPEED_LIMIT_VALUE, Long.toString(Math.round(rounded.getEstimatedValue())));
    }
}
