/*
 * Action that, when executed, removes one scale-change listener from a MapScaleView's listener
 * collection; both are fixed at construction.
 */
package app.nav.ui;

import app.util.Action;

public final class ListenerRemover2 implements Action {

    public final MapScaleView owner;

    public final MapScaleView.ScaleChangeListener listener;

    public ListenerRemover2(MapScaleView owner, MapScaleView.ScaleChangeListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        this.owner.listeners.remove(this.listener);
    }
}
