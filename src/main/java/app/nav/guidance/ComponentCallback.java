/*
 * Adapts a task state callback to a NavigationComponent. Index 0 reports the owner as active and
 * index 1 as inactive, both through NavigationComponent.notifyListeners, so one class serves both
 * callbacks the component gives its status tracker.
 */
package app.nav.guidance;

import app.data.ValueConsumer;

/**
 * Task state callback that marks the owning component as active (index 0)
 * or inactive (index 1).
 */
public final class ComponentCallback<T> implements ValueConsumer {

    public final int index;
    public final Object owner;

    @Override
    public final void accept(Object value) {
        switch (index) {

            case 0: {
                NavigationComponent.notifyListeners((NavigationComponent) owner, true);
                break;
            }
            case 1: {
                NavigationComponent.notifyListeners((NavigationComponent) owner, false);
                break;
            }
            default:
                throw null;
        }
    }

    public ComponentCallback(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }
}
