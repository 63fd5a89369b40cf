/*
 * Maps each distance string key to a theme-attribute string descriptor by the key's position in
 * its enum. Short unit labels come back as plain descriptors and expanded unit names as plural
 * descriptors chosen by a count. Three keys give fraction symbols.
 */
package app.util;

import com.obsatro.gplay.navapp.nds.R;

import app.ui.descriptor.string.PluralThemeStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.ui.descriptor.string.ThemeStringDescriptor;

public class DistanceUnitFormatter implements DistanceFormatter.DistanceStrings {
    @Override
    public StringDescriptor getString(DistanceFormatter.DistanceStrings.DistanceStringKey key) {
        // Without a count, plural forms are resolved with 0.
        return getString(key, 0);
    }

    @Override
    public StringDescriptor getString(DistanceFormatter.DistanceStrings.DistanceStringKey extraKey, int extraValue) {
        // Relies on ordinals, so reordering the key enum's constants changes the returned string.
        // Even ordinals 0 to 8 give a short label and the following odd ordinal its plural form;
        // for example, ordinal 3 with extraValue 5 selects the expanded kilometres resource for a
        // count of 5.
        int ordinal = extraKey.ordinal();
        if (ordinal == 0) {
            return new ThemeStringDescriptor(R.attr.navui_distance_unit_meter);
        }
        if (ordinal == 1) {
            return new PluralThemeStringDescriptor(R.attr.navui_distance_unit_meters_expanded, extraValue);
        }
        if (ordinal == 2) {
            return new ThemeStringDescriptor(R.attr.navui_distance_unit_kilometer);
        }
        if (ordinal == 3) {
            return new PluralThemeStringDescriptor(R.attr.navui_distance_unit_kilometers_expanded, extraValue);
        }
        if (ordinal == 4) {
            return new ThemeStringDescriptor(R.attr.navui_distance_unit_feet);
        }
        if (ordinal == 5) {
            return new PluralThemeStringDescriptor(R.attr.navui_distance_unit_feet_expanded, extraValue);
        }
        if (ordinal == 6) {
            return new ThemeStringDescriptor(R.attr.navui_distance_unit_yards);
        }
        if (ordinal == 7) {
            return new PluralThemeStringDescriptor(R.attr.navui_distance_unit_yards_expanded, extraValue);
        }
        if (ordinal == 8) {
            return new ThemeStringDescriptor(R.attr.navui_distance_unit_miles);
        }
        if (ordinal == 9) {
            return new PluralThemeStringDescriptor(R.attr.navui_distance_unit_miles_expanded, extraValue);
        }
        if (ordinal == 10) {
            return new ThemeStringDescriptor(R.attr.navui_numerical_symbol_quarter_fraction);
        }
        if (ordinal == 11) {
            return new ThemeStringDescriptor(R.attr.navui_numerical_symbol_half_fraction);
        }
        // Ordinals above 12 yield null rather than an exception.
        if (ordinal != 12) {
            return null;
        }
        return new ThemeStringDescriptor(R.attr.navui_numerical_symbol_three_quarters_fraction);
    }
}
