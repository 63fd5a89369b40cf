/*
 * Releases the owner's map management task when run, serving as the disposal action of a region
 * batch subscription.
 */
package app.mapregions;

public final class TaskRunnable implements Runnable {
    public final RegionTaskBase owner;

    public TaskRunnable(RegionTaskBase owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.mapManagementTask.release();
    }
}
