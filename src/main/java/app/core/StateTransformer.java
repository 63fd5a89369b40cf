/*
 * Applied to a Single, it asserts the main thread at subscribe time through EventCloserB, then
 * delivers the result on the Android main thread and disposes there as well.
 */
package app.core;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class StateTransformer implements SingleTransformer {

    public static final StateTransformer INSTANCE = new StateTransformer();

    @Override
    public final SingleSource apply(Single upstream) {
        // The subscribe hook runs before the unsubscribeOn wrapper is applied.
        return upstream.doOnSubscribe(EventCloserB.INSTANCE).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
