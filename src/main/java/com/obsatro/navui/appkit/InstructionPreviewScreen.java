package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * InstructionPreviewScreen's model.
 */
public interface InstructionPreviewScreen extends ScreenComponent {

}
