/*
 * Relays a recording-stopped signal to every RecordingListener in the owner TrackTaskImpl's
 * statusListeners. One onRecordingStopped delivery per listener is posted through postToListeners.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.TrackTask;

import app.core.ListenerSet;
import app.data.ValueConsumer;

public final class TrackListenerAdapter implements TrackTask.RecordingListener
{
    public final TrackTaskImpl owner;

    public TrackListenerAdapter(TrackTaskImpl owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onRecordingStopped()
    {
        TrackTaskImpl task = owner;
        ListenerSet<TrackTask.RecordingListener> listenerSet = task.statusListeners;
        // One method reference is built and reused for every listener in the loop.
        ValueConsumer<TrackTask.RecordingListener> consumer = TrackTask.RecordingListener::onRecordingStopped;

        for (TrackTask.RecordingListener listener : listenerSet) {
            task.postToListeners(listenerSet, listener, consumer);
        }
    }
}
