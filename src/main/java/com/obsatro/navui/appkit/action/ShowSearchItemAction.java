package com.obsatro.navui.appkit.action;

import app.map.cache.MapIconCache;
import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * UI action that shows search item.
 */
public interface ShowSearchItemAction extends ActionHost {

    /**
     * Search item key.
     */
    ActionKey<MapIconCache> searchItemKey = new ActionKey<>(MapIconCache.class, "SEARCH_ITEM_KEY");

}
