package com.obsatro.navui.appkit.action;

import com.obsatro.navui.appkit.ContentSelectionScreen;

import app.core.model.Content;
import app.context.FlowType;
import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * UI Action that asks to show the content selection screen.
 */
public interface LaunchContentScreenAction extends ActionHost {

    /**
     * Action data key for the content type (eq. tracks or routes).
     */
    ActionKey<Content.ContentType> contentTypeKey = new ActionKey<>(Content.ContentType.class, "CONTENT_TYPE_KEY");

    /**
     * Action data key for the flow mode type.
     */
    ActionKey<FlowType> flowModeKey = new ActionKey<>(FlowType.class, "FLOW_MODE_KEY");

    /**
     * Action data key for the content screen mode.
     */
    ActionKey<ContentSelectionScreen.ContentFilter> contentScreenModeKey = new ActionKey<>(
            ContentSelectionScreen.ContentFilter.class, "CONTENT_SCREEN_MODE_KEY");

    /**
     * Action data key for the display type.
     */
    ActionKey<ContentSelectionScreen.ContentSelectionMode> contentScreenDisplayModeKey = new ActionKey<>(
            ContentSelectionScreen.ContentSelectionMode.class, "CONTENT_SCREEN_DISPLAY_MODE_KEY");

}
