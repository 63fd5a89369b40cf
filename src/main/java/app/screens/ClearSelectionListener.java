/*
 * Clears the place selection on the delete-places screen when the menu item updates. It unticks
 * every list row whose adapter item has a non-null tag, empties selectedPlaces, and then refreshes
 * the screen's selection state.
 */
package app.screens;

import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;

/**
 * Event listener for clear selection menu item.
 */
public final class ClearSelectionListener implements MenuListener
{
    public final DeletePlacesController screen;

    public ClearSelectionListener( final DeletePlacesController screen )
    {
        this.screen = screen;
    }

    @Override
    public void onItemUpdated( final MenuItem item )
    {
        for ( int i = 0; i < screen.adapter.getCount(); ++i )
        {
            if ( screen.adapter.getItem( i ).getTag() != null )
            {
                screen.listView.setItemSelected( i, false );
            }
        }
        screen.selectedPlaces.clear();
        screen.updateSelectionState();
    }
}
