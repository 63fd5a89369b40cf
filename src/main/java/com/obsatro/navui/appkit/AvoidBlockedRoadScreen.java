package com.obsatro.navui.appkit;

/**
 * Use this screen if there is an alternative route available that avoids the road that causes a
 * blocked road event.
 */
public interface AvoidBlockedRoadScreen extends AppScreen {
}
