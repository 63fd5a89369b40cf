/*
 * Releasable that clears a control's model by setting it to null; ModelBindings tracks one per
 * bound control.
 */
package app.model;

import app.text.Control;
import app.util.Releasable;

public final class ModelControlReset implements Releasable {
    public final Control control;

    public ModelControlReset(Control control) {
        this.control = control;
    }

    @Override
    public final void execute() {
        this.control.setModel(null);
    }
}
