/*
 * Leaves the sub menu's edit mode when the edit button is clicked. If the owner is not editing, it
 * stores 0 under the menu edit mode key and saves the menu order; otherwise the click does
 * nothing.
 */
package app.screens;

import android.view.View;

import app.text.ClickListener;

/**
 * Event listener for edit button.
 */
public final class MenuEditClickListener implements ClickListener
{
    public final SubMenuController owner;

    public MenuEditClickListener( final SubMenuController owner )
    {
        this.owner = owner;
    }

    @Override
    public void onClick( final View source )
    {
        if ( !owner.editing )
        {
            owner.stateStore.putInt( "com.obsatro.navui.pubsub.menu_edit_mode", 0 );
            owner.saveMenuOrder();
        }
    }
}
