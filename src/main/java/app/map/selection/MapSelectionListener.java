/*
 * Completes a SingleEmitter with the map list from a selection update. The selection state passed
 * alongside is checked for null but otherwise ignored, and single-item selections are not
 * forwarded.
 */
package app.map.selection;

import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import java.util.List;

import io.reactivex.SingleEmitter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards map lists sent from Task Kit to the emitter.
 */
public final class MapSelectionListener implements MapSelectionTask.SelectionListener {
    public final SingleEmitter emitter;

    @Override
    public void onSelectionUpdated(List<MapSelectionItem> mapList,
                                   MapSelectionTask.SelectionListener.SelectionState type) {
        Intrinsics.checkNotNullParameter(mapList, "mapList");
        Intrinsics.checkNotNullParameter(type, "type");
        // A Single accepts only one success; later updates still call onSuccess, but the emitter
        // drops them.
        emitter.onSuccess(mapList);
    }

    @Override
    public void onSelected(MapSelectionItem item) {
        // Nothing to do
    }

    public MapSelectionListener(SingleEmitter emitter) {
        this.emitter = emitter;
    }
}
