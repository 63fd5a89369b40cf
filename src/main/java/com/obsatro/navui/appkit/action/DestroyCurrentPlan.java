package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * tear down the current route plan.
 */
public interface DestroyCurrentPlan extends ActionHost {

}
