package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * A FreemiumBlockingScreen shows that something is locked and needs Premium to unlock.
 */
public interface FreemiumBlockingScreen extends ScreenComponent {

}
