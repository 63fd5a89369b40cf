package app.route.manager;

import app.util.CountryCodes;

/**
 * Function that maps a CountryCodes.CountryCode to its alpha3 field. Any other input type throws
 * ClassCastException.
 */
public final class ValueExtractor implements o0.v.b.l {
    public static final ValueExtractor INSTANCE = new ValueExtractor();

    @Override
    public final Object g(Object countryCode) {
        return ((CountryCodes.CountryCode) countryCode).alpha3;
    }
}
