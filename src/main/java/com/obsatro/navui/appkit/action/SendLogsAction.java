package com.obsatro.navui.appkit.action;

import android.net.Uri;

import app.action2.ActionHost;

/**
 * Bring up the send logs screen.
 */
public interface SendLogsAction extends ActionHost {
    /** Uri to address action. */
    Uri uri = Uri.parse("action://SendLogs");

}
