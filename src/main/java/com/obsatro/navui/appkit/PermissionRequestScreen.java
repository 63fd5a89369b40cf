package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * PermissionRequestScreen's model.
 */

public interface PermissionRequestScreen extends ScreenComponent {

}
