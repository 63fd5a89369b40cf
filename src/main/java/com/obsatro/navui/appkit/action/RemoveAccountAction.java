package com.obsatro.navui.appkit.action;

/**
 * Remove currently authenticated Google Account from the device
 */
public interface RemoveAccountAction extends AppAction {
}
