package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Action that starts a drive to a destination.
 */
public interface DriveToAction extends ActionHost {

}
