/*
 * Declares a screen model type whose only additions are two nested enums, one for the selection
 * mode and one for the content filter.
 */
package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * ContentSelectionScreen's model.
 */
public interface ContentSelectionScreen extends ScreenComponent {
    enum ContentSelectionMode {
        BROWSE_AVAILABLE_FOR_DOWNLOAD,
        EDIT
    }

    enum ContentFilter {
        RECOMMENDED,
        AVAILABLE,
        ONLY_AVAILABLE
    }
}
