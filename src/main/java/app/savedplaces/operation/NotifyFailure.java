package app.savedplaces.operation;

import app.guidance.instruction.WelneNixMapper;

/**
 * A result handler that reports a failed search.
 * When there is a failure, the destinations are no longer needed and data is released.
 */
public final class NotifyFailure implements Runnable {

    public final SingleFolderOperation owner;

    public NotifyFailure(SingleFolderOperation owner) {
        this.owner = owner;
    }

    /**
     * Destinations are released after the listener is told of failure; the result is null.
     */
    @Override
    public void run() {
        owner.listener.onResult(false, null);
        WelneNixMapper.releaseAll(owner.destinations);
    }
}
