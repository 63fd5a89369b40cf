/*
 * Cancels a map install in progress by flagging the presenter and asking its map management task
 * to refresh each region the presenter tracks.
 */
package app.maps.ui;

import android.view.View;

import com.obsatro.navui.mapviewkit.NavCircularProgressView;

import app.map.update.Product;
import app.text.ClickListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

/**
 * Click listener that cancels the pending map updates
 */
public final class CancelUpdateClickListener2 implements ClickListener {
    public final MapInstallProgressPresenter host;

    public CancelUpdateClickListener2(final MapInstallProgressPresenter host) {
        this.host = host;
    }

    @Override
    public final void onClick(final View view) {
        MapInstallProgressPresenter host = this.host;
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.MAP_UPDATES_CANCEL_MAP_UPDATE);
        }
        // Without a task, only the optional analytics event happens. With a task, the cancel flag
        // is set and the button is disabled before any region is refreshed.
        if (host.mapManagementTask != null) {
            host.cancelRequested = true;
            host.progressModel.putBoolean(NavCircularProgressView.CircularProgressProperty.ENABLE_BUTTON, false);

            for (Product region : host.mapRegions) {
                host.mapManagementTask.refreshMapInfo(region);
            }
        }
    }
}
