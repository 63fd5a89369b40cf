package com.obsatro.navui.appkit.action;

import app.core.TaskContext;
import app.action2.ActionHost;

/**
 * Request to change the application UI to 'loading map'.
 */
public interface ShowLoadingMapUiAction extends ActionHost {

    /**
     * Natural extensibility: the action knows what it requires to perform predefined behaviour, but
     * it should not command the client of the action to enforce this behaviour.
     *
     * @return task object or null if not applicable in the current context.
     */
    Object getContent();

    /**
     * Shows the 'loading map' UI.
     */
    void show(TaskContext.LicenseStatus.LicenseInfo licenseInfo);
}
