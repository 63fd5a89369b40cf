/*
 * Tracks running operations in a synchronized set. start adds the operation, installs a finished
 * callback that removes it, and then asks the profile manager for the active profile; that
 * callback leads to execute.
 */
package app.savedplaces.operation;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Helper class to manage concurrent operations that queue onto an OperationHandler.
 */
public final class OperationQueue {

    public final Set<Operation> operations = Collections.synchronizedSet(new HashSet<Operation>());

    public final void start(final Operation operation) {
        operations.add(operation);
        // Installed before the profile is requested, so it is in place by the time finish posts
        // FinishOperation.
        operation.finishedCallback = new Operation.Callback2(){
            @Override
            public final void onFinished() {
                operations.remove(operation);
            }

        };
        operation.profileManager.getActiveProfile(new ActiveProfileCallback(operation));
    }
}
