/*
 * Drives the current-speed, speeding, speed-limit, street-name, road-shield and reporting-button
 * attributes of the home view from a set of state holders. The constructor builds four derived
 * holders of its own, then subscribes one listener object to each holder that a given concern
 * reads. It pairs every subscription with a ListenerRemover tracked in disposables, which the
 * inherited execute() releases. Each public update method reads only the holders' current values
 * and writes the matching attributes. Its output therefore does not depend on which input changed
 * or on the order of calls.
 */
package app.home;

import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavHomeView.HomeViewAttribute;
import com.obsatro.navui.viewkit.NavSpeedBubbleView;
import com.obsatro.navui.viewkit.NavSpeedLimitView;

import java.util.List;

import javax.measure.quantity.Velocity;
import javax.measure.unit.NavUnit;
import javax.measure.unit.Unit;

import app.core.value.PositionSample;
import app.core.value.RoadSign;
import app.core.value.RouteDisplayState;
import app.core.value.RouteRange;
import app.core.value.TripStatus;
import app.data.Maybe;
import d.a.a.q0.functional.Lists;
import app.model.DerivedState;
import app.model.ModelWriter;
import app.model.StateHolder;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navigation.guidance.DistanceFormatter;
import app.navigation.guidance.SpeedingChecker;
import app.prilaria.PrilaRiaPresenter;
import app.screen.NavUtils;
import app.text.ClickListener;

public class HomeSpeedModel extends ModelPresenterBase<HomeViewAttribute> {

    public static final int DEFAULT_FLAG = 0;
    public final StateHolder<CurrentPositionTask.PositionSourceHandler.PositionSource> positionSource;

    /**
     * Derived from the routeRange holder, not from the constructor parameter that shares this
     * name.
     */
    public final StateHolder<org.jscience.physics.amount.Amount<Velocity>> currentSpeed;
    /**
     * Built from the RouteDisplayState holder passed in as the constructor parameter named
     * currentSpeed.
     */
    public final StateHolder<RouteDisplayState.DisplayMode> currentStreet;
    /**
     * A value of zero meters per hour is treated as "no limit" by updateSpeedLimitValue and
     * updateSecondarySpeedLimit.
     */
    public final StateHolder<org.jscience.physics.amount.Amount<Velocity>> speedLimit;
    public final StateHolder<Boolean> speedingEnabled;
    public final StateHolder<Boolean> speedDisplayEnabled;
    public final StateHolder<Maybe<PositionSample>> streetRoads;
    public final StateHolder<TripStatus> currentPrilaRia;
    public final StateHolder<Boolean> stackedRoadEnabled;
    public final StateHolder<Unit<Velocity>> speedUnit;
    public final StateHolder<Boolean> reportingBlocked;
    public final StateHolder<Boolean> riskZoneEnabled;
    public final StateHolder<Boolean> speedCameraEnabled;
    public final StateHolder<Boolean> speedCameraVisible;
    public final StateHolder<Boolean> speedCameraButtonEnabled;
    public final StateHolder<Maybe<RoadSign>> secondarySpeedLimit;
    public final PrilaRiaPresenter streetNameUpdater;
    public final NavPrilaRiaLabel.SizeCalculator prilaRiaLabel;
    /**
     * Derived from speedUnit; its labelResId supplies the unit label shown next to the current
     * speed.
     */
    public final StateHolder<DistanceFormatter.SpeedUnit> currentSpeedText;
    public final ClickListener speedBubbleStyle;
    public final ClickListener speedLimitStyle;
    public final ClickListener prilaRiaStyle;

    public HomeSpeedModel(ModelWriter<HomeViewAttribute> model,
                          StateHolder<CurrentPositionTask.PositionSourceHandler.PositionSource> positionSource,
                          StateHolder<RouteDisplayState> currentSpeed,
                          StateHolder<Boolean> speedingEnabled,
                          StateHolder<RouteRange> routeRange,
                          StateHolder<Boolean> speedDisplayEnabled,
                          StateHolder<Maybe<PositionSample>> streetRoads,
                          StateHolder<TripStatus> currentPrilaRia,
                          StateHolder<Boolean> stackedRoadEnabled,
                          StateHolder<Unit<Velocity>> speedUnit,
                          StateHolder<Boolean> reportingBlocked,
                          StateHolder<Boolean> riskZoneEnabled,
                          StateHolder<Boolean> speedCameraEnabled,
                          StateHolder<Boolean> speedCameraVisible,
                          StateHolder<Boolean> speedCameraButtonEnabled,
                          StateHolder<Maybe<RoadSign>> secondarySpeedLimit,
                          ClickListener speedBubbleStyle,
                          ClickListener speedLimitStyle,
                          ClickListener prilaRiaStyle,
                          PrilaRiaPresenter streetNameUpdater,
                          NavPrilaRiaLabel.SizeCalculator prilaRiaLabel) {
        super(model);
        this.positionSource = positionSource;
        // Inside this constructor the bare name currentSpeed is the RouteDisplayState parameter,
        // while this.currentSpeed is the derived velocity field. The next two derived holders read
        // the parameter; the later subscriptions use the field.
        this.currentSpeed = new DerivedState<>(routeRange, SpeedLimitFunction.INSTANCE);
        // Each derived holder is tracked so that releasing this presenter also releases it.
        disposables.track(this.currentSpeed);
        this.currentStreet = new DerivedState<>(currentSpeed, RouteDisplayState::getMode);
        disposables.track(currentStreet);
        this.speedLimit = new DerivedState<>(currentSpeed, SpeedMapper.INSTANCE);
        disposables.track(speedLimit);
        this.speedingEnabled = speedingEnabled;
        this.speedDisplayEnabled = speedDisplayEnabled;
        this.streetRoads = streetRoads;
        this.currentPrilaRia = currentPrilaRia;
        this.stackedRoadEnabled = stackedRoadEnabled;
        this.speedUnit = speedUnit;
        this.reportingBlocked = reportingBlocked;
        this.riskZoneEnabled = riskZoneEnabled;
        this.speedCameraEnabled = speedCameraEnabled;
        this.speedCameraVisible = speedCameraVisible;
        this.speedCameraButtonEnabled = speedCameraButtonEnabled;
        this.secondarySpeedLimit = secondarySpeedLimit;
        this.streetNameUpdater = streetNameUpdater;
        this.prilaRiaLabel = prilaRiaLabel;
        this.currentSpeedText = new DerivedState<>(speedUnit, VelocityUnitMapper.INSTANCE);
        disposables.track(currentSpeedText);

        // now we can wire listeners

        final StreetShieldsListener streetShieldsListener = new StreetShieldsListener(this);
        final StateHolder.StateListener secondaryLimitListener = streetShieldsListener;
        // streetRoads ends up with two listeners, this one and the SpeedLimitShieldUpdater added
        // near the end of the constructor.
        streetRoads.listeners.add(secondaryLimitListener);
        // Each add below is followed by a remover for the same holder and listener, tracked in
        // disposables, so every subscription made here is paired with a release.
        ListenerRemover secondaryLimitRemover = new ListenerRemover(streetRoads, secondaryLimitListener);
        disposables.track(secondaryLimitRemover);

        final FirstToggleTask currentSpeedListener = new FirstToggleTask(this);
        final StateHolder.StateListener speedDisplayUpdater = currentSpeedListener;
        // This listener is attached to speedDisplayEnabled, the derived currentSpeed, speedUnit
        // and positionSource, the holders read by updateCurrentSpeedValue.
        speedDisplayEnabled.listeners.add(speedDisplayUpdater);
        ListenerRemover speedDisplayUpdaterRemover = new ListenerRemover(speedDisplayEnabled, speedDisplayUpdater);
        disposables.track(speedDisplayUpdaterRemover);

        // Uses the derived velocity field, not the RouteDisplayState parameter.
        this.currentSpeed.listeners.add(speedDisplayUpdater);
        ListenerRemover currentSpeedUpdaterRemover = new ListenerRemover(this.currentSpeed, speedDisplayUpdater);
        disposables.track(currentSpeedUpdaterRemover);

        speedUnit.listeners.add(speedDisplayUpdater);
        ListenerRemover speedUnitUpdaterRemover = new ListenerRemover(speedUnit, speedDisplayUpdater);
        disposables.track(speedUnitUpdaterRemover);

        positionSource.listeners.add(speedDisplayUpdater);
        ListenerRemover positionSourceUpdaterRemover = new ListenerRemover(positionSource, speedDisplayUpdater);
        disposables.track(positionSourceUpdaterRemover);

        final ThirdPanelToggleTask speedingForwarder = new ThirdPanelToggleTask(this);
        final StateHolder.StateListener speedingStateUpdater = speedingForwarder;
        // Attached to currentSpeed, positionSource, speedLimit and speedingEnabled, the holders
        // that updateSpeedingState reads.
        this.currentSpeed.listeners.add(speedingStateUpdater);
        ListenerRemover currentSpeedSpeedingRemover = new ListenerRemover(this.currentSpeed, speedingStateUpdater);
        disposables.track(currentSpeedSpeedingRemover);

        positionSource.listeners.add(speedingStateUpdater);
        ListenerRemover positionSourceSpeedingRemover = new ListenerRemover(positionSource, speedingStateUpdater);
        disposables.track(positionSourceSpeedingRemover);

        this.speedLimit.listeners.add(speedingStateUpdater);
        ListenerRemover speedLimitSpeedingRemover = new ListenerRemover(this.speedLimit, speedingStateUpdater);
        disposables.track(speedLimitSpeedingRemover);

        speedingEnabled.listeners.add(speedingStateUpdater);
        ListenerRemover speedingEnabledSpeedingRemover = new ListenerRemover(speedingEnabled, speedingStateUpdater);
        disposables.track(speedingEnabledSpeedingRemover);

        final SecondToggleTask speedLimitValueListener = new SecondToggleTask(this);
        final StateHolder.StateListener speedLimitValueUpdater = speedLimitValueListener;
        // Attached to speedUnit, currentStreet and speedLimit.
        speedUnit.listeners.add(speedLimitValueUpdater);
        ListenerRemover speedUnitSpeedLimitRemover = new ListenerRemover(speedUnit, speedLimitValueUpdater);
        disposables.track(speedUnitSpeedLimitRemover);

        this.currentStreet.listeners.add(speedLimitValueUpdater);
        ListenerRemover currentStreetSpeedLimitRemover = new ListenerRemover(this.currentStreet, speedLimitValueUpdater);
        disposables.track(currentStreetSpeedLimitRemover);

        this.speedLimit.listeners.add(speedLimitValueUpdater);
        ListenerRemover speedLimitSpeedLimitRemover = new ListenerRemover(this.speedLimit, speedLimitValueUpdater);
        disposables.track(speedLimitSpeedLimitRemover);

        final CurrentStreetNameListener prilaRiaListener = new CurrentStreetNameListener(this);
        final StateHolder.StateListener prilaRiaUpdater = prilaRiaListener;
        // The only listener on currentPrilaRia.
        currentPrilaRia.listeners.add(prilaRiaUpdater);
        ListenerRemover prilaRiaRemover = new ListenerRemover(currentPrilaRia, prilaRiaUpdater);
        disposables.track(prilaRiaRemover);

        final HomeRefreshListener homeRefreshListener = new HomeRefreshListener(this);
        final StateHolder.StateListener secondarySpeedLimitUpdater = homeRefreshListener;
        // Attached to speedUnit, currentStreet, speedLimit and secondarySpeedLimit, which covers
        // the inputs of updateSecondarySpeedLimit.
        speedUnit.listeners.add(secondarySpeedLimitUpdater);
        ListenerRemover speedUnitSecondaryRemover = new ListenerRemover(speedUnit, secondarySpeedLimitUpdater);
        disposables.track(speedUnitSecondaryRemover);

        this.currentStreet.listeners.add(secondarySpeedLimitUpdater);
        ListenerRemover currentStreetSecondaryRemover = new ListenerRemover(this.currentStreet, secondarySpeedLimitUpdater);
        disposables.track(currentStreetSecondaryRemover);

        this.speedLimit.listeners.add(secondarySpeedLimitUpdater);
        ListenerRemover speedLimitSecondaryRemover = new ListenerRemover(this.speedLimit, secondarySpeedLimitUpdater);
        disposables.track(speedLimitSecondaryRemover);

        secondarySpeedLimit.listeners.add(secondarySpeedLimitUpdater);
        ListenerRemover secondarySpeedLimitRemover = new ListenerRemover(secondarySpeedLimit, secondarySpeedLimitUpdater);
        disposables.track(secondarySpeedLimitRemover);

        final ThirdToggleTask stackedRoadListener = new ThirdToggleTask(this);
        final StateHolder.StateListener stackedRoadUpdater = stackedRoadListener;
        // reportingBlocked gets three listeners (stacked-road, speed-camera and risk-zone), and
        // each of them is also attached to its own enable holders.
        reportingBlocked.listeners.add(stackedRoadUpdater);
        ListenerRemover reportingBlockedStackedRemover = new ListenerRemover(reportingBlocked, stackedRoadUpdater);
        disposables.track(reportingBlockedStackedRemover);

        this.stackedRoadEnabled.listeners.add(stackedRoadUpdater);
        ListenerRemover stackedRoadEnabledRemover = new ListenerRemover(this.stackedRoadEnabled, stackedRoadUpdater);
        disposables.track(stackedRoadEnabledRemover);

        final SpeedCameraButtonsListener secondaryLimitForwarder = new SpeedCameraButtonsListener(this);
        final StateHolder.StateListener reportingStateUpdater = secondaryLimitForwarder;
        reportingBlocked.listeners.add(reportingStateUpdater);
        ListenerRemover reportingBlockedSpeedCameraRemover = new ListenerRemover(reportingBlocked, reportingStateUpdater);
        disposables.track(reportingBlockedSpeedCameraRemover);

        this.speedCameraVisible.listeners.add(reportingStateUpdater);
        ListenerRemover speedCameraVisibleRemover = new ListenerRemover(this.speedCameraVisible, reportingStateUpdater);
        disposables.track(speedCameraVisibleRemover);

        this.speedCameraButtonEnabled.listeners.add(reportingStateUpdater);
        ListenerRemover speedCameraButtonEnabledRemover = new ListenerRemover(this.speedCameraButtonEnabled, reportingStateUpdater);
        disposables.track(speedCameraButtonEnabledRemover);

        final RiskZoneButtonsListener speedCameraForwarder = new RiskZoneButtonsListener(this);
        final StateHolder.StateListener reportingEnabledUpdater = speedCameraForwarder;
        reportingBlocked.listeners.add(reportingEnabledUpdater);
        ListenerRemover reportingBlockedRiskZoneRemover = new ListenerRemover(reportingBlocked, reportingEnabledUpdater);
        disposables.track(reportingBlockedRiskZoneRemover);

        this.riskZoneEnabled.listeners.add(reportingEnabledUpdater);
        ListenerRemover riskZoneEnabledRemover = new ListenerRemover(this.riskZoneEnabled, reportingEnabledUpdater);
        disposables.track(riskZoneEnabledRemover);

        this.speedCameraEnabled.listeners.add(reportingEnabledUpdater);
        ListenerRemover speedCameraEnabledEnabledRemover = new ListenerRemover(this.speedCameraEnabled, reportingEnabledUpdater);
        disposables.track(speedCameraEnabledEnabledRemover);

        final SpeedLimitShieldUpdater secondarySpeedLimitUpdater1 = new SpeedLimitShieldUpdater(this);
        StateHolder.StateListener secondaryEmptyUpdater = secondarySpeedLimitUpdater1;

        // The second listener on streetRoads, next to the StreetShieldsListener.
        streetRoads.listeners.add(secondaryEmptyUpdater);

        ListenerRemover streetRoadsSecondaryEmptyRemover = new ListenerRemover(streetRoads, secondaryEmptyUpdater);
        disposables.track(streetRoadsSecondaryEmptyRemover);

        // The three click listeners are only stored here; this constructor does not register them
        // with the model.
        this.speedBubbleStyle = speedBubbleStyle;

        this.speedLimitStyle = speedLimitStyle;

        this.prilaRiaStyle = prilaRiaStyle;
    }

    /**
     * ACTIVE is riskZoneEnabled && !reportingBlocked. For example, enabled = true and blocked =
     * false gives true, while a blocked state always gives false.
     */
    public final void updateRiskZoneButtons(ModelWriter<HomeViewAttribute> model) {
        boolean underCrime = reportingBlocked.value;
        boolean userActive = riskZoneEnabled.value;
        boolean positionValid = speedCameraEnabled.value;
        model.putBoolean(HomeViewAttribute.REPORT_RISK_ZONE_BUTTON_ACTIVE, userActive && !underCrime);
        // The risk-zone enabled attribute follows the speed-camera enabled state.
        model.putBoolean(HomeViewAttribute.REPORT_RISK_ZONE_BUTTON_ENABLED, positionValid);
    }

    public final void updateSpeedingState(ModelWriter<HomeViewAttribute> model) {
        // Starts at NOT_SPEEDING and changes only when speeding is enabled, the source is not
        // SENSOR and the checker reports stage one or two.
        NavSpeedBubbleView.SpeedingState stringDescriptor = NavSpeedBubbleView.SpeedingState.NOT_SPEEDING;
        if (speedingEnabled.value) {
            CurrentPositionTask.PositionSourceHandler.PositionSource source = positionSource.value;
            // SENSOR.equals(source) is false for a null source, so a missing source is handled
            // like any non-sensor source.
            if (!CurrentPositionTask.PositionSourceHandler.PositionSource.SENSOR.equals(source)) {
                org.jscience.physics.amount.Amount<Velocity> current = currentSpeed.value;
                // The limit passed to the checker is the rounded limit in the display unit, the
                // same figure updateSpeedLimitValue shows.
                org.jscience.physics.amount.Amount<Velocity> limit = getRoundedSpeed();
                // ordinals 1 and 2 are the first and second speeding stage
                int ordinal = SpeedingChecker.checkSpeeding(current, limit).ordinal();
                // An ordinal of 0, or any ordinal other than 1 or 2, leaves NOT_SPEEDING.
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        stringDescriptor = NavSpeedBubbleView.SpeedingState.SPEEDING_STAGE_TWO;
                    }
                } else {
                    stringDescriptor = NavSpeedBubbleView.SpeedingState.SPEEDING_STAGE_ONE;
                }
            }
        }
        model.putEnum(HomeViewAttribute.SPEEDING_STATE, stringDescriptor);
    }

    /**
     * ACTIVE is speedCameraVisible && !reportingBlocked, and ENABLED copies
     * speedCameraButtonEnabled directly.
     */
    public final void updateSpeedCameraButtons(ModelWriter<HomeViewAttribute> model) {
        boolean underCrime = reportingBlocked.value;
        boolean userActive = speedCameraVisible.value;
        boolean positionValid = speedCameraButtonEnabled.value;
        model.putBoolean(NavHomeView.HomeViewAttribute.REPORT_SPEED_CAMERA_BUTTON_ACTIVE, userActive && !underCrime);
        model.putBoolean(NavHomeView.HomeViewAttribute.REPORT_SPEED_CAMERA_BUTTON_ENABLED, positionValid);
    }

    /**
     * ACTIVE is true only when both reportingBlocked and stackedRoadEnabled are true. For example,
     * true and true gives true, while false and true gives false.
     */
    public final void updateStackedRoadButton(ModelWriter<HomeViewAttribute> model) {
        boolean underCrime = reportingBlocked.value;
        boolean userActive = stackedRoadEnabled.value;
        model.putBoolean(NavHomeView.HomeViewAttribute.STACKED_ROAD_BUTTON_ACTIVE, underCrime && userActive);
    }

    /**
     * Resets all six primary and secondary shield attributes: the strings become "" and the
     * display data becomes null.
     */
    public final void clearCurrentStreetShields(ModelWriter<HomeViewAttribute> model) {
        model.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_TEXT, "");
        model.putObject(NavHomeView.HomeViewAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_DISPLAY_DATA, null);
        model.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_DIRECTION, "");
        model.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_TEXT, "");
        model.putObject(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_DISPLAY_DATA, null);
        model.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_DIRECTION, "");
    }

    /**
     * An empty sample and an empty shield list both clear the shields. Only a non-empty list goes
     * on to label loading.
     */
    public final void updateStreetShields(ModelWriter<HomeViewAttribute> model) {
        Maybe<PositionSample> sampleOpt = streetRoads.value;
        if (sampleOpt.isEmpty()) {
            clearCurrentStreetShields(model);
        } else {
            List roads = sampleOpt.get().getPrilaRiaInfo().getShields();
            if (roads.isEmpty()) {
                clearCurrentStreetShields(model);
            } else {
                // The shield attributes are written by the PrilaRiaUpdater callback, which holds
                // this presenter and the model, not by this method.
                List shields = Lists.map(roads, new MapRouteFunction(this));
                PrilaRiaUpdater callback = new PrilaRiaUpdater(this, model);
                streetNameUpdater.loadLabels(shields, callback);
            }
        }
    }

    /**
     * Converts speedLimit into the current display unit, rounds it to a whole number and passes
     * that through NavUtils.roundToMultiple with step 1.
     */
    public final org.jscience.physics.amount.Amount<Velocity> getRoundedSpeed() {
        // speed limit converted to the display unit and rounded to whole units
        Unit<Velocity> speedUnit = this.speedUnit.value;
        org.jscience.physics.amount.Amount<Velocity> converted = speedLimit.value.to(speedUnit);
        // Math.round rounds half up, so 49.5 becomes 50 and 49.4 becomes 49.
        long rounded = Math.round(converted.getEstimatedValue());
        final float speedRounding = 1.0f;
        long roundedValue = (long) NavUtils.roundToMultiple(rounded, speedRounding);
        // Returned in the converted unit, which is the display unit, so callers can read
        // getEstimatedValue directly as the shown number.
        return org.jscience.physics.amount.Amount.valueOf(roundedValue, converted.getUnit());
    }

    public final void updateSecondarySpeedLimit(ModelWriter<HomeViewAttribute> model) {
        final Maybe<RoadSign> secondarySpeedLimitOpt = secondarySpeedLimit.value;

        // clear secondary speed limit display if no sign is present or its value is
        // (effectively) the same as the primary speed limit, or higher
        if (secondarySpeedLimitOpt.isEmpty()) {
            // Only the value string is cleared on this path; the shield image, luminance and shape
            // attributes keep their last written values.
            model.putString(HomeViewAttribute.SECONDARY_SPEED_LIMIT_VALUE, "");
            return;
        }
        org.jscience.physics.amount.Amount<Velocity> limit = speedLimit.value;
        // A primary limit of zero meters per hour means no limit, and then the secondary sign is
        // shown whatever its value.
        final boolean hasLimit = limit.longValue(NavUnit.METERS_PER_HOUR) != 0L;
        final RoadSign secondarySpeedLimit = secondarySpeedLimitOpt.get();
        final Unit<Velocity> limitUnit = speedUnit.value;
        // The sign value is read as meters per hour. For example, 30000 becomes 30 when the
        // display unit is km/h.
        final org.jscience.physics.amount.Amount<Velocity> secondaryValue = org.jscience.physics.amount.Amount.valueOf(secondarySpeedLimit.getValue(), NavUnit.METERS_PER_HOUR).to(limitUnit);
        final org.jscience.physics.amount.Amount<Velocity> limitValue = limit.to(limitUnit);
        final org.jscience.physics.amount.Amount<Velocity> roundedSecondaryValue = org.jscience.physics.amount.Amount.valueOf(NavUtils.roundToMultiple(Math.round(secondaryValue.getEstimatedValue()), 1.0f), limitUnit);
        final org.jscience.physics.amount.Amount<Velocity> roundedLimit = org.jscience.physics.amount.Amount.valueOf(NavUtils.roundToMultiple(Math.round(limitValue.getEstimatedValue()), 1.0f), limitUnit);

        // Both values are compared after whole-unit rounding. With a primary of 50 and a secondary
        // of 30, the secondary is shown; a secondary of 50 or more is cleared.
        if (hasLimit && Double.compare(roundedSecondaryValue.getEstimatedValue(),
                roundedLimit.doubleValue(roundedSecondaryValue.getUnit())) >= 0) {
            model.putString(HomeViewAttribute.SECONDARY_SPEED_LIMIT_VALUE, "");
            return;
        }

        final String roundedSecondaryValueString;

        // A secondary that rounds to 0 shows an empty string, but the image, luminance and shape
        // below are still written.
        if (Math.round(roundedSecondaryValue.getEstimatedValue()) != 0) {
            roundedSecondaryValueString = Long.toString(Math.round(roundedSecondaryValue.getEstimatedValue()));
        } else {
            roundedSecondaryValueString = "";
        }

        model.putString(HomeViewAttribute.SECONDARY_SPEED_LIMIT_VALUE, roundedSecondaryValueString);
        model.putObject(HomeViewAttribute.SECONDARY_SPEED_LIMIT_SHIELD_IMAGE, secondarySpeedLimit.getName());
        // LOW importance gives LOW luminance; every other importance gives HIGH.
        model.putEnum(HomeViewAttribute.SECONDARY_SPEED_LIMIT_SHIELD_LUMINANCE, secondarySpeedLimit.getImportance() == RoadSign.SignImportance.LOW ? NavSpeedLimitView.ShieldLuminance.LOW : NavSpeedLimitView.ShieldLuminance.HIGH);
        // Style ordinals 1 to 4 select USA, CANADA, ROUND or SQUARE; ordinal 0 and any higher
        // ordinal fall back to NORMAL.
        int styleOrdinal = secondarySpeedLimit.getStyle().ordinal();
        model.putEnum(HomeViewAttribute.SECONDARY_SPEED_LIMIT_SHIELD_SHAPE,
                styleOrdinal == 1 ? NavSpeedLimitView.ShieldShape.USA
                        : styleOrdinal == 2 ? NavSpeedLimitView.ShieldShape.CANADA
                        : styleOrdinal == 3 ? NavSpeedLimitView.ShieldShape.ROUND
                        : styleOrdinal == 4 ? NavSpeedLimitView.ShieldShape.SQUARE
                        : NavSpeedLimitView.ShieldShape.NORMAL
        );
    }

    /**
     * Shows the rounded current speed with a unit label, or QuantityDescriptor.EMPTY when speed
     * display is off or the position comes from SENSOR.
     */
    public final void updateCurrentSpeedValue(ModelWriter<HomeViewAttribute> model) {
        CurrentPositionTask.PositionSourceHandler.PositionSource source = positionSource.value;
        final QuantityDescriptor speed;
        if (speedDisplayEnabled.value && !CurrentPositionTask.PositionSourceHandler.PositionSource.SENSOR.equals(source)) {
            org.jscience.physics.amount.Amount<Velocity> speedValue = currentSpeed.value;
            // For example, 13.9 m/s converted to km/h is about 50.04, which is shown as "50".
            org.jscience.physics.amount.Amount<Velocity> inUnit = speedValue.to(speedUnit.value);
            StringDescriptor speedLabel = new ResourceStringDescriptor(currentSpeedText.value.labelResId);
            speed = new QuantityDescriptor(new StaticStringDescriptor(Long.toString(Math.round(inUnit.getEstimatedValue()))), speedLabel);
        } else {
            speed = QuantityDescriptor.EMPTY;
        }
        model.putObject(HomeViewAttribute.CURRENT_SPEED_VALUE, speed);
    }

    public final void updateCurrentStreetName(ModelWriter<HomeViewAttribute> model) {
        // An empty streetRoads value, or an empty result from RoadBubbleFunction, falls back to an
        // empty static string.
        StringDescriptor roadBubble = (StringDescriptor) streetRoads.value
                .flatMap(RoadBubbleFunction.INSTANCE).getOrElse(new StaticStringDescriptor(""));
        model.putStringDescriptor(HomeViewAttribute.CURRENT_STREET_NAME_TEXT, roadBubble);
    }

    public final void updateSpeedLimitValue(ModelWriter<HomeViewAttribute> model) {
        // A limit of zero meters per hour shows "". Any other limit shows the whole-number value
        // from getRoundedSpeed.
        if (speedLimit.value.longValue(NavUnit.METERS_PER_HOUR) == 0L) {
            model.putString(HomeViewAttribute.SPEED_LIMIT_VALUE, "");
        } else {
            org.jscience.physics.amount.Amount<Velocity> rounded = getRoundedSpeed();
            model.putString(HomeViewAttribute.SPEED_LIMIT_VALUE, Long.toString(Math.round(rounded.getEstimatedValue())));
        }
    }
}
