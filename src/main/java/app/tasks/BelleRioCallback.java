/*
 * Forwards a simulation event to the listeners of the enclosing BelleRioTaskImpl. accept casts the
 * received value to SimulationEvents, wraps it with the stored SimulationState, the sequence
 * number and the task's listener set in a StateChangeEvent, and hands that event to the task's
 * notifyListener.
 */
package app.tasks;

import com.obsatro.navui.taskkit.bellerio.BelleRioTask;

import app.data.ValueConsumer;

public final class BelleRioCallback implements ValueConsumer {
    public final BelleRioTaskImpl.StateListener owner;
    public final BelleRioTask.SimulationState listener;
    public final short sequence;

    public BelleRioCallback(final BelleRioTaskImpl.StateListener owner, final BelleRioTask.SimulationState listener, final short sequence) {
        this.owner = owner;
        this.listener = listener;
        this.sequence = sequence;
    }

    @Override
    public final void accept(final Object value) {
        BelleRioTaskImpl.StateListener owner = this.owner;
        final BelleRioTask.SimulationState listener = this.listener;
        final short newValue = this.sequence;
        // The cast throws ClassCastException if this consumer is ever fed something other than a
        // SimulationEvents.
        final BelleRioTask.SimulationEvents event = (BelleRioTask.SimulationEvents)value;

        BelleRioTaskImpl outer = owner.outer;
        outer.notifyListener(new BelleRioTaskImpl.StateChangeEvent(event, listener, newValue, outer.listeners));
    }
}
