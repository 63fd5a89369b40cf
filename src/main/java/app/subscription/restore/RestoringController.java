package app.subscription.restore;

/**
 * Lets the host drive the flow in step with its own lifecycle.
 */
public interface RestoringController {

    /**
     * Pauses the current phase until {@link #resume()} is called. Performs necessary cleanup.
     */
    public void pause();

    /**
     * Continues to progress through the phases of the flow. Any finished phases are completed during this call.
     */
    public void resume();

    /**
     * Starts the flow from the login phase.
     */
    public void startLogin();
}
