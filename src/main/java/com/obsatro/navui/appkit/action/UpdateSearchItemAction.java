package com.obsatro.navui.appkit.action;

import app.map.cache.MapCacheStore;
import app.map.cache.MapIconCache;
import app.core.Location2;
import app.action2.ActionKey;

/**
 * Action which updates a search item.
 */
public interface UpdateSearchItemAction extends ObservableAction {

    /** Available update operations. */
    public enum UpdateVerb {
        /**
         * Update the existing address.
         */
        UPDATE_EXISTING_ADDRESS,
        /**
         * Add a new address.
         */
        ADD_NEW_ADDRESS,
        /**
         * Hide the addresses.
         */
        HIDE_ADDRESSES
    }

    /** The location of the item. */
    public static final ActionKey<Location2> locationKey = new ActionKey<Location2>(Location2.class, "LOCATION_KEY");

    /**
     * Key to be used for connecting the search item which needs to be updated.
     */
    public static final ActionKey<MapIconCache> searchItemKey = new ActionKey<MapIconCache>(MapIconCache.class, "SEARCH_ITEM_KEY");

    /**
     * Get the {@link MapIconCache} associated with this action.
     * @return The {@link MapIconCache}.
     */
    public MapIconCache getSearchItem();

    /**
     * Key to be used for connecting the provider manager.
     */
    public static final ActionKey<Object> providerManagerKey = new ActionKey<Object>(Object.class, "PROVIDER_MANAGER_KEY");

    /**
     * Key to be used for connecting the type of update operation which is to be performed.
     */
    public static final ActionKey<UpdateVerb> updateVerbKey = new ActionKey<UpdateVerb>(UpdateVerb.class, "UPDATE_VERB_KEY");

    /**
     * Key to be used for connecting the address which is to be updated.
     */
    public static final ActionKey<MapCacheStore> updateAddressKey = new ActionKey<MapCacheStore>(MapCacheStore.class, "UPDATE_ADDRESS_KEY");
}
