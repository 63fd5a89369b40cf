package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * HierarchicalAddressSearchScreen's model.
 */
public interface HierarchicalAddressSearchScreen extends ScreenComponent {

}
