/*
 * A Kotlin no-argument function that returns the outer screen's uuid model, fetched again on each
 * call rather than stored.
 */
package app.search.screen;

import app.map.listener2.LocationModifierKey;
import app.model.ModelReader;
import kotlin.jvm.internal.Lambda;

public final class ScreenModelProvider extends Lambda implements kotlin.jvm.functions.Function0 {

    public final SearchScreenBase<?> outer;

    @Override
    public ModelReader<LocationModifierKey> invoke() {
        return outer.getUuidModel();
    }

    public ScreenModelProvider(SearchScreenBase<?> scope) {
        super(0);
        outer = scope;
    }
}
