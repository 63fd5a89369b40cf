package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * AsrAllCommandsListScreen's model.
 */
public interface AsrAllCommandsListScreen extends ScreenComponent {
}
