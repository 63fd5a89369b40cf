/*
 * Stateless function, shared through INSTANCE, that maps a country code object to its alpha3
 * field.
 */
package app.route.manager;

import app.util.CountryCodes;

public final class ValueExtractor implements kotlin.jvm.functions.Function1 {
    public static final ValueExtractor INSTANCE = new ValueExtractor();

    @Override
    public final Object invoke(Object countryCode) {
        return ((CountryCodes.CountryCode) countryCode).alpha3;
    }
}
