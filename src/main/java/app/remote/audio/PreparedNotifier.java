/*
 * Main-thread callback posted when a task begins work; it reports the sound id through the
 * listener's onStart.
 */
package app.remote.audio;

// Callbacks
public final class PreparedNotifier implements Runnable {
    public final AudioDecodeTask task;

    public PreparedNotifier(AudioDecodeTask task) { this.task = task; }

    @Override public final void run() {
        task.listener.onStart(task.request.soundId);
    }
}
