package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * AuthorizationChoiceScreen's model.
 */
public interface AuthorizationChoiceScreen extends ScreenComponent {

}
