package com.obsatro.navui.appkit.action;

import app.map.cache.MapCacheStore;
import app.map.cache.MapIconCache;
import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Start Update Address Action.
 */
public interface StartUpdateAddressAction extends ActionHost {
    
    /**
     * Key to be used to indicate the contact provider id.
     */
    public static final ActionKey<String> contactProviderIdKey = new ActionKey<String>(String.class, "CONTACT_PROVIDER_ID_KEY");

    /**
     * Key to be used to indicate the search item to be updated.
     */
    public static final ActionKey<MapIconCache> searchItemKey = new ActionKey<MapIconCache>(MapIconCache.class, "SEARCH_ITEM_KEY");

    /**
     * Key to be used to indicate the search address.
     */
    public static final ActionKey<MapCacheStore> searchAddressKey = new ActionKey<MapCacheStore>(MapCacheStore.class, "SEARCH_ADDRESS_KEY");

}
