package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * GenericDialogScreen's model.
 */
public interface GenericDialogScreen extends ScreenComponent {
}
