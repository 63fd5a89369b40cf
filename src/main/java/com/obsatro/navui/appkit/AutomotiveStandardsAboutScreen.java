/*
 * Declares a ScreenComponent subtype with no methods, constants or nested types.
 */
package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

public interface AutomotiveStandardsAboutScreen extends ScreenComponent {
}
