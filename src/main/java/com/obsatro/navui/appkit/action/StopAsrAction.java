package com.obsatro.navui.appkit.action;

/**
 * Stops Asr.
 */
public interface StopAsrAction extends AppAction {

}
