/*
 * Acts as the onErrorReturn function for the bonus period fetch, turning any Throwable into
 * Kotlin's shared empty list. A single stateless instance is exposed as INSTANCE, and the argument
 * is only null-checked.
 */
package app.voice.session;

import io.reactivex.functions.Function;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class BonusPeriodErrorMapper<T, R> implements Function {
    public static final BonusPeriodErrorMapper INSTANCE = new BonusPeriodErrorMapper<>();

    public BonusPeriodErrorMapper() {
    }

    @Override
    public Object apply(Object obj) {
        Intrinsics.checkNotNullParameter((Throwable) obj, "it");
        return EmptyList.INSTANCE;
    }
}
