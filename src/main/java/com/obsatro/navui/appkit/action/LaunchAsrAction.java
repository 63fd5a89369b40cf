package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Launches Asr.
 */
public interface LaunchAsrAction extends ActionHost {

}
