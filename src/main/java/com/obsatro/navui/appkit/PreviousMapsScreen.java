/*
 * Declares an empty ScreenComponent subtype that contributes no behaviour of its own.
 */
package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

public interface PreviousMapsScreen extends ScreenComponent {

}
