package com.obsatro.navui.appkit.action;

/**
 * UI Action to cancel route planning.
 */
public interface CancelRouteAction extends ObservableAction {

}
