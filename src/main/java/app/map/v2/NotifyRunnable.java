/*
 * When run, it clears the CameraController's active operator by setting it to null.
 */
package app.map.v2;

public final class NotifyRunnable implements Runnable {

    public final CameraController owner;

    public NotifyRunnable(CameraController owner){
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.setActiveOperator(null);
    }
}
