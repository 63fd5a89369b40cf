package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * InformationSharingConsentResultScreen's model.
 */
public interface InformationSharingConsentResultScreen extends ScreenComponent {

}
