/*
 * Maps an update to a new list that holds that update followed by the queue's pending updates,
 * leaving the queue's own list unchanged.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import support.text.StringBuilders;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import app.data.Mapper;
import app.util.DebugFlags;

public final class PendingUpdatesCollector implements Mapper, Serializable {
    public final UpdateQueue queue;

    public PendingUpdatesCollector(UpdateQueue updateQueue) {
        this.queue = updateQueue;
    }

    @Override // app.data.Mapper
    public final Object apply(Object obj) {
        UpdateQueue queue = this.queue;
        BrareMexTask.Region update = (BrareMexTask.Region) obj;
        Objects.requireNonNull(queue);
        // Copying into a fresh ArrayList first means the insert at index 0 never mutates
        // queue.pendingUpdates. For pending [B, C] and update A, the result is [A, B, C].
        ArrayList list = new ArrayList<>(queue.pendingUpdates);
        list.add(0, update);
        if (DebugFlags.DEBUG) {
            String names = "";
            for (BrareMexTask.Region region : (ArrayList<BrareMexTask.Region>) list) {
                names = StringBuilders.newBuilder(names).append(region.getState().getName()).append(", ").toString();
            }
        }
        return list;
    }
}
