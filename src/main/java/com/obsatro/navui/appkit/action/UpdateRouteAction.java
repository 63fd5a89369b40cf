package com.obsatro.navui.appkit.action;

/**
 * Computes new route when repeated short searches are conducted
 */
public interface UpdateRouteAction extends ObservableAction {
}
