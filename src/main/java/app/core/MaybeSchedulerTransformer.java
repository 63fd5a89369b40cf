/*
 * Applied to a Maybe, it asserts the main thread at subscribe time through EventCloserC, so
 * subscription must happen there. It then delivers results on the Android main thread and also
 * disposes there.
 */
package app.core;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class MaybeSchedulerTransformer implements MaybeTransformer {

    public static final MaybeSchedulerTransformer INSTANCE = new MaybeSchedulerTransformer();

    @Override
    public final MaybeSource apply(Maybe upstream) {
        return upstream.doOnSubscribe(EventCloserC.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
