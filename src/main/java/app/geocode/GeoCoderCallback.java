/*
 * Forwards a geocoder result set to an Rx emitter. It emits the position of each returned
 * location, then completes the stream.
 */
package app.geocode;

import app.core.Location2;

import com.obsatro.navui.taskkit.location.GeoCoderTask;

import java.util.List;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.ObservableEmitter;

public final class GeoCoderCallback implements GeoCoderTask.GeocodeCallback {
    public final ObservableEmitter emitter;

    public GeoCoderCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResults(List resultSet) {
        io.reactivex.ObservableEmitter emitter = this.emitter;
        // Once the subscriber has disposed, the results are dropped and nothing is emitted. An
        // empty result set only completes the stream, so toList yields an empty list.
        if (!emitter.isDisposed()) {
            for (Location2 location : (List<Location2>) resultSet) {
                emitter.onNext(location.getPosition());
            }
            emitter.onComplete();
        }
    }
}
