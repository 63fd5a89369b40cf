/*
 * Classifies weather conditions into ranked categories and picks one dominant condition from a map
 * of condition likelihoods. Each WeatherCondition constant carries a WeatherCategory, whose
 * severity number drives ranking, and a WeatherType icon. selectDominantCondition first keeps
 * conditions whose likelihood passes HighProbabilityFilter, falls back to every key when none
 * pass, and then takes the maximum under SeverityComparator, which favours the lowest severity
 * number. Two small converters turn integer codes into UvIndex and WindDirection constants by
 * position in their values() arrays.
 */
package app.weather.tpeg;

import app.common.collections.CollectionUtils;
import app.weather.forecast2.UvIndex;
import app.weather.forecast2.WeatherType;
import app.weather.forecast2.WindDirection;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.measure.quantity.Length;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class WeatherConditions {

    /**
     * Severity 1 ranks highest and larger numbers rank lower, so STORM(1) outranks FOG(2) and
     * RAIN(6), and UNSUPPORTED(100) ranks below every other category.
     */
    public enum WeatherCategory {
        STORM(1), FOG(2), FROST(3), SNOW(4), SLEET_HAIL(5), RAIN(6), SUNSHINE_CLOUD(7), UNSUPPORTED(100);
        /**
         * SeverityComparator subtracts these values directly; they are small, so the difference
         * cannot overflow an int.
         */
        public final int severity;

        WeatherCategory(final int severity) {
            this.severity = severity;
        }
    }

    /**
     * Many conditions share one icon, and the icon is chosen independently of the category:
     * HAIL_STORM is ranked as a STORM but carries the HAIL icon, and ICE_STORM carries SNOW_HEAVY.
     */
    public enum WeatherCondition {

        /*
         * RAIN conditions
         */
        RAIN(WeatherCategory.RAIN, WeatherType.RAIN_LIGHT),
        WET(WeatherCategory.RAIN, WeatherType.RAIN_LIGHT),
        LIGHT_RAIN(WeatherCategory.RAIN, WeatherType.RAIN_LIGHT),
        DRIZZLE(WeatherCategory.RAIN, WeatherType.RAIN_LIGHT),
        LIGHT_DRIZZLE(WeatherCategory.RAIN, WeatherType.RAIN_LIGHT),
        HEAVY_RAIN(WeatherCategory.RAIN, WeatherType.RAIN),
        SHOWERS(WeatherCategory.RAIN, WeatherType.RAIN),
        BLUSTERY_SHOWERS(WeatherCategory.RAIN, WeatherType.RAIN),
        INTERMITTENT_SHOWERS(WeatherCategory.RAIN, WeatherType.RAIN_LIGHT),
        THUNDERY_SHOWERS(WeatherCategory.RAIN, WeatherType.RAIN_THUNDER),
        THUNDERY_RAIN(WeatherCategory.RAIN, WeatherType.RAIN_THUNDER),
        FREEZING_RAIN(WeatherCategory.RAIN, WeatherType.RAIN_LIGHT),
        DAMP(WeatherCategory.RAIN, WeatherType.RAIN_LIGHT),

        /*
         * SNOW conditions
         */
        SNOW(WeatherCategory.SNOW, WeatherType.SNOW_LIGHT),
        LIGHT_SNOW(WeatherCategory.SNOW, WeatherType.SNOW_LIGHT),
        LIGHT_SNOW_SHOWERS(WeatherCategory.SNOW, WeatherType.SNOW_LIGHT),
        SNOW_SHOWERS(WeatherCategory.SNOW, WeatherType.SNOW_HEAVY),
        HEAVY_SNOW_SHOWERS(WeatherCategory.SNOW, WeatherType.SNOW_HEAVY),
        DRIFTING_SNOW(WeatherCategory.SNOW, WeatherType.SNOW_LIGHT),
        LOW_DRIFTING_SNOW(WeatherCategory.SNOW, WeatherType.SNOW_LIGHT),
        BLOWING_SNOW(WeatherCategory.SNOW, WeatherType.SNOW_LIGHT),
        LIGHT_BLOWING_SNOW(WeatherCategory.SNOW, WeatherType.SNOW_LIGHT),
        LOCALISED_SNOW_SHOWERS(WeatherCategory.SNOW, WeatherType.SNOW_LIGHT),
        BLIZZARD(WeatherCategory.SNOW, WeatherType.SNOW_HEAVY),
        DIAMOND_DUST(WeatherCategory.SNOW, WeatherType.SNOW_LIGHT),
        SNOW_GRAINS(WeatherCategory.SNOW, WeatherType.SNOW_LIGHT),
        SNOW_CRYSTALS(WeatherCategory.SNOW, WeatherType.SNOW_LIGHT),

        /*
         * SLEET / HAIL conditions
         */
        SLEET_OR_HAIL(WeatherCategory.SLEET_HAIL, WeatherType.SLEET),
        SLEET(WeatherCategory.SLEET_HAIL, WeatherType.SLEET),
        LIGHT_SLEET(WeatherCategory.SLEET_HAIL, WeatherType.SLEET),
        SLEET_SHOWERS(WeatherCategory.SLEET_HAIL, WeatherType.SLEET),
        HEAVY_SLEET_SHOWERS(WeatherCategory.SLEET_HAIL, WeatherType.SLEET),
        HAIL(WeatherCategory.SLEET_HAIL, WeatherType.HAIL),
        LIGHT_HAIL(WeatherCategory.SLEET_HAIL, WeatherType.HAIL),
        HAIL_SHOWERS(WeatherCategory.SLEET_HAIL, WeatherType.HAIL),
        HEAVY_HAIL_SHOWERS(WeatherCategory.SLEET_HAIL, WeatherType.HAIL),
        DAMAGING_HAIL(WeatherCategory.SLEET_HAIL, WeatherType.HAIL),
        LARGE_HAIL(WeatherCategory.SLEET_HAIL, WeatherType.HAIL),

        /*
         * STORM conditions
         */
        STORM(WeatherCategory.STORM, WeatherType.RAIN_THUNDER),
        ICE_STORM(WeatherCategory.STORM, WeatherType.SNOW_HEAVY),
        THUNDERSTORM(WeatherCategory.STORM, WeatherType.RAIN_THUNDER),
        DERECHO(WeatherCategory.STORM, WeatherType.STORM),
        FIRE_STORM(WeatherCategory.STORM, WeatherType.STORM),
        SQUALL(WeatherCategory.STORM, WeatherType.RAIN_THUNDER),
        TROPICAL_CYCLONE(WeatherCategory.STORM, WeatherType.STORM),
        HAIL_STORM(WeatherCategory.STORM, WeatherType.HAIL),
        TORNADO(WeatherCategory.STORM, WeatherType.STORM),
        HURRICANE(WeatherCategory.STORM, WeatherType.SLEET),
        DUST_STORM(WeatherCategory.STORM, WeatherType.STORM),
        SAND_STORM(WeatherCategory.STORM, WeatherType.STORM),

        /*
         * FOG conditions
         */
        FOG(WeatherCategory.FOG, WeatherType.FOG),
        PATCHY_FOG(WeatherCategory.FOG, WeatherType.FOG),
        LOCALISED_FOG(WeatherCategory.FOG, WeatherType.FOG),
        LOW_LYING_FOG(WeatherCategory.FOG, WeatherType.FOG),
        SHALLOW_FOG(WeatherCategory.FOG, WeatherType.FOG),
        DENSE_FOG(WeatherCategory.FOG, WeatherType.FOG),
        FREEZING_FOG(WeatherCategory.FOG, WeatherType.FOG),
        DENSE_FREEZING_FOG(WeatherCategory.FOG, WeatherType.FOG),
        MIST(WeatherCategory.FOG, WeatherType.FOG),
        PATCHY_MIST(WeatherCategory.FOG, WeatherType.FOG),
        SEA_MIST(WeatherCategory.FOG, WeatherType.FOG),
        THINNING(WeatherCategory.FOG, WeatherType.FOG),
        THICKENING(WeatherCategory.FOG, WeatherType.FOG),
        DEVELOPING(WeatherCategory.FOG, WeatherType.FOG),

        /*
         * FROST conditions
         */
        FROST(WeatherCategory.FROST, WeatherType.FROST),
        LIGHT_FROST(WeatherCategory.FROST, WeatherType.FROST),
        GROUND_FROST(WeatherCategory.FROST, WeatherType.FROST),
        HEAVY_FROST(WeatherCategory.FROST, WeatherType.FROST),
        SEVERE_FROST(WeatherCategory.FROST, WeatherType.FROST),
        ICE(WeatherCategory.FROST, WeatherType.FROST),

        /*
         * Sunshine / Cloud conditions
         */
        CLEAR_SKY(WeatherCategory.SUNSHINE_CLOUD, WeatherType.CLEAR_SKY),
        BLUE_SKY(WeatherCategory.SUNSHINE_CLOUD, WeatherType.CLEAR_SKY),
        FAIR(WeatherCategory.SUNSHINE_CLOUD, WeatherType.PARTLY_CLOUDY),
        SUNNY(WeatherCategory.SUNSHINE_CLOUD, WeatherType.CLEAR_SKY),
        SUNNY_INTERVALS(WeatherCategory.SUNSHINE_CLOUD, WeatherType.PARTLY_CLOUDY),
        FEW_CLOUDS(WeatherCategory.SUNSHINE_CLOUD, WeatherType.PARTLY_CLOUDY),
        PARTLY_CLOUDY(WeatherCategory.SUNSHINE_CLOUD, WeatherType.PARTLY_CLOUDY),
        CLOUDY(WeatherCategory.SUNSHINE_CLOUD, WeatherType.CLOUDY),
        VERY_CLOUDY(WeatherCategory.SUNSHINE_CLOUD, WeatherType.CLOUDY),
        OVER_CAST(WeatherCategory.SUNSHINE_CLOUD, WeatherType.CLOUDY),
        DULL(WeatherCategory.SUNSHINE_CLOUD, WeatherType.CLOUDY),
        HAZY(WeatherCategory.SUNSHINE_CLOUD, WeatherType.CLOUDY),
        CLOUDS_DEVELOPING(WeatherCategory.SUNSHINE_CLOUD, WeatherType.PARTLY_CLOUDY),
        CLOUDS_DISSOLVING(WeatherCategory.SUNSHINE_CLOUD, WeatherType.PARTLY_CLOUDY);

        /**
         * The only field SeverityComparator reads, so it alone decides which condition
         * selectDominantCondition returns.
         */
        public final WeatherCategory category;

        /**
         * Weather type paired with the condition; ranking ignores it, so two conditions with
         * different icons but the same category tie.
         */
        public final WeatherType icon;

        WeatherCondition(final WeatherCategory category, final WeatherType icon) {
            this.category = category;
            this.icon = icon;
        }

        /**
         * A parameterless comparator for {@link WeatherCondition}s, that ranks them by their
         * {@link WeatherCondition#category}. A lower category <code>severity</code> value ranks higher.
         * This comparator is <em>non-serialisable</em>.
         */
        @SuppressFBWarnings(justification = "Not used for creating objects.", value="SE_COMPARATOR_SHOULD_BE_SERIALIZABLE")
        public static class SeverityComparator implements Comparator {
            /**
             * Private, yet still reachable from anywhere inside WeatherConditions, which is how
             * selectDominantCondition creates a fresh instance on each call.
             */
            private SeverityComparator() {
            }

            @Override
            public int compare(final Object o1, final Object o2) {
                // Note the inverted order, as a lower severity means a higher rank.
                final WeatherCondition condition1 = (WeatherCondition)o1;
                final WeatherCondition condition2 = (WeatherCondition)o2;
                // For STORM against RAIN this returns 6 - 1 = 5, a positive result, so STORM
                // counts as greater and Collections.max picks it; two conditions in the same
                // category compare as 0.
                return condition2.category.severity - condition1.category.severity;
            }
        }
    }

    /**
     * One millionth of a metre.
     */
    public static final Unit<Length> MICROMETRE = SI.METRE.divide(1000000L);

    /**
     * The map must be non-empty, since Collections.max throws NoSuchElementException on an empty
     * list, and a null likelihood makes the filter throw when it unboxes the value.
     */
    public static WeatherCondition selectDominantCondition(final Map<WeatherCondition, Float> conditions) {
        final List<WeatherCondition> conditionValues = new ArrayList<WeatherCondition>();
        // The collector appends each key it is handed to conditionValues, so with {RAIN=0.6,
        // STORM=0.1} only RAIN is gathered and it wins even though STORM is more severe.
        CollectionUtils.filterMap(conditions.entrySet(), HighProbabilityFilter.instance,
                new HighProbabilityKeyCollector(conditionValues));
        // When no condition reaches 0.30 every key competes, so {FOG=0.2, RAIN=0.1} yields FOG
        // because severity 2 beats 6.
        if (conditionValues.isEmpty()) {
            CollectionUtils.map(conditions.entrySet(), new AllKeyCollector(conditionValues));
        }
        // Collections.max keeps the first maximal element it meets, so among conditions of equal
        // category the earliest in the map's entry-set order is returned.
        return Collections.max(conditionValues, new WeatherCondition.SeverityComparator());
    }

    /**
     * Maps a one-based UV value to UvIndex by position: 1 gives values()[0] and the constant count
     * gives the last constant, while null, zero, negative or larger values give null.
     */
    public static UvIndex toWeatherCode(Integer uvIndex) {
        UvIndex weatherCode = null;
        if (uvIndex != null && uvIndex >= 1 && uvIndex <= UvIndex.values().length) {
            weatherCode = UvIndex.values()[uvIndex - 1];
        }
        return weatherCode;
    }

    /**
     * The index is zero-based, unlike toWeatherCode, so 0 gives values()[0]; a null value or any
     * value of 17 or more returns null.
     */
    public static WindDirection toWeatherType(Integer i) {
        if (i != null && i < 17) {
            return WindDirection.values()[i];
        }
        return null;
    }
}
