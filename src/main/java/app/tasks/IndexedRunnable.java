/*
 * Runnable that captures a progress forwarder and an index, so a later run calls the forwarder's
 * listener.onProgress with that fixed index.
 */
package app.tasks;

public final class IndexedRunnable implements Runnable {
    public final LocationSearchTaskImpl.ProgressForwarder group;
    public final int index;

    @Override
    public final void run() {
        LocationSearchTaskImpl.ProgressForwarder forwarder = this.group;
        int index = this.index;
        forwarder.listener.onProgress(index);
    }

    public IndexedRunnable(LocationSearchTaskImpl.ProgressForwarder progressForwarder, int i) {
        this.group = progressForwarder;
        this.index = i;
    }
}
