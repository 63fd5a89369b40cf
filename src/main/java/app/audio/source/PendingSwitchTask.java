/*
 * Checks on one pending source-switch request of a SourceManagerProxy when it runs. If that
 * request is still at the head of the owner's pending queue and marked in progress, it is left
 * alone. Otherwise the request is removed and the owner is given a false result for its call.
 */
package app.audio.source;

import app.util.DebugFlags;

public class PendingSwitchTask implements Runnable {
    public final SourceManagerProxy owner;
    public final SourceManagerProxy.PendingRequest switchEntry;

    public PendingSwitchTask(SourceManagerProxy owner_, SourceManagerProxy.PendingRequest switchEntry_) {
        this.owner = owner_;
        this.switchEntry = switchEntry_;
    }

    @Override // java.lang.Runnable
    public void run() {
        SourceManagerProxy.PendingRequest currentPendingSwitch = this.owner.pendingRequests.peek();
        if (this.switchEntry.equals(currentPendingSwitch) && this.switchEntry.inProgress) {
            if (DebugFlags.DEBUG_UI) {
                this.switchEntry.call.method.toString();
            }
        } else if (this.owner.pendingRequests.remove(this.switchEntry)) {
            if (DebugFlags.DEBUG_SWITCH) {
                this.switchEntry.call.method.toString();
            }
            this.owner.notifyResult(this.switchEntry.call, false);
        }
    }
}
