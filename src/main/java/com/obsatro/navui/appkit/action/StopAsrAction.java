package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Stops Asr.
 */
public interface StopAsrAction extends ActionHost {

}
