/*
 * Main-thread callback posted when a task ends neither failed nor cancelled; it reports the sound
 * id through onStop.
 */
package app.remote.audio;

public final class CompletedNotifier implements Runnable {
    public final AudioDecodeTask task;

    public CompletedNotifier(AudioDecodeTask task) { this.task = task; }

    @Override public final void run() {
        task.listener.onStop(task.request.soundId);
    }
}
