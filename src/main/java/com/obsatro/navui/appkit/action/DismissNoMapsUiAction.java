package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Request to change the application UI from 'no map'.
 */
public interface DismissNoMapsUiAction extends ActionHost {

    /**
     * Dismisses the 'no map' UI.
     *
     * @param map map object or null if not applicable in the current context.
     */
    void dismiss(Object map);
}
