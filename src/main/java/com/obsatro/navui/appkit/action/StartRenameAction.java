package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Action used to start renaming a map element.
 * 
 */
public interface StartRenameAction extends ActionHost {

    /**
     * Key of the map element to be renamed that is to be connected to this action.
     */
    public static final ActionKey<Object> mapElementKey = new ActionKey<Object>(Object.class, "MAP_ELEMENT_KEY");
}
