/*
 * Posted when a MultiFolderOperation has no destinations; it tells the listener that the lookup
 * succeeded with an empty, immutable list.
 */
package app.savedplaces.operation;

import java.util.Collections;

import app.core.Location2;

/**
 * A result that notifies no results are expected.
 */
public final class NotifyEmptyMulti implements Runnable {

    public final MultiFolderOperation owner;

    public NotifyEmptyMulti(MultiFolderOperation owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, Collections.<Location2>emptyList());
    }
}
