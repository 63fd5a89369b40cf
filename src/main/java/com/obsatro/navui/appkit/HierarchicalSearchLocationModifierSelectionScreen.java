/*
 * Declares a ScreenComponent subtype with no members, constants or nested types.
 */
package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

public interface HierarchicalSearchLocationModifierSelectionScreen extends ScreenComponent {

}
