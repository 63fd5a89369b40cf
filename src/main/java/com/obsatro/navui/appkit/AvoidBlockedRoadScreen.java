package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * Use this screen if there is an alternative route available that avoids the road that causes a
 * blocked road event.
 */
public interface AvoidBlockedRoadScreen extends ScreenComponent {
}
