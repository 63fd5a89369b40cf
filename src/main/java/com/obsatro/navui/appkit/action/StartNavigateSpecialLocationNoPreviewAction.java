package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Start the drive to special location without the route preview screen
 */
public interface StartNavigateSpecialLocationNoPreviewAction extends ActionHost {
}
