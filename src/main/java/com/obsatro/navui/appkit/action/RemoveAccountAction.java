package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Remove currently authenticated Google Account from the device
 */
public interface RemoveAccountAction extends ActionHost {
}
