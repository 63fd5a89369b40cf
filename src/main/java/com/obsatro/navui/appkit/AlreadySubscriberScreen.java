package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * AlreadySubscriberScreen's model.
 */
public interface AlreadySubscriberScreen extends ScreenComponent {
}
