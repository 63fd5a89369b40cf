/*
 * Declares an empty ScreenComponent subtype with nothing added to it.
 */
package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

public interface WhatsNewScreen extends ScreenComponent{
}
