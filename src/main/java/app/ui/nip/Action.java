package app.ui.nip;

/**
 * A callback with no arguments and no result.
 */
public interface Action {

    /**
     * Performs the action.
     */
    public void perform();
}
