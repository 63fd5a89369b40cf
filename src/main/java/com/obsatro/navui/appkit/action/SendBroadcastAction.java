package com.obsatro.navui.appkit.action;

/**
 * Sends a broadcast.
 */
public interface SendBroadcastAction extends AppAction {
}
