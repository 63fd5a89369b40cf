/*
 * Forwards each HorizonSegmentList the RxJava stream emits to a HorizonUpdateListener's
 * onHorizonSegmentUpdate, on the thread the stream delivers on; in VehicleHorizonTaskImpl that is
 * the Android main thread.
 */
package app.horizon;

import com.obsatro.welnenix.navcl.sdk.vehiclehorizon.HorizonUpdateListener;
import com.obsatro.welnenix.vehiclehorizon.HorizonSegmentList;

import io.reactivex.functions.Consumer;

public final class HorizonSegmentConsumer<T> implements Consumer<HorizonSegmentList> {

    public final HorizonUpdateListener listener;

    public HorizonSegmentConsumer(HorizonUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(HorizonSegmentList horizonSegmentList) {
        listener.onHorizonSegmentUpdate(horizonSegmentList);
    }
}
