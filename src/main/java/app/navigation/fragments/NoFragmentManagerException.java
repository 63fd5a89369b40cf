package app.navigation.fragments;

/**
 * Signals that there is no fragment manager registered
 */
public class NoFragmentManagerException extends RuntimeException {
    /**
     * Thrown when an operation needs a fragment manager before one is attached or after teardown.
     */
    public NoFragmentManagerException() {
        super("There is no fragment manager registered. " +
                "Perhaps an operation is performed too soon, " +
                "or while the activity is being destroyed");
    }
}
