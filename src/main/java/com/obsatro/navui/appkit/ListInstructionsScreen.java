package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * ListInstructionsScreen's model.
 */
public interface ListInstructionsScreen extends ScreenComponent {

}
