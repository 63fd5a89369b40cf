/*
 * Main-thread callback posted when a task ends failed; it reports the sound id through the
 * listener's onError.
 */
package app.remote.audio;

public final class ErrorNotifier implements Runnable {
    public final AudioDecodeTask task;

    public ErrorNotifier(AudioDecodeTask task) { this.task = task; }

    @Override public final void run() {
        task.listener.onError(task.request.soundId);
    }
}
