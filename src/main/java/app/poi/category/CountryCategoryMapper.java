/*
 * Maps the current country to one category for slot 6 of the non-Japan sources in
 * PoiCategoryManager: the USA yields COFFEE_SHOP, and every other code, COUNTRY_UNKNOWN included,
 * yields BAR_OR_PUB.
 */
package app.poi.category;

import app.core.Place2;
import app.util.CountryCodes;

import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

public final class CountryCategoryMapper implements Function<CountryCodes.CountryCode, List<Place2.PlaceCategory>> {
    public static final CountryCategoryMapper INSTANCE = new CountryCategoryMapper();

    @Override
    public List<Place2.PlaceCategory> apply(final CountryCodes.CountryCode countryId) {
        return countryId == CountryCodes.CountryCode.COUNTRY_USA
            ? Collections.singletonList(Place2.PlaceCategory.COFFEE_SHOP)
            : Collections.singletonList(Place2.PlaceCategory.BAR_OR_PUB);
    }
}
