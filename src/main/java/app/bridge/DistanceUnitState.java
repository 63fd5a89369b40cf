/*
 * Length unit used to show distances, derived from the country in the trip status and from the
 * distance-unit setting. It is computed once in the constructor, and one SpeedLimitUpdater is
 * registered on both sources and removed from both when the holder is disposed.
 */
package app.bridge;

import app.core.value.TripStatus;
import app.data.Maybe;
import app.model.StateHolder;
import app.settings.SettingsConstants.DistanceUnit;
import app.util.CountryCodes;
import app.util.DistanceFormatter;

import javax.measure.quantity.Length;
import javax.measure.unit.Unit;

public final class DistanceUnitState extends StateHolder<Unit<Length>> {

    public DistanceUnitState(StateHolder<TripStatus> countrySource, StateHolder<Maybe<DistanceUnit>> unitSetting) {
        super(resolveDistanceUnit(countrySource.value.getSourceKind(),
                unitSetting.value));

        SpeedLimitUpdater unitTextCalculator = new SpeedLimitUpdater(this, countrySource, unitSetting);
        countrySource.listeners.add(unitTextCalculator);
        unitSetting.listeners.add(unitTextCalculator);

        disposables.add(() -> countrySource.listeners.remove(unitTextCalculator));
        disposables.add(() -> unitSetting.listeners.remove(unitTextCalculator));
    }

    /**
     * The fallback passed to orElse is built eagerly, so resolveUnits runs even when the setting
     * is used; an empty setting also takes that fallback.
     */
    public static Unit<Length> resolveDistanceUnit(CountryCodes.CountryCode country, Maybe<DistanceUnit> distanceUnitSetting) {

        // Setting values not matched by the unit string provider are filtered out and replaced with
        // the automatic unit resolved for the country.
        Maybe<DistanceUnit> units = distanceUnitSetting
                .filter(DistanceFormatter.IS_EXPLICIT_UNIT)
                .orElse(new Maybe.Something<>(
                        DistanceFormatter.resolveUnits(DistanceUnit.AUTOMATIC, country)
                ));

        // SpeedUnitMapper maps by ordinal: for example an explicit unit with ordinal 1 or 2 yields
        // NonSI.MILE, and ordinal 0 yields SI.KILOMETER.
        Maybe<Unit<Length>> distanceUnit
                = units
                        .flatMap(SpeedUnitMapper.INSTANCE);

        IllegalArgumentException e = new IllegalArgumentException("Unhandled Units setting");
        // Any other ordinal leaves the Maybe empty, and the method throws the exception built
        // above.
        if (distanceUnit.isPresent()) {
            return distanceUnit.get();
        } else {
            throw e;
        }
    }
}
