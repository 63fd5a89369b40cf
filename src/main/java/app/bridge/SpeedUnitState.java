/*
 * Velocity unit used for speeds, resolved from the current distance unit and two unit settings.
 * The value is computed once in the constructor, and one SpeedTextUpdater is registered on all
 * three sources and removed from each on disposal.
 */
package app.bridge;

import app.data.Maybe;
import app.model.StateHolder;
import app.settings.SettingsConstants.DistanceUnit;

import javax.measure.quantity.Length;
import javax.measure.quantity.Velocity;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

public class SpeedUnitState extends StateHolder<Unit<Velocity>> {
    public static final int DEFAULT_INDEX = 0;

    public SpeedUnitState(StateHolder<Unit<Length>> distanceUnitSetting,
                          StateHolder<Maybe<DistanceUnit>> unitSetting,
                          StateHolder<Maybe<DistanceUnit>> speedDistanceUnitSetting) {
        super(resolveSpeedUnit(distanceUnitSetting.value, unitSetting.value, speedDistanceUnitSetting.value));

        SpeedTextUpdater unitTextCalculator = new SpeedTextUpdater(this, distanceUnitSetting, unitSetting, speedDistanceUnitSetting);
        distanceUnitSetting.listeners.add(unitTextCalculator);
        speedDistanceUnitSetting.listeners.add(unitTextCalculator);
        unitSetting.listeners.add(unitTextCalculator);

        disposables.add(() -> distanceUnitSetting.listeners.remove(unitTextCalculator));
        disposables.add(() -> unitSetting.listeners.remove(unitTextCalculator));
        disposables.add(() -> speedDistanceUnitSetting.listeners.remove(unitTextCalculator));
    }

    /**
     * Sources are tried in a fixed order: the speed-specific setting, then the legacy distance
     * setting, each mapped through SpeedUnitMapper2, and last the distance unit divided by one
     * hour.
     */
    public static Unit<Velocity> resolveSpeedUnit(Unit<Length> distance,
                                                  Maybe<DistanceUnit> legacyDistance,
                                                  Maybe<DistanceUnit> speedDistance) {
        // All three entries are built before the loop, so the distance-per-hour unit is computed
        // even when a setting wins. Example: with both settings empty and distance SI.KILOMETER,
        // the result is kilometres per hour.
        Maybe[] distances = new Maybe[]{
                speedDistance.flatMap(SpeedUnitMapper2.INSTANCE),        // Speed-specific unit setting
                legacyDistance.flatMap(SpeedUnitMapper2.INSTANCE),
                new Maybe.Something<>(distance.divide(NonSI.HOUR).asType(Velocity.class))  // Misc fallback
        };

        for (Maybe d : distances) if (d.isPresent()) return (Unit<Velocity>) d.get();

        // This can never happen
        return (Unit<Velocity>) Maybe.NOTHING.get();
    }
}
