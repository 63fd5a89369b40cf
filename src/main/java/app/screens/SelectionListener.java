/*
 * On a menu item update, marks every list row whose item has a non-null tag as selected, leaving
 * the other rows as they are, then copies the list view's selected positions into the owner and
 * schedules an update.
 */
package app.screens;

import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;

public final class SelectionListener implements MenuListener {

    public final MyRoutesListScreen owner;

    public SelectionListener(MyRoutesListScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onItemUpdated(MenuItem directive) {
        for (int i = 0; i < owner.listAdapter.getCount(); i++) {
            if (owner.listAdapter.getItem(i).getTag() != null) {
                owner.navListView.setItemSelected(i, true);
            }
        }
        owner.selectedPositions = owner.navListView.getSelectedItemPositions();
        owner.scheduleUpdate();
    }
}
