package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Request to dismiss the 'loading map' UI.
 */
public interface DismissLoadingMapUiAction extends ActionHost {

    /**
     * Dismisses the 'loading map' UI.
     * @param map map object or null if not applicable in the current context.
     */
    void dismiss(Object map);
}
