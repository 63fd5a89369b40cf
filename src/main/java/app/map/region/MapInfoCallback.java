/*
 * Adapts a Kotlin function to the map-info query listener, passing each delivered list of results
 * straight to the wrapped function.
 */
package app.map.region;

import com.obsatro.navui.taskkit.mapinfo.MapInfoQueryTask;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MapInfoCallback implements MapInfoQueryTask.MapInfoResultListener {
    public final Function1 callback;

    @Override
    public final void onResults(List results) {
        Intrinsics.checkNotNullParameter(results, "p0");
        // The function's return value is only checked for null: a null return throws, and any
        // other value is discarded.
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(results), "invoke(...)");
    }

    public MapInfoCallback(Function1 callback) {
        super();
        this.callback = callback;
    }
}
