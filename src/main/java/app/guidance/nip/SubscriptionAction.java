/*
 * Undoes any of the three registrations NextInstructionNip makes with one Action type. Kind 0
 * removes the distance listener from the instruction model, kind 1 removes the message listener
 * from the route task, and kind 2 removes a listener from a StateHolder's list.
 */
package app.guidance.nip;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.navigation.instruction.model.InstructionModel;
import app.model.StateHolder;
import app.util.Action;

/**
 * Removes a listener registered by {@link NextInstructionNip}; the kind selects which one.
 */
public final class SubscriptionAction implements Action {
    /**
     * Kinds 0 and 1 expect the target to be a NextInstructionNip and kind 2 a StateHolder; a wrong
     * pairing fails with ClassCastException when execute runs.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                ((NextInstructionNip) target).nextInstructionModel.removeModelChangedListener(
                        InstructionModel.InstructionProperty.NEXT_INSTRUCTION_DISTANCE, (Model.Listener) argument);
                break;
            case 1:
                ((NextInstructionNip) target).currentRouteTask.removeMessageListener(
                        (CurrentRouteTask.MessageListener) argument);
                break;
            case 2:
                StateHolder holder = (StateHolder) target;
                StateHolder.StateListener listener = (StateHolder.StateListener) argument;
                holder.listeners.remove(listener);
                break;
            default:
                // A kind outside 0 to 2 throws NullPointerException, but only when execute runs,
                // since the constructor checks nothing.
                throw null;
        }
    }

    public SubscriptionAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
