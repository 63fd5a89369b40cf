package com.obsatro.navui.appkit.action;

/**
 * UI Action to save currently calculated route.
 */
public interface SaveRouteAction extends ObservableAction {
    /**
     * @return Returns true if route was successfully saved.
     */
    boolean isSaved();
}
