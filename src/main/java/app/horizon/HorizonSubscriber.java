/*
 * Runs when the created Observable is subscribed and hands the new emitter to the
 * HorizonListenerBridge, which pushes horizon callbacks into it from then on; nothing is emitted
 * here directly.
 */
package app.horizon;

import com.obsatro.welnenix.vehiclehorizon.HorizonSegmentList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class HorizonSubscriber<T> implements ObservableOnSubscribe<HorizonSegmentList> {
    public final HorizonListenerBridge bridge;

    public HorizonSubscriber(HorizonListenerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void subscribe(ObservableEmitter<HorizonSegmentList> emitter) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // Each subscription replaces the bridge's emitter, so the bridge always feeds the latest
        // subscriber.
        bridge.emitter = emitter;
    }
}
