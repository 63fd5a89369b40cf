/*
 * When the grid model changes, reads the label visibility and stores it on the grid. It then
 * copies that visibility into the model of each child item, sets the grid's data-changed flag and
 * requests a new layout pass.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigGridView;
import com.obsatro.navui.viewkit.NavGridItemView;
import com.obsatro.navui.viewkit.NavGridView;

import app.navview.Visibility2;

/**
 * Updates all the grid children when the label visibility changes.
 */
public final class GridLabelsListener implements Model.Listener {
    public final SigGridView gridView;

    @Override
    public final void onChanged() {
        SigGridView gridView = this.gridView;

        gridView.labelVisibility = (Visibility2) gridView.model.getEnum(NavGridView.GridAttribute.LABELS_VISIBILITY);

        final int totalChildCount = gridView.getChildCount();
        // Items are fetched from the adapter by index from 0 up to the child count, so the adapter
        // must hold at least as many items as the grid has children.
        for (int i = 0; i < totalChildCount; i++) {
            NavGridItemView item = gridView.adapter.getItem(i);

            item.getModel().putEnum(NavGridItemView.GridItemAttribute.LABEL_VISIBILITY, gridView.labelVisibility);
        }

        // The flag is set only after every child model carries the new visibility.
        gridView.dataChanged = true;

        gridView.requestLayout();
    }

    public GridLabelsListener(SigGridView gridView) {
        this.gridView = gridView;
    }
}
