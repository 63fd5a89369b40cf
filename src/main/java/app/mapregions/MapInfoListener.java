/*
 * Adapts a map info query callback to an RxJava Single. It completes the Single with the region
 * list the query returns and ignores the queried point.
 */
package app.mapregions;

import com.obsatro.navui.taskkit.mapinfo.MapInfoQueryTask;

import app.core.GeoPoint;

import java.util.List;

import io.reactivex.SingleEmitter;

public final class MapInfoListener implements MapInfoQueryTask.MapInfoQueryListener{
    public final SingleEmitter emitter;

    public MapInfoListener(SingleEmitter emitter){
        this.emitter=emitter;
    }

    @Override
    public final void onQueryResult(GeoPoint point, List regions){
        emitter.onSuccess(regions);
    }
}
