package com.obsatro.navui.appkit;

/**
 * NoGpsPlanRouteDialog's model.
 */
public interface NoGpsPlanRouteDialog extends AppDialog {

}
