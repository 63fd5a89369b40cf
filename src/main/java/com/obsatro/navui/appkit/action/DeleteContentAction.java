package com.obsatro.navui.appkit.action;

import app.core.model.Content;
import app.action2.ActionHost;
import app.action2.ActionKey;

import java.util.List;

/**
 * UI Action for deleting given contents from given content type list.
 */
public interface DeleteContentAction extends ActionHost {

    /**
     * Action data key for list of contents to be deleted.
     */
    ActionKey<List> listToDeleteKey = new ActionKey<>(List.class, "LIST_TO_DELETE_KEY");

    /**
     * Action data key for content type.
     */
    ActionKey<Content.ContentType> contentTypeKey = new ActionKey<>(Content.ContentType.class, "CONTENT_TYPE_KEY");
}
