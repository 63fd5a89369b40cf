package com.obsatro.navui.appkit.action;

/**
 * Start the drive to special location without the route preview screen
 */
public interface StartNavigateSpecialLocationNoPreviewAction extends AppAction {
}
