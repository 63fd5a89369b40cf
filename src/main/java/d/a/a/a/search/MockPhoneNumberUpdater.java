/*
 * Rebuilds a results adapter from the provider's mock entries when run. It clears the adapter and,
 * for a non-null query, gives each entry a phone number, lets the provider's model handlers fill a
 * result model and adds a search item; the adapter is notified in either case, so a null query
 * leaves an empty list shown.
 */
package d.a.a.a.search;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.core.result.RouteRequest;
import app.search.provider.SearchParams;
import app.search.adapter.SearchAdapter;

public final class MockPhoneNumberUpdater implements Runnable {
    public final SearchProvider adapterList;
    public final SearchAdapter searchResults;
    public final RouteRequest query;

    public MockPhoneNumberUpdater(SearchProvider poiModel, SearchAdapter results,
                           RouteRequest query) {
        this.adapterList = poiModel;
        this.searchResults = results;
        this.query = query;
    }

    @Override
    public void run() {
        searchResults.clear();
        if (query != null) {
            // Each mock entry gets a fake phone number made of its index and the query.
            for (int i = 0; i < adapterList.searchResults.size(); i++) {
                SearchParams entry = (SearchParams) adapterList.searchResults.get(i);
                // For example, entry 2 with the query label "cafe" gets "2 cafe".
                String phoneNumber = "" + i + " " + query.getLabel();
                entry.values.put("com.obsatro.navui.sigappkit.search.MOCK_PHONE_NUMBER_KEY", phoneNumber);
                BaseModel model = new BaseModel<>(NavSearchResultView.SearchResultProperty.class);
                // The handlers fill the model before the item is created from it.
                adapterList.modelHandlers.onItemSelected(entry, model);
                searchResults.createSearchItem(entry, model, NavSearchResultView.class);
            }
        }
        searchResults.notifyDataSetChanged();
    }

}
