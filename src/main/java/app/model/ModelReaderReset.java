/*
 * Releasable that clears a view's model reader by setting it to null; ModelBindings tracks one per
 * filtered view it binds.
 */
package app.model;

import com.obsatro.navui.viewkit.NavModelReaderView;

import app.util.Releasable;

public final class ModelReaderReset implements Releasable {
    public final NavModelReaderView view;

    public ModelReaderReset(NavModelReaderView view) {
        this.view = view;
    }

    @Override
    public final void execute() {
        this.view.setModelReader(null);
    }
}
