package com.obsatro.navui.appkit.action;

import app.map.cache.MapIconCache;
import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * UI Action that triggers adding an address.
 */
public interface StartAddAddressAction extends ActionHost {

    /**
     * Action data key for the search entity.
     */
    ActionKey<MapIconCache> searchItemKey = new ActionKey<>(MapIconCache.class, "SEARCH_ITEM_KEY");

    /**
     * Contact provider ID.
     */
    ActionKey<String> contactProviderIdKey = new ActionKey<>(String.class,
            "CONTACT_PROVIDER_ID_KEY");
}
