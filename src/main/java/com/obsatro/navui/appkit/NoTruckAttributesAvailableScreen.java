package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * NoTruckAttributesAvailableScreen's model.
 */
public interface NoTruckAttributesAvailableScreen extends ScreenComponent {
}
