package com.obsatro.navui.appkit.action;

/**
 * Used to do something when an ETA panel is longpressed.
 */
public interface PerformETAPanelLongClickAction extends AppAction {
}
