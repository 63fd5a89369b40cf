package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * PhoneCallNotificationScreen's model.
 */
public interface PhoneCallNotificationScreen extends ScreenComponent {

}
