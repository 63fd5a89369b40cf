/*
 * Action whose only effect is removing the owner's taskContextObserver from the owner's taskKit
 * listeners.
 */
package app.alerts;

import app.util.Action;

public final class SettingsRefreshAction implements Action {

    public final HighwayModeController owner;

    public SettingsRefreshAction(HighwayModeController owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        HighwayModeController owner = this.owner;
        owner.taskKit.removeListener(owner.taskContextObserver);
    }
}
