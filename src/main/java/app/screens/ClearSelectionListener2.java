/*
 * Menu listener that, when its item updates, clears the selection on every row of the owning
 * routes list, drops the stored selected positions and schedules a screen update.
 */
package app.screens;

import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;

public final class ClearSelectionListener2 implements MenuListener {
    public final MyRoutesListScreen owner;

    public ClearSelectionListener2(MyRoutesListScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemUpdated(MenuItem menuItem) {
        MyRoutesListScreen owner = this.owner;
        int i = 0;

        while (i < owner.listAdapter.getCount()) {
            owner.navListView.setItemSelected(i, false);
            i++;
        }

        owner.selectedPositions = null;
        owner.scheduleUpdate();
    }
}
