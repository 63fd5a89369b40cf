/*
 * Declares a ScreenComponent subtype that carries no members of its own.
 */
package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

public interface FerryConnectionsLearnMoreScreen extends ScreenComponent {
}
