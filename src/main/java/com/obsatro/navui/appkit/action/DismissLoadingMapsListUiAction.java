package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Request to dismiss the 'loading maps list' UI.
 */
public interface DismissLoadingMapsListUiAction extends ActionHost {

    /**
     * Dismisses the 'loading maps list' UI.
     * @param map map object or null if not applicable in the current context.
     */
    void dismiss(Object map);
}
