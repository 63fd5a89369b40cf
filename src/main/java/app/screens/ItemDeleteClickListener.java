/*
 * Click listener bound to one stored item: a click passes the item's id to the outer list screen's
 * delete callback and then refreshes that screen.
 */
package app.screens;

import android.view.View;

import app.core.StoredItem;
import app.text.ClickListener;

public final class ItemDeleteClickListener implements ClickListener
{
    public final StoredItem item;
    public final ItemListScreen.ItemAdapterHolder adapterHolder;

    public ItemDeleteClickListener(final ItemListScreen.ItemAdapterHolder adapterHolder, final StoredItem item)
    {
        this.adapterHolder = adapterHolder;
        this.item = item;
    }

    @Override
    public final void onClick(final View view)
    {
        adapterHolder.outer.candidateManager.callback.onDeleteClick(item.getId());
        // The refresh comes after the callback, so the screen is redrawn only once the callback
        // has handled the id.
        adapterHolder.outer.refresh();
    }
}
