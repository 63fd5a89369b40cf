package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * EvConstantSpeedConsumptionsScreen's model.
 */
public interface EvConstantSpeedConsumptionsScreen extends ScreenComponent {

}
