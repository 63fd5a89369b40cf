/*
 * True only for COUNTRY_JPN; observeCategories uses it to choose between the fixed Japan category
 * list and the sixteen changing sources.
 */
package app.poi.category;

import app.util.CountryCodes;

import io.reactivex.functions.Function;

public final class JapanCountryCheck implements Function<CountryCodes.CountryCode, Boolean> {
    public static final JapanCountryCheck INSTANCE = new JapanCountryCheck();

    @Override
    public Boolean apply(final CountryCodes.CountryCode it) {
        return it == CountryCodes.CountryCode.COUNTRY_JPN;
    }
}
