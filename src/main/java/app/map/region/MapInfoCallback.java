package app.map.region;

import com.obsatro.navui.taskkit.mapinfo.MapInfoQueryTask;

import java.util.List;

import o0.v.b.l;
import o0.v.c.k;

/**
 * Passes the query result list, which must not be null, on to the wrapped callback.
 */
public final class MapInfoCallback implements MapInfoQueryTask.c {
    public final l callback;

    @Override
    public final void a(List p0) {
        k.e(p0, "p0");
        k.d(this.callback.g(p0), "invoke(...)");
    }

    public MapInfoCallback(l callback) {
        super();
        this.callback = callback;
    }
}
