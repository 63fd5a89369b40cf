/*
 * Ignores the value it receives and calls processQueue on the held UpdateQueue, so any emitted
 * value triggers that call.
 */
package app.mapupdate;

import app.data.ValueConsumer;

public final class UpdateFinishedConsumer implements ValueConsumer {
    public final UpdateQueue manager;

    public UpdateFinishedConsumer(UpdateQueue manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object o) {
        this.manager.processQueue();
    }
}
