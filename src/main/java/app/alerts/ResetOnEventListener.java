/*
 * Resets the controller's maps update monitor and clears its cached maps result to Maybe.EMPTY
 * whenever a value arrives. The value is cast to TaskContext and otherwise ignored, so another
 * type makes the cast fail.
 */
package app.alerts;

import app.core.TaskContext;
import app.data.Maybe;
import app.data.ValueConsumer;

public final class ResetOnEventListener implements ValueConsumer {
    public final BrareMexController controller;

    public ResetOnEventListener(BrareMexController brareMexController) {
        this.controller = brareMexController;
    }

    @Override
    public final void accept(Object obj) {
        BrareMexController brareMexController = this.controller;
        TaskContext taskContext = (TaskContext) obj;
        brareMexController.mapsUpdateMonitor.reset();
        brareMexController.mapsResult = Maybe.EMPTY;
    }
}
