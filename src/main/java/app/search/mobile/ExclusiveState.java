/*
 * Holds one enum value and changes it only through compare-then-set transitions. Every read and
 * transition synchronizes on lock. A successful transition calls the optional listener with the
 * old and new values while the lock is still held, so a slow listener delays every other caller.
 */
package app.search.mobile;

import app.contacts.search.sync.StateChangeListener;

import java.util.EnumSet;

public final class ExclusiveState<T extends Enum<T>> {
    public final Object lock = new Object();
    public T state;
    public StateChangeListener listener = null;

    public ExclusiveState(T initial) {
        this.state = initial;
    }

    public final boolean isInSet(EnumSet<T> test) {
        Object lock = this.lock;
        synchronized (lock) {
            return test.contains(this.state);
        }
    }

    public final boolean isCurrent(T test) {
        Object lock = this.lock;
        synchronized (lock) {
            return test.equals(state);
        }
    }

    public final boolean transition(T expected, T update) {
        Object lock = this.lock;
        synchronized (lock) {
            // Moving to the value already held is refused. For example, with state A,
            // transition(A, A) returns false and no listener fires. state must be non-null here,
            // since equals is called on it.
            if (state.equals(update)) return false;
            if (state.equals(expected)) {
                ExclusiveState.this.state = update;
                StateChangeListener listener = ExclusiveState.this.listener;
                if (listener != null) {
                    listener.onStateChanged(expected,  update);
                }
                return true;
            }
            return false;
        }
    }

    public final boolean transitionIfIn(EnumSet<T> check, T update) {
        Object lock = this.lock;
        synchronized (lock) {
            if (state.equals(update)) return false;
            // Unlike transition, any state in the set may be left, so the listener receives the
            // actual previous state.
            if (check.contains(state)) {
                T oldState = ExclusiveState.this.state;
                ExclusiveState.this.state = update;
                StateChangeListener listener = ExclusiveState.this.listener;
                if (listener != null) {
                    listener.onStateChanged(oldState,  update);
                }
                return true;
            }
            return false;
        }
    }
}
