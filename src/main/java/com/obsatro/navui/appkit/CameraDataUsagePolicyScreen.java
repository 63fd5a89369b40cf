/*
 * Declares a screen model type that only inherits the ScreenComponent contract.
 */
package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

public interface CameraDataUsagePolicyScreen extends ScreenComponent {
}
