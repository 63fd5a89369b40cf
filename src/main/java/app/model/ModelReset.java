/*
 * Releasable that clears a ViewWrapper's model by setting it to null.
 */
package app.model;

import app.navview.ViewWrapper;
import app.util.Releasable;

public final class ModelReset implements Releasable {
    public final ViewWrapper model;

    public ModelReset(ViewWrapper viewWrapper) {
        this.model = viewWrapper;
    }

    @Override
    public final void execute() {
        this.model.setModel(null);
    }
}
