package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Used to do something when an ETA panel is longpressed.
 */
public interface PerformETAPanelLongClickAction extends ActionHost {
}
