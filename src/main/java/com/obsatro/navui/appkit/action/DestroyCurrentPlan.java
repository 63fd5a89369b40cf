package com.obsatro.navui.appkit.action;

/**
 * tear down the current route plan.
 */
public interface DestroyCurrentPlan extends AppAction {

}
