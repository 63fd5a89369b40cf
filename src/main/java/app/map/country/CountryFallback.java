package app.map.country;

import app.util.CountryCodes.CountryCode;

import m0.a.g0.g;
import m0.a.h0.e.e.c0;
import m0.a.q;

import o0.v.c.k;

/**
 * Returns the source country stream when the flag is set, otherwise a single {@code COUNTRY_UNKNOWN}.
 */
public final class CountryFallback<T, R> implements g {

    public final q source;

    @Override
    public Object h(Object o) {
        Boolean it = (Boolean) o;
        k.e(it, "it");
        q result;
        // True passes the source stream through; false yields one fixed unknown-country value.
        if (it.booleanValue()) {
            result = this.source;
        } else {
            result = new c0(CountryCode.COUNTRY_UNKNOWN);
            k.d(result, "Observable.just(ISO3166M\u2026ountryId.COUNTRY_UNKNOWN)");
        }

        return result;
    }

    public CountryFallback(q source) {
        super();
        this.source = source;
    }

}
