/*
 * Fills the display model of one search result row from a contact cache item. The outer class only
 * hands the theme's MapStoreHost kit to SearchKitHolder and keeps the AppContext.
 * SearchResultBinder does the work: it is called per key and writes the name, an icon file URI or
 * an address summary, depending on the key.
 */
package app.search.mobile;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.context.AppContext;
import app.map.cache.MapCacheStore;
import app.map.cache.MapIconCache;
import app.map.cache.MapStoreHost;
import app.search.adapter.ModelCallback;
import app.search.adapter.SearchItem;

import java.io.File;
import java.util.List;

public class NavSearchResultsBinder extends SearchKitHolder {
    public final AppContext owner;

    public NavSearchResultsBinder(AppContext appContext) {
        super(appContext.getTheme().getKit(MapStoreHost.class));
        this.owner = appContext;
    }

    public static final class SearchResultBinder implements ModelCallback<NavSearchResultView.SearchResultProperty, Object> {
        public final AppContext app;
        public final MapStoreHost searchAction;

        public SearchResultBinder(AppContext context, MapStoreHost search) {
            app = context;
            searchAction = search;
        }

        @Override
        public void onResult(Model<NavSearchResultView.SearchResultProperty> model, String key, Object value, SearchItem resultItem) {
            // The result item must be a MapIconCache. The value argument is not used, since each
            // branch reads from the item, and keys other than these three leave the model
            // unchanged.
            MapIconCache cache = (MapIconCache) resultItem;
            if (key.contentEquals("Name")) {
                model.putCharSequence(NavSearchResultView.SearchResultProperty.PRIMARY_TEXT, cache.getString(key));
            }
            if (key.contentEquals("Image path file")) {
                File file = cache.createIconFile(this.searchAction, MapIconCache.IconType.LIST_ICON);
                // When createIconFile returns null, no IMAGE_URI is set and the row keeps whatever
                // image it had.
                if (file != null) {
                    model.putString(NavSearchResultView.SearchResultProperty.IMAGE_URI, file.toURI().toString());
                }
            }
            if (key.contentEquals("Addresses")) {
                CharSequence addressText;
                List<MapCacheStore> addresses = (List<MapCacheStore>) cache.getObject("Addresses");
                // More than one address shows the shared "multiple" string, and exactly one shows
                // that address's one-line text. A missing or empty list shows the "no address"
                // string. For example, two addresses give the multiple string whatever their text.
                if (addresses != null && !addresses.isEmpty()) {
                    if (addresses.size() > 1) {
                        addressText = this.app.getSystemPort().getResources().getString(R.string.mobile_list_item_secound_line_multiple);
                    } else {
                        addressText = addresses.get(0).getString("One line text address");
                    }
                } else {
                    addressText = app.getSystemPort().getResources().getString(R.string.mobile_list_item_secound_line_no_address);
                }
                model.putCharSequence(NavSearchResultView.SearchResultProperty.SECONDARY_TEXT, addressText);
            }
        }
    }
}
