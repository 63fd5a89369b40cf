package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * PreferredPaymentProviderScreen's model.
 */
public interface PreferredPaymentProviderScreen extends ScreenComponent {

}
