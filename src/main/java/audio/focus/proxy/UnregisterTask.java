/*
 * Handles an unregistration request: execute removes the source proxy from the manager's registry
 * and then from one of its stacks. It returns 101 after a registry removal, 102 when that removal
 * finds no entry, and -101 when the proxy was not registered. No client is notified.
 */
package audio.focus.proxy;

/** Handles unregistration requests */
public class UnregisterTask extends AudioRequest {

    public UnregisterTask(final SourceProxy source, final SourceFocusManager sourceManager) {
        super(RequestType.UNREGISTER, source, sourceManager);
    }

    @Override
    public final int execute() {
        int returnValue = -101;
        if (sourceManager.isRegistered(source)) {
            // Returns 102 only if the entry disappears between isRegistered and unregisterProxy,
            // because the two calls take the registry monitor separately.
            if (sourceManager.unregisterProxy(source)) {
                boolean isRemoved = false;
                /* Remove from the interrupt stack first */
                synchronized (sourceManager.lock) {
                    if (sourceManager.interruptStack.removeProxy(source)) {
                        isRemoved = true;
                    }
                }
                // The main stack is searched only when the interrupt stack held no entry, so a
                // proxy on both stacks keeps its main-stack entries. removeProxy drops every equal
                // entry from the stack it searches.
                if (!isRemoved) {
                    /* Otherwise remove from the main stack */
                    synchronized (sourceManager.lock) {
                        if (sourceManager.mainStack.removeProxy(source)) {
                            isRemoved = true;
                        }
                    }
                }
                /* No notification is sent on unregistration */
                returnValue = 101;
            } else {
                returnValue = 102;
            }
        } else {
            returnValue = -101;
        }

        return returnValue;
    }

}
