/*
 * Runnable that hides a list map item's progress display by setting its SHOW_PROGRESS model
 * property to false when it runs.
 */
package app.mapview.animation;

import com.obsatro.navui.mapviewkit.NavListMapItem;
import com.obsatro.navui.sigmapviewkit.SigMapListMapItem;

public final class HideProgressRunnable implements Runnable {
    public final SigMapListMapItem listMapItem;

    public HideProgressRunnable(SigMapListMapItem listMapItem) {
        this.listMapItem = listMapItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listMapItem.model.putBoolean(NavListMapItem.ListMapItemProperty.SHOW_PROGRESS, false);
    }
}
