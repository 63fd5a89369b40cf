/*
 * Shared ActionKey constants for action params; interface fields are implicitly public static
 * final.
 */
package app.action2;

import com.obsatro.navui.appkit.SearchScreen;

public interface ActionKeys {

    /**
     * Keys match by type and name, so an equal key built elsewhere reaches the same map entry.
     */
    ActionKey<String> locationIdKey = new ActionKey<>(String.class, "LOCATION_ID_KEY");

    ActionKey<String> locationTypeKey = new ActionKey<>(String.class, "LOCATION_TYPE_KEY");

    ActionKey<String> locationNameKey = new ActionKey<>(String.class, "LOCATION_NAME_KEY");

    ActionKey<String> locationPersistKey = new ActionKey<>(String.class, "LOCATION_PERSIST_KEY");
    
    ActionKey<SearchScreen.SearchAction> searchScreenVerbKey = new ActionKey<>(SearchScreen.SearchAction.class, "SEARCH_SCREEN_VERB_KEY");
}
