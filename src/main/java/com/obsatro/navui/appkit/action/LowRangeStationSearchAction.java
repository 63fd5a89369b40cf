package com.obsatro.navui.appkit.action;

import android.net.Uri;

import app.action2.ActionHost;

/**
 * The action to find low-range compatible charging stations.
 */
public interface LowRangeStationSearchAction extends ActionHost {
    /** Uri to address action. */
    Uri uri = Uri.parse("action://LowRangeStationSearch");
}
