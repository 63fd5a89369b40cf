package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * Notification's model.
 */
public interface NotificationScreen extends ScreenComponent {
}
