/*
 * Static hooks for download-side map events. Each takes a MapDownloadListener together with the
 * affected Product or map lists. Every body is empty, so calls have no effect and any argument,
 * null included, is accepted.
 */
package app.map.update;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import java.util.List;

/**
 * Map notification hooks; all methods are no-ops.
 */
public final class MapNotifier {

    /**
     * The fromDump flag and both lists are accepted but unused.
     */
    public static void notifyMapsRefreshed(
            MapManagementTask.MapDownloadListener listener, List list,
            List treeView, boolean fromDump) {
    }

    public static void notifyMapStateChanged(
            MapManagementTask.MapDownloadListener listener, Product item,
            MapManagementTask.MapUpdateResult result) {
    }

    public static void notifyMapAdded(
            MapManagementTask.MapDownloadListener listener, Product item) {
    }

    public static void notifyMapRemoved(
            MapManagementTask.MapDownloadListener listener, Product item) {
    }

    public static void notifyMapUpdated(
            MapManagementTask.MapDownloadListener listener, Product updatedItem,
            MapManagementTask.MapUpdateResult packageUpdatesResult) {
    }

    public static void notifyMapSelected(
            MapManagementTask.MapDownloadListener listener,
            Product selection) {
    }

    /**
     * The percent value is neither range-checked nor used.
     */
    public static void notifyMapProgress(
            MapManagementTask.MapDownloadListener listener, Product item, int percent) {
    }
}
