package app.geocode;

import app.core.Location2;

import com.obsatro.navui.taskkit.location.GeoCoderTask;

import java.util.List;

import m0.a.h0.e.e.h;
import m0.a.r;

public final class GeoCoderCallback implements GeoCoderTask.GeocodeCallback {
    public final r emitter;

    public GeoCoderCallback(r emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResults(List resultSet) {
        // Results are forwarded only while the emitter is not disposed, and each position is
        // emitted before the stream completes.
        h.a emitter = (h.a) this.emitter;
        if (!emitter.h0()) {
            for (Location2 location2 : (List<Location2>) resultSet) {
                emitter.n(location2.getPosition());
            }
            emitter.d();
        }
    }
}
