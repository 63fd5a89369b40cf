/*
 * Declares an empty screen model type that only extends ScreenComponent.
 */
package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

public interface GarlaRoCanBeBetterScreen extends ScreenComponent {

}
