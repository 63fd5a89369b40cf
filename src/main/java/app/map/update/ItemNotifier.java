/*
 * Static hooks for install-list events. Each takes a MapInstallListener together with the affected
 * Product, a list, a result or a percentage. Every method body is empty, so a call has no effect,
 * and all arguments, null included, are ignored.
 */
package app.map.update;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import java.util.List;

/**
 * Item notification hooks; all methods are no-ops.
 */
public final class ItemNotifier {

    public static void notifyListChanged(
            MapManagementTask.MapInstallListener callback, List items) {
    }

    /**
     * The MapUpdateResult is ignored like every other argument.
     */
    public static void notifyItemStateChanged(
            MapManagementTask.MapInstallListener callback, Product mapUpdateItem,
            MapManagementTask.MapUpdateResult result) {
    }

    public static void notifyItemRemoved(
            MapManagementTask.MapInstallListener callback, Product item) {
    }

    public static void notifyItemSelected(
            MapManagementTask.MapInstallListener callback, Product item) {
    }

    public static void notifyItemUpdated(
            MapManagementTask.MapInstallListener callback, Product updatedItem,
            MapManagementTask.MapUpdateResult packageUpdatesResult) {
    }

    public static void notifyItemDeselected(
            MapManagementTask.MapInstallListener callback, Product item) {
    }

    /**
     * The percent value is neither range-checked nor used.
     */
    public static void notifyItemProgress(
            MapManagementTask.MapInstallListener callback, Product mapUpdateItem, int percent) {
    }
}
