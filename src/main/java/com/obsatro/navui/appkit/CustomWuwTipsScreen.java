package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * CustomWuwTipsScreen's model.
 */
public interface CustomWuwTipsScreen extends ScreenComponent {
}
