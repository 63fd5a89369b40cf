package app.maps.ui;

/**
 * Lets the apply-update listener refresh the apply progress screen that hosts it.
 */
public final class ResultHandlerAdapter implements MapUpdateListener.UpdateCallback {
    public final ApplyProgressController target;

    public ResultHandlerAdapter(final ApplyProgressController target) {
        this.target = target;
    }
}
