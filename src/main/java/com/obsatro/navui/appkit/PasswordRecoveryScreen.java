package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * PasswordRecoveryScreen's model.
 */
public interface PasswordRecoveryScreen extends ScreenComponent {

}
