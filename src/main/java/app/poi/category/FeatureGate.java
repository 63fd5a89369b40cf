/*
 * Used with switchMap on the task-context state: true passes the wrapped country source through,
 * and false emits COUNTRY_UNKNOWN once, so the Japan check reads false and the non-Japan category
 * set applies.
 */
package app.poi.category;

import app.util.CountryCodes;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class FeatureGate implements Function<Boolean, Observable> {
    public final Observable source;

    @Override
    public Observable apply(final Boolean it) {
        final Observable result;
        if (it) {
            result = this.source;
        } else {
            result = Observable.just(CountryCodes.CountryCode.COUNTRY_UNKNOWN);
        }
        return result;
    }

    public FeatureGate(final Observable source) {
        this.source = source;
    }
}
