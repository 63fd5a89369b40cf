package app.map.country;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.TripStatus;
import app.util.CountryCodes.CountryCode;

import m0.a.h0.e.e.h;
import m0.a.r;

import o0.v.c.k;

/**
 * Forwards country updates sent from Task Kit to the emitter.
 */
public final class CurrentCountryListener implements CurrentPositionTask.SnapshotListener {
    public final r emitter;

    @Override
    public final void onLocationReady(TripStatus position) {
        // A null position fails here before anything is emitted.
        k.e(position, "it");
        r observer = emitter;
        // Only the country taken from the position is emitted; other position data is dropped.
        CountryCode country = position.getSourceKind();
        ((h.a) observer).n(country);
    }

    public CurrentCountryListener(r emitter) {
        super();
        this.emitter = emitter;
    }
}
