/*
 * Maps a boolean flag to a country stream. True returns the held source observable unchanged;
 * false returns an observable that emits COUNTRY_UNKNOWN once and then completes. It implements
 * the RxJava Function interface, so it can be passed wherever an operator expects a mapper.
 */
package app.map.country;

import app.util.CountryCodes.CountryCode;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableJust;
import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Returns the source country stream when the flag is set, otherwise a single {@code COUNTRY_UNKNOWN}.
 */
public final class CountryFallback<T, R> implements Function {

    public final Observable source;

    @Override
    public Object apply(Object o) {
        // Any input that is not a Boolean fails here with a ClassCastException.
        Boolean it = (Boolean) o;
        // A null flag throws here, before either branch runs.
        Intrinsics.checkNotNullParameter(it, "it");
        Observable result;
        if (it.booleanValue()) {
            result = this.source;
        } else {
            // ObservableJust emits its one value and then completes.
            result = new ObservableJust(CountryCode.COUNTRY_UNKNOWN);
            Intrinsics.checkNotNullExpressionValue(result, "Observable.just(ISO3166M\u2026ountryId.COUNTRY_UNKNOWN)");
        }

        return result;
    }

    public CountryFallback(Observable source) {
        super();
        this.source = source;
    }

}
