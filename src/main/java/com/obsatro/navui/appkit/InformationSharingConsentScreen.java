package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * InformationSharingConsentScreen's model.
 */
public interface InformationSharingConsentScreen extends ScreenComponent {
}
