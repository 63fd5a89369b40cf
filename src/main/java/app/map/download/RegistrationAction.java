package app.map.download;

import app.util.Action;

import java.util.List;

/**
 * Release action: clears the given listener list (kind 0) or removes the BrareMex callback of the
 * given controller (kind 1).
 */
public final class RegistrationAction implements Action {

    /**
     * 0 clears a list, 1 removes the BrareMex callback; any other value throws from execute.
     */
    public final int kind;

    public final Object target;

    public RegistrationAction(int kind, Object target) {

        this.kind = kind;
        this.target = target;

    }

    @Override
    public final void execute() {
        switch (this.kind) {
        case 0:
            {
                 ((List)this.target).clear();
                break;
            }
        case 1:
            {
                MapUpdateController controller;
                controller = ((MapUpdateController)this.target);
                // The target must be a MapUpdateController whose task and callback are already
                // set.
                controller.brareMexTask.removeListener(controller.brareMexCallback);
                break;
            }
        default:
            // Throwing null raises a NullPointerException for an unknown kind.
            throw null;
        }
    }

}
