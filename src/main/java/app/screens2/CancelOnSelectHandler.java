/*
 * Cancels the task handle it is given, then sets the owner fragment's loadingDialog to
 * Maybe.NOTHING so that it no longer holds a dialog.
 */
package app.screens2;

import app.data.Maybe;
import app.data.ValueConsumer;
import app.task2.TaskHandle;

public final class CancelOnSelectHandler implements ValueConsumer {
    public final TomTomServicesScreenFragment owner;

    @Override
    public final void accept(Object o) {
        TomTomServicesScreenFragment owner = this.owner;
        ((TaskHandle) o).cancel();
        owner.loadingDialog = Maybe.NOTHING;
    }

    public CancelOnSelectHandler(TomTomServicesScreenFragment owner) {
        this.owner = owner;
    }
}
