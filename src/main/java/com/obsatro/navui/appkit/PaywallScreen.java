package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * PaywallScreen's model.
 */
public interface PaywallScreen extends ScreenComponent {

}
