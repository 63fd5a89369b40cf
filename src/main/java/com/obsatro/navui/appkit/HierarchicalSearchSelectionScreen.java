package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * HierarchicalSearchSelectionScreen's model.
 */
public interface HierarchicalSearchSelectionScreen extends ScreenComponent {

}
