package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Sends a broadcast.
 */
public interface SendBroadcastAction extends ActionHost {
}
