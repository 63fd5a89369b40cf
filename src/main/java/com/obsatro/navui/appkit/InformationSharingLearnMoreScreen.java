package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * InformationSharingLearnMoreScreen's model.
 */
public interface InformationSharingLearnMoreScreen extends ScreenComponent {
}
