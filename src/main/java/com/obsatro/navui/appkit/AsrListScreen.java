package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * AsrListScreen's model.
 */
public interface AsrListScreen extends ScreenComponent {
}
