/*
 * Declares a ScreenComponent subtype that contributes no members of its own.
 */
package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

public interface EngineCompositionListScreen extends ScreenComponent {

}
