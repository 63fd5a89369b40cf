/*
 * Adapts stored distance and speed unit preferences into a DistanceFormatter by delegating every
 * formatter call to a MetricDistanceFormatter built on first use. resolve reads the distance
 * setting and lets app.util.DistanceFormatter.resolveUnits turn it and the country code from
 * withSource into a concrete unit. It then derives a default speed unit from that distance unit
 * and applies any speed override. The built formatter is cached in cachedValue, and only
 * withSource clears it, so preference changes made after the first resolve are not seen until
 * withSource is called again.
 */
package app.navigation.guidance;

import app.data.Maybe;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.text.quantity.QuantityDescriptor;
import app.util.CountryCodes;
import app.util.DistanceFormatter.DistanceFormatterType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Resolves distance units and speed units lazily in the given context.
 */
public final class DistanceSpeedSettings implements DistanceFormatter
{
    /**
     * The two preference keys that resolve reads, spelled the same as the literals used there, so
     * changing a key means updating both places.
     */
    public static final List<String> SETTING_KEYS = Collections.unmodifiableList(Arrays.asList(
            "com.obsatro.navui.setting.Distance", "com.obsatro.navui.setting.SpeedOverride"));

    public final PreferenceStore settings;
    /**
     * Empty until the first resolve, then holds the formatter shared by all later calls.
     */
    public Maybe<DistanceFormatter> cachedValue = Maybe.NOTHING;

    public DistanceSpeedSettings(PreferenceStore accessor) { this.settings = accessor; }

    public DistanceSpeedSettings withSource(CountryCodes.CountryCode builder)
    {
        sourceBuilder = builder;
        // Clearing the cache makes the next resolve run unit resolution again with the new country
        // code.
        cachedValue = Maybe.NOTHING;
        return this;
    }

    @Override
    public DistanceUnit getDistanceUnit()
    {
        return resolve().getDistanceUnit();
    }

    @Override
    public float getDistanceUnitFactor()
    {
        return resolve().getDistanceUnitFactor();
    }

    @Override
    public SpeedUnit getSpeedUnit()
    {
        return resolve().getSpeedUnit();
    }

    @Override
    public int roundDistance(int distance)
    {
        return resolve().roundDistance(distance);
    }

    @Override
    public DistanceFormatterType getUnitFormatter()
    {
        return resolve().getUnitFormatter();
    }

    @Override
    public int roundDistanceForDisplay(int distance)
    {
        return resolve().roundDistanceForDisplay(distance);
    }

    /**
     * Converts a speed in metres per hour to the display speed unit, rounded to whole units.
     */
    public int toDisplaySpeed(int speed)
    {
        // The cast holds because resolve only ever caches a MetricDistanceFormatter; the second
        // argument is the rounding step handed to roundValue.
        return ((MetricDistanceFormatter) resolve()).roundValue(speed, 1);
    }

    /**
     * Converts a speed limit in metres per hour to the display speed unit, rounded to steps of 5.
     */
    public int toDisplaySpeedLimit(int speedLimit)
    {
        return ((MetricDistanceFormatter) resolve()).roundValue(speedLimit, 5);
    }

    @Override
    public QuantityDescriptor formatDistance(int distance)
    {
        return resolve().formatDistance(distance);
    }

    public DistanceFormatter resolve()
    {
        // The work below runs only while the cache is empty, so the settings are read once per
        // cache lifetime.
        if (cachedValue.isEmpty()) {
            final DistanceUnit distanceUnit;
            {
                final SettingsConstants.DistanceUnit unitSetting = NavUtils.getEnumSettingOrNull(
                                        settings, "com.obsatro.navui.setting.Distance", SettingsConstants.DistanceUnit.class);
                // The setting may be null; resolveUnits receives it together with the country code
                // from withSource, and its result is switched on without a null check.
                final SettingsConstants.DistanceUnit nonNullUnit = app.util.DistanceFormatter.resolveUnits(unitSetting, sourceBuilder);

                // The mapping goes by ordinal, so it depends on the declaration order of
                // SettingsConstants.DistanceUnit: ordinal 0 gives kilometres/metres, 1 gives
                // miles/yards, 2 gives miles/feet, and any later constant throws.
                switch (nonNullUnit.ordinal()) {
                case 0:
                    distanceUnit = DistanceUnit.KILOMETERS_METERS;
                    break;
                case 1:
                    distanceUnit = DistanceUnit.MILES_YARDS;
                    break;
                case 2:
                    distanceUnit = DistanceUnit.MILES_FEET;
                    break;
                default:
                    throw new UnsupportedOperationException("unsupported distance speed units: " + nonNullUnit);
                }
            }

            final SpeedUnit speedUnit;
            {
                final SpeedUnit defaultedSpeedUnit;
                // Metric distances default to km/h and both imperial variants default to mph; the
                // default branch cannot be reached with the three values assigned above.
                switch (distanceUnit) {
                case KILOMETERS_METERS:
                    defaultedSpeedUnit = SpeedUnit.KILOMETERS_PER_HOUR;
                    break;
                case MILES_FEET:
                case MILES_YARDS:
                    defaultedSpeedUnit = SpeedUnit.MILES_PER_HOUR;
                    break;
                default:
                    throw new UnsupportedOperationException("unsupported distance type: " + distanceUnit);
                }

                // The override is read as a SettingsConstants.DistanceUnit and turned into a
                // SpeedUnit by SpeedUnitConverter; when the Maybe holds nothing, the default from
                // the distance unit is used, so miles/feet with no override yields mph.
                speedUnit = Maybe.of(NavUtils.getEnumSettingOrNull(
                        settings, "com.obsatro.navui.setting.SpeedOverride", SettingsConstants.DistanceUnit.class))
                        .map(SpeedUnitConverter.INSTANCE)
                        .getOrElse(defaultedSpeedUnit);
            }

            cachedValue = new Maybe.Something<>(new MetricDistanceFormatter(distanceUnit, speedUnit));
        }
        return cachedValue.get();
    }

    /**
     * Country code given to resolveUnits; it stays null until withSource is first called.
     */
    public CountryCodes.CountryCode sourceBuilder;
}
