/*
 * Observable value holder: setValue stores a new value and notifies listeners, and disposables
 * collects cleanup that execute() runs.
 */
package app.model;

import app.util.CompositeReleasable;
import app.util.Releasable;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class StateHolder<T> implements Releasable {
    /**
     * Copy-on-write list, so a listener may add or remove listeners while notification iterates
     * over a snapshot.
     */
    public final CopyOnWriteArrayList<StateListener> listeners = new CopyOnWriteArrayList<>();
    public final CompositeReleasable disposables = new CompositeReleasable();
    public T value;

    @FunctionalInterface
    public interface StateListener {
        void onChanged();
    }

    public StateHolder(T value) {
        this.value = value;
    }

    public final CopyOnWriteArrayList<StateListener> getListeners() {
        return this.listeners;
    }

    @Override // app.util.Releasable
    public void execute() {
        this.disposables.execute();
    }

    public final void setValue(T newValue) {
        // Compares with equals on the current value, so setting 5 while 5 is held changes nothing
        // and notifies no one.
        if (!this.value.equals(newValue)) {
            this.value = newValue;
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((StateListener) it.next()).onChanged();
            }
        }
    }
}
