/*
 * Routes each map task result into a MapErrorTracker. An update error takes one of two paths. When
 * the tracker is enabled and the task is not QUERY_INSTALLED_MAPS, the error is shown directly,
 * throttled per error type. Otherwise it is stored as the tracker's last error and passed to every
 * registered error listener. A SUCCESS for the same task as the stored last error clears it, and
 * other non-error results change nothing.
 */
package app.maps.ui;

import android.os.SystemClock;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.data.Maybe;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.Iterator;
import java.util.Objects;

public final class MapUpdateErrorHandler implements MapManagementTask.MapTaskListener {

    public final MapErrorTracker state;

    public MapUpdateErrorHandler(MapErrorTracker mapErrorTracker) {
        this.state = mapErrorTracker;
    }

    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapTaskListener
    public final void onTaskResult(MapManagementTask.MapUpdateResult mapUpdateResult, MapManagementTask.MapTask mapTask) {
        MapErrorTracker mapErrorTracker = this.state;
        Objects.requireNonNull(mapErrorTracker);
        boolean mapUpdateError = MapManagementUtils.isUpdateError(mapUpdateResult);
        if (mapUpdateError) {
            if (DebugFlags.DEBUG_UI) {
                String message = "handleMapUpdateError error:" + mapUpdateResult + " ShowMapUpdateError:" + mapErrorTracker.enabled + " operation:" + mapTask;
            }
            if (mapErrorTracker.enabled && mapTask != MapManagementTask.MapTask.QUERY_INSTALLED_MAPS) {
                boolean show = true;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // With no timestamp stored, -30000 is used; elapsedRealtime is never negative, so
                // the difference is at least 30000 and a first occurrence is always shown.
                Long lastShown = Maybe.of(mapErrorTracker.errorTimestamps.get(mapUpdateResult)).getOrElse(Long.valueOf(-30000L));
                long timeDifference = Math.abs(elapsedRealtime - lastShown.longValue());
                // The same error is shown at most once every 30 seconds
                if (timeDifference < 30000) {
                    if (DebugFlags.DEBUG_UI) {
                        String message = "map update error " + mapUpdateResult + " occurred, not showing it (time difference: " + timeDifference + ")";
                    }
                    show = false;
                } else {
                    mapErrorTracker.errorTimestamps.put(mapUpdateResult, elapsedRealtime);
                }
                if (show) {
                    MapManagementUtils.showMapUpdateError(mapErrorTracker.appContext, mapUpdateResult);
                }
                return;
            }
            // lastError is one shared mutable record, so this overwrites the previous error and
            // operation.
            MapErrorTracker.MapErrorInfo mapErrorInfo = mapErrorTracker.lastError;
            mapErrorInfo.error = mapUpdateResult;
            mapErrorInfo.operation = mapTask;
            Iterator<MapErrorTracker.MapErrorListener> it = mapErrorTracker.listeners.iterator();
            while (it.hasNext()) {
                // Listeners receive the stored error, which here equals mapUpdateResult.
                it.next().onError(mapErrorTracker.lastError.error);
            }
            // The analytics event is recorded only on this listener path, not when the error is
            // shown directly.
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.MAPUPDATE_ERROR_SHOWN);
                return;
            }
            return;
        }
        if (DebugFlags.DEBUG_UI) {
            String message = "Clear last failed error:" + mapUpdateResult + " ShowMapUpdateError:" + mapErrorTracker.enabled + " operation:" + mapTask;
        }
        // A failure recorded for one operation stays when a different operation succeeds, and
        // non-error results other than SUCCESS never clear it.
        if (mapUpdateResult == MapManagementTask.MapUpdateResult.SUCCESS && mapErrorTracker.lastError.operation == mapTask) {
            if (DebugFlags.DEBUG_UI) {
                String message = "clearLastFailedMapOperationIfSuccessful : Clear last failed error:" + mapErrorTracker.lastError;
            }
            mapErrorTracker.clearError();
        }
    }
}
