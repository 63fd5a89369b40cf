package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * UI action that sets special location (e.g. Home, Work, Setup Home, Change Home etc.)
 */
public interface SetSpecialLocationAction extends ActionHost {
    /**
     * Default value shared by implementations of this action.
     */
    int defaultValue = 0;
}
