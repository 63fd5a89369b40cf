/*
 * Declares a screen model type with no members beyond those ScreenComponent defines.
 */
package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

public interface ExportScreen extends ScreenComponent {

}
