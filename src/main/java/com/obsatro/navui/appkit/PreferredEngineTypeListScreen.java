/*
 * Declares a screen model type that adds no members beyond ScreenComponent.
 */
package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

public interface PreferredEngineTypeListScreen extends ScreenComponent {
}
