/*
 * Click handler that removes one banner item from a list adapter; despite their names, listeners
 * holds the adapter and listener holds the item to remove.
 */
package app.screens;

import android.view.View;

import app.text.ClickListener;

public final class RemoveListenerOnClick implements ClickListener {

    public final ListItemAdapter listeners;

    public final MyPlacesFragment.BannerItem listener;

    public RemoveListenerOnClick(ListItemAdapter listeners, MyPlacesFragment.BannerItem listener) {
        this.listeners = listeners;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listeners.remove(this.listener);
    }

}
