package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Destroy intermediate plans.
 */
public interface DestroyIntermediatePlansAction extends ActionHost {

}
