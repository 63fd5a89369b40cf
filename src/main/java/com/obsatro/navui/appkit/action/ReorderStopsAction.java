package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

import java.util.List;

/**
 * UI action that reorders route stops.
 */
public interface ReorderStopsAction extends ActionHost {

    /**
     * Selected list key.
     */
    ActionKey<List> selectedListKey = new ActionKey<>(List.class, "LOCATION_LIST_SELECTED_KEY");

    /**
     * Original list key.
     */
    ActionKey<List> originalListKey = new ActionKey<>(List.class, "LOCATION_LIST_ORIGINAL_KEY");
}
