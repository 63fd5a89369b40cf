package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * CertificationsScreen's model.
 */
public interface CertificationsScreen extends ScreenComponent {

}
