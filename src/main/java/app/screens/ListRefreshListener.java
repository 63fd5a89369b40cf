/*
 * Menu listener that, on any item update, marks as selected every row of the
 * DeletePlacesController's list whose adapter item has a non-null tag, then has the controller
 * refresh its selection state.
 */
package app.screens;

import app.context.ListItemHolder;
import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;

public final class ListRefreshListener implements MenuListener {
    public final DeletePlacesController screen;

    @Override
    public final void onItemUpdated(MenuItem m) {
        for ( int i = 0; i < this.screen.adapter.getCount(); i++) {
            ListItemHolder selectedItem = this.screen.adapter.getItem(i);
            // Rows with a null tag are not deselected here.
            if (selectedItem.getTag() != null) {
                this.screen.listView.setItemSelected(i, true);
            }
        }
        this.screen.updateSelectionState();
    }

    public ListRefreshListener(DeletePlacesController controller) {
        this.screen = controller;
    }
}
