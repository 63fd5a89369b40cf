/*
 * Holds one current MapSelectionItem that callers can read or clear. SelectionListeners hear of a
 * single selection, or of a list update flagged PENDING or COMPLETE.
 */
package com.obsatro.navui.taskkit.mapselection;

import app.core.MscContext;
import app.map.selection.MapSelectionItem;

import java.util.List;

public interface MapSelectionTask extends MscContext {
    void addSelectionListener(SelectionListener selectionListener);

    void clearSelection();

    MapSelectionItem getSelection();

    void removeSelectionListener(SelectionListener selectionListener);

    public interface SelectionListener {
        void onSelected(MapSelectionItem mapSelectionItem);

        void onSelectionUpdated(List<MapSelectionItem> list, SelectionState selectionState);

        public enum SelectionState {
            PENDING,
            COMPLETE
        }
    }
}
