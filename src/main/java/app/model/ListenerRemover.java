/*
 * Releasable that undoes a model listener registration by removing the same key and listener pair;
 * ModelBindings creates one for each listener it adds.
 */
package app.model;

import com.obsatro.navui.core.Model;

import app.util.Releasable;

public final class ListenerRemover implements Releasable {
    public final Enum key;
    public final Model.Listener listener;
    public final ModelReader model;

    public ListenerRemover(ModelReader model, Enum key, Model.Listener listener) {
        this.model = model;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        this.model.removeModelChangedListener(this.key, this.listener);
    }
}
