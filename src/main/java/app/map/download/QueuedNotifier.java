/*
 * Consumer that reports a node as DOWNLOAD/QUEUED through the manager's notifyListeners.
 * onInstallCancelled passes it to traverse on each node that matches the cancelled product. It
 * reaches the manager through the RegionEventListener's manager field.
 */
package app.map.download;

import app.map.update.UpdateNode;
import app.data.ValueConsumer;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class QueuedNotifier implements ValueConsumer {
    public final RegionDownloadManager.RegionEventListener owner;

    @Override
    public final void accept(Object node) {
        this.owner.manager.notifyListeners((UpdateNode) node, MapManagementTask.MapTask.DOWNLOAD, MapRegionTaskListeners.TaskStatus.QUEUED);
    }

    public QueuedNotifier(RegionDownloadManager.RegionEventListener listener) {
        this.owner = listener;
    }
}
