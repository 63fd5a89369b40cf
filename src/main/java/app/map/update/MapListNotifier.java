package app.map.update;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import java.util.List;

/**
 * Map list notification hook; the method is a no-op.
 */
public final class MapListNotifier {

    /**
     * Callers may call this freely; nothing is sent to the callback.
     */
    public static void notifyMapListChanged(MapManagementTask.MapProductsListener callback, List maps,
                                            List treeView) {
    }
}
