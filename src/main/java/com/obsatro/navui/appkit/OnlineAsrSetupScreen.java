package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/** OnlineAsrSetupScreen's model. */
public interface OnlineAsrSetupScreen extends ScreenComponent {

}
