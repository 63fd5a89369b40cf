/*
 * Forwards a click to the item's button through callOnClick, which runs only the button's own
 * click listener, with no sound and no accessibility event.
 */
package app.mapview.animation;

import android.view.View;

import com.obsatro.navui.sigmapviewkit.SigMapListMapItem;

public final class ListItemClickListener implements View.OnClickListener {
    public final SigMapListMapItem listMapItem;

    public ListItemClickListener(SigMapListMapItem listMapItem) {
        this.listMapItem = listMapItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.listMapItem.button.getView().callOnClick();
    }
}
