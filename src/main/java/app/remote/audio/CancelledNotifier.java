/*
 * Main-thread callback posted when a task ends cancelled without failing; it reports the sound id
 * through onDone.
 */
package app.remote.audio;

// Callbacks
public final class CancelledNotifier implements Runnable {
    public final AudioDecodeTask task;

    public CancelledNotifier(AudioDecodeTask task) { this.task = task; }

    @Override public final void run() {
        task.listener.onDone(task.request.soundId);
    }
}
