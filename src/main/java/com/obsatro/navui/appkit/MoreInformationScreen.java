package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * MoreInformation's model.
 */
public interface MoreInformationScreen extends ScreenComponent {

}
