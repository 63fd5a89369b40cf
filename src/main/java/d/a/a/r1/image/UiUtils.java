/*
 * Small static helpers for the UI. One paints a radial gradient background, two map event enums to
 * fill tendency and fill state, and one builds an observable that emits the results of a single
 * search.
 */
package d.a.a.r1.image;

import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import app.core.GeoPoint;
import app.core.Location2;
import app.core.PoiAttributes;
import app.core.TaskContext;
import app.core.TaskStateObservableKt;
import app.geocode.BooleanSwitchMapper;
import app.parking.info.FillState;
import app.parking.info.FillTendency;

import io.reactivex.Observable;

public class UiUtils {

    public static void setRadialBackground(View view, int width, int height, int centerColor,
            int surroundingColor) {
        ShapeDrawable shape = new ShapeDrawable(new RectShape());
        @SuppressWarnings("SuspiciousNameCombination")
        RadialGradient gradient = new RadialGradient(width / 2F, height / 2F, width,
                centerColor, surroundingColor, Shader.TileMode.CLAMP);
        shape.getPaint().setShader(gradient);
        view.setBackground(shape);
    }

    public static final FillTendency toMemoryStatus(PoiAttributes.MemoryEvent event) {
        // The mapping goes by ordinal, so it depends on the declaration order of the enum
        // constants. Ordinals 1 to 3 give GETTING_FULL and 5 to 7 give FREEING_UP; 0, 4 and
        // anything above 7 give UNKNOWN.
        switch (event.ordinal()) {
            case 1:
            case 2:
            case 3:
                return FillTendency.GETTING_FULL;
            case 5:
            case 6:
            case 7:
                return FillTendency.FREEING_UP;
            default:
                return FillTendency.UNKNOWN;
        }
    }

    public static final FillState toStorageStatus(PoiAttributes.StorageEvent event) {
        // Also by ordinal: 1 gives FULL, 3 gives VACANT, and every other value gives UNKNOWN.
        switch (event.ordinal()) {
            case 1:
                return FillState.FULL;
            case 3:
                return FillState.VACANT;
            default:
                return FillState.UNKNOWN;
        }
    }

    @SuppressWarnings("deprecation")
    public static Observable<Location2> loadResults(TaskContext taskContext, GeoPoint position, final int radiusInMeters) {
        // Each task context state is switched to the stream from BooleanSwitchMapper, which
        // replaces the previous one. Only the first emission is kept; it must be iterable and is
        // flattened into single items delivered on the Android main thread.
        return TaskStateObservableKt.observeTaskContextState(taskContext)
                .switchMap(new BooleanSwitchMapper(taskContext, position, radiusInMeters))
                .take(1L)
                .flatMap(results -> Observable.fromIterable((Iterable<?>) results)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
