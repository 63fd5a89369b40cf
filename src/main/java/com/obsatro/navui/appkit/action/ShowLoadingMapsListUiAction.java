package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Request to change the application UI and show 'loading maps list' screen.
 */
public interface ShowLoadingMapsListUiAction extends ActionHost {

    /**
     * Natural extensibility: the action knows what it requires to perform predefined behaviour, but
     * it should not command the client of the action to enforce this behaviour.
     *
     * @return map object or null if not applicable in the current context.
     */
    Object getContent();
}
