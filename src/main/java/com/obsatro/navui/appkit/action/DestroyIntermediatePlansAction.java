package com.obsatro.navui.appkit.action;

/**
 * Destroy intermediate plans.
 */
public interface DestroyIntermediatePlansAction extends AppAction {

}
