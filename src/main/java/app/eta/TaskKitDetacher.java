/*
 * On execute, removes the stored listener from the navigatingActive holder of the given
 * EtaPanelPresenter2, as a teardown step for that subscription.
 */
package app.eta;

import app.model.StateHolder.StateListener;
import app.util.Action;

public final class TaskKitDetacher implements Action {

    public final EtaPanelPresenter2 taskKit;

    public final StateListener observer;

    public TaskKitDetacher(EtaPanelPresenter2 taskKit, StateListener observer) {
        this.taskKit = taskKit;
        this.observer = observer;
    }

    @Override
    public final void execute() {
        taskKit.navigatingActive.listeners.remove(observer);
    }

}
