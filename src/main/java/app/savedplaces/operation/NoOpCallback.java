/*
 * Default finished callback that does nothing; it stays in place until OperationQueue installs its
 * own.
 */
package app.savedplaces.operation;

/**
 * Noop callback.
 */
public final class NoOpCallback implements Operation.Callback2 {

    public static final NoOpCallback instance = new NoOpCallback();

    @Override
    public void onFinished() {
        
    }
}
