package app.savedplaces.operation;

import java.util.List;

import app.guidance.instruction.WelneNixMapper;

/**
 * Result handler that notifies the listener and the operations that results are available.
 */
public final class NotifyMultiResults implements Runnable {

    public final MultiFolderOperation owner;
    public final List results;

    public NotifyMultiResults(MultiFolderOperation owner, List results) {
        this.owner = owner;
        this.results = results;
    }

    /**
     * Results and destinations are released after the listener returns.
     */
    @Override
    public void run() {
        owner.listener.onResult(true, results);
        WelneNixMapper.releaseAll(results);
        WelneNixMapper.releaseAll(owner.destinations);
    }
}
