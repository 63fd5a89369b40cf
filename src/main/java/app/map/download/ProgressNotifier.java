/*
 * Consumer handed to UpdateNode.traverse that sends a DOWNLOAD/PROGRESS update for each node. The
 * update goes to the listeners that findListeners picks for the node and carries the node's
 * average product progress from getAverageProgress.
 */
package app.map.download;

import app.map.update.UpdateNode;
import app.data.ValueConsumer;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import java.util.List;

public final class ProgressNotifier implements ValueConsumer {
    public final RegionDownloadManager owner;

    @Override
    public final void accept(Object value) {
        UpdateNode node = (UpdateNode) value;
        RegionDownloadManager manager = this.owner;
        // Null nodes and nodes whose listener list is missing or empty are skipped, so no average
        // is computed for them.
        if (node != null) {
            List<MapRegionTaskListeners.RequestListener> findListeners = manager.findListeners(node);
            if (findListeners != null && (!findListeners.isEmpty())) {
                // The average is computed once per node, so every listener of that node receives
                // the same value.
                int averageProgress = manager.getAverageProgress(node);
                for (MapRegionTaskListeners.RequestListener requestListener : findListeners) {
                    requestListener.onRequestProgress(node, MapManagementTask.MapTask.DOWNLOAD, MapRegionTaskListeners.TaskStatus.PROGRESS, averageProgress);
                }
            }
        }
    }

    public ProgressNotifier(RegionDownloadManager manager) {
        this.owner = manager;
    }
}
