/*
 * Declares a screen model type that adds nothing beyond ScreenComponent.
 */
package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

public interface CountrySelectionScreen extends ScreenComponent {

}
