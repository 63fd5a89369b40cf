package app.maps.ui;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavCircularProgressView;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.Product;
import app.text.ClickListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

/**
 * Functor implementing the [ClickListener] interface which will cancel a running map
 * update.
 */
public final class CancelUpdateClickListener implements ClickListener {

    public final Model model;

    public final MapDownloadProgressPresenter state;

    public CancelUpdateClickListener(Model model, MapDownloadProgressPresenter mapDownloadProgressPresenter) {
        this.model = model;
        this.state = mapDownloadProgressPresenter;
    }

    @Override
    public final void onClick(View view) {
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.MAP_UPDATES_CANCEL_MAP_UPDATE);
        }
        MapDownloadProgressPresenter mapDownloadProgressPresenter = this.state;
        MapManagementTask mapManagementTaskOrNull = mapDownloadProgressPresenter.mapManagementTask;
        // With no task there is nothing to cancel, so the button stays enabled and the cancelled
        // flag stays unset.
        if (mapManagementTaskOrNull == null) {
            boolean debugMap = DebugFlags.DEBUG_MAP;
            return;
        }
        // The flag is set and the button disabled before any cancel request, so they take
        // effect even if the region list is null or empty.
        mapDownloadProgressPresenter.downloadCancelled = true;
        this.model.putBoolean(NavCircularProgressView.CircularProgressProperty.ENABLE_BUTTON, false);
        Iterable regions = this.state.mapRegions;
        if (regions != null) {
            // Every region gets its own cancel request, in the iteration order of the
            // presenter's list.
            for (Product region : (Iterable<Product>) regions) {
                mapManagementTaskOrNull.refreshMapInfo(region);
            }
        }
    }
}
