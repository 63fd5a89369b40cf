package app.savedplaces.operation;

/**
 * A result handler that callbacks the listener of the operation.
 */
public final class FinishOperation implements Runnable {

    public final Operation operation;

    public FinishOperation(Operation operation) {
        this.operation = operation;
    }

    /**
     * Posted by Operation.finish, so the finished callback runs on the handler thread.
     */
    @Override
    public void run() {
        operation.finishedCallback.onFinished();
    }
}
