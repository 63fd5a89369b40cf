/*
 * Resets the screen host, removes the owner's callback from the owner's manager, then moves the
 * owner hook on with CONTINUE.
 */
package app.startup.hooks;

import app.analytics.control.Action;
import app.context.AppContext;
import app.reporting.ScreenHost;
import d.a.a.task.state.TaskAction;

/**
 * Closes the current screen, detaches the rate reminder listener and lets the rate reminder hook continue.
 */
public final class ContinueAfterCallback implements Action {

    public final AppContext appContext;
    public final GarlaRoHookProvider.GarlaRoHook owner;

    public ContinueAfterCallback(final GarlaRoHookProvider.GarlaRoHook owner, final AppContext appContext) {
        this.owner = owner;
        this.appContext = appContext;
    }

    @Override
    public final void invoke() {
        // The screen is reset and the callback removed before the state change, so the hook is
        // detached before anything that runs on CONTINUE.
        final GarlaRoHookProvider.GarlaRoHook owner = this.owner;
        this.appContext.getSystemPort().getViewModel(ScreenHost.class).reset();
        owner.garlaRoManager.removeAction(owner.garlaRoCallback);
        owner.setState(TaskAction.CONTINUE);
    }
}
