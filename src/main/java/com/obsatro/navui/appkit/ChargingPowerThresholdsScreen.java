package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * ChargingPowerThresholdsScreen's model.
 */
public interface ChargingPowerThresholdsScreen extends ScreenComponent {

}
