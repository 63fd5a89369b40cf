package app.map.selection;

import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import java.util.List;

import m0.a.y;

import o0.v.c.k;

/**
 * Forwards map lists sent from Task Kit to the emitter.
 */
public final class MapSelectionListener implements MapSelectionTask.SelectionListener {
    public final y emitter;

    @Override
    public void onSelectionUpdated(List<MapSelectionItem> mapList,
                                   MapSelectionTask.SelectionListener.UpdateType type) {
        // Null lists or types fail here before anything is emitted.
        k.e(mapList, "mapList");
        k.e(type, "type");
        // Each update is forwarded whole; the update type is not passed on.
        emitter.e(mapList);
    }

    @Override
    public void onSelected(MapSelectionItem item) {
        // Nothing to do
    }

    public MapSelectionListener(y emitter) {
        this.emitter = emitter;
    }
}
