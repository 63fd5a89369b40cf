/*
 * Feeds slot 15 of the non-Japan sources: COUNTRY_KOR yields SUBWAY_STATION, and any other country
 * yields an empty list.
 */
package app.poi.category;

import app.core.Place2;
import app.util.CountryCodes;

import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

public final class KoreaCountryMapper implements Function<CountryCodes.CountryCode, List<Place2.PlaceCategory>> {
    public static final KoreaCountryMapper INSTANCE = new KoreaCountryMapper();

    @Override
    public List<Place2.PlaceCategory> apply(final CountryCodes.CountryCode countryId) {
        // An empty list is still an emission, so this source never holds back combineLatest, which
        // waits for every source.
        return countryId == CountryCodes.CountryCode.COUNTRY_KOR
            ? Collections.singletonList(Place2.PlaceCategory.SUBWAY_STATION)
            : Collections.<Place2.PlaceCategory>emptyList();
    }
}
