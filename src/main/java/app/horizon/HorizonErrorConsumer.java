/*
 * Passes any error that reaches the RxJava subscription on to a HorizonUpdateListener by calling
 * its onError; the Throwable itself is not forwarded, so its type and message stop here.
 */
package app.horizon;

import com.obsatro.welnenix.navcl.sdk.vehiclehorizon.HorizonUpdateListener;

import io.reactivex.functions.Consumer;

public final class HorizonErrorConsumer<T> implements Consumer<Throwable> {

    public final HorizonUpdateListener listener;

    public HorizonErrorConsumer(HorizonUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) {
        listener.onError();
    }
}
