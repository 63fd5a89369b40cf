/*
 * Bridges position snapshots into an Rx emitter. Each onLocationReady call pushes the snapshot's
 * CountryCode as the next item. It never completes or errors the emitter; ending the stream is
 * left to the cancellable.
 */
package app.map.country;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.TripStatus;
import app.util.CountryCodes.CountryCode;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.ObservableEmitter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards country updates sent from Task Kit to the emitter.
 */
public final class CurrentCountryListener implements CurrentPositionTask.SnapshotListener {
    public final ObservableEmitter emitter;

    @Override
    public final void onLocationReady(TripStatus position) {
        // A null snapshot throws here before anything is emitted.
        Intrinsics.checkNotNullParameter(position, "it");
        ObservableEmitter observer = emitter;
        // getSourceKind supplies the emitted CountryCode; no other part of the snapshot is read.
        CountryCode country = position.getSourceKind();
        observer.onNext(country);
    }

    public CurrentCountryListener(ObservableEmitter emitter) {
        super();
        this.emitter = emitter;
    }
}
