/*
 * Turns engine address records into search results for one session and reports house-number and
 * map-code findings back to that session. The constructor reads which search types the session's
 * location asks for. Each addSearchResult call then picks a result class by address type and
 * appends it to the shared holder's searchResults list. Types 1, 3 and 5 yield AddressSearchResult
 * and type 2 yields CitySearchResult. Type 6 is dropped and any other type throws.
 */
package app.search.session.processing;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.result.PlaceResult;
import app.task.listener.SearchTaskListener;
import app.search.model2.AddressSearchResult;
import app.search.model2.CitySearchResult;
import app.route.poi.PoiRepository;
import app.search.session.results.SearchResultHolder;
import app.reflection.MalformedParameterException;
import d.a.h.geo.Address2;

public class SearchResultProcessor {
    public final boolean searchCities;
    public final boolean searchAddresses;
    public final SearchResultHolder resultsHolder;
    public final PoiRepository placeContext;
    public final SearchTaskListener.SearchSession2 listener;

    public SearchResultProcessor(SearchResultHolder searchResultsHolder, PoiRepository poiProperties, SearchTaskListener.SearchSession2 searchTask) {
        this.resultsHolder = searchResultsHolder;
        this.placeContext = poiProperties;
        this.listener = searchTask;

        // Both flags are fixed at construction, so a later change to the location's search types
        // does not affect this processor.
        searchCities = searchTask.getLocation().getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_CITIES);
        searchAddresses = searchTask.getLocation().getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_ADDRESSES);
    }

    public void addSearchResult(Address2 address2, PlaceResult.Connectivity connectivity) throws MalformedParameterException {
        // -1 marks a result without a sort distance; the engine distance is used only when the
        // request has a coordinate, so an EmptySearchQuery keeps -1.
        int sortDistance = -1;
        if (listener.getRequest().coordinate != null)
            sortDistance = address2.distance;
        switch (address2.addressDetails.addressType) {
            case 1:
                // When address results are not requested the whole type-1 branch is skipped, so no
                // house-number feedback reaches the session either.
                if (searchAddresses) {
                    AddressSearchResult result =
                            new AddressSearchResult(placeContext, address2, sortDistance, connectivity);
                    // Remember a typed house number that differs from the one found
                    final String searchString = address2.addressDetails.getEFTSAddressTypeStreet().houseNumberFromInput;
                    // Only a street result with a typed house number reports back. A differing
                    // number, say typed 12 against found 10, goes to setFilter with the result,
                    // while a case-insensitive match such as 12a against 12A calls
                    // setCompact(true).
                    if (searchString != null) {
                        final String streetNumber = address2.addressDetails.getEFTSAddressTypeStreet().houseNumber;
                        if (!searchString.equalsIgnoreCase(streetNumber)) {
                            listener.setFilter(searchString, result);
                        } else {
                            listener.setCompact(true);
                        }
                    }
                    resultsHolder.searchResults.add(result);
                }
                break;
            case 2:
                if (searchCities) {
                    resultsHolder.searchResults.add(new CitySearchResult(placeContext, address2, sortDistance, connectivity));
                }
                break;
            case 3:
                if (searchAddresses) {
                    resultsHolder.searchResults.add(new AddressSearchResult(placeContext, address2, sortDistance, connectivity));

                    // Remember whether the result carries a map code
                    if (address2.mapCode != null) {
                        // Each type-3 result overwrites the session flag, so after several of them
                        // the session reflects only the last one added.
                        listener.setEnabled(true);
                    } else {
                        listener.setEnabled(false);
                    }
                }
                break;
            case 5:
                if (searchAddresses) {
                    resultsHolder.searchResults.add(new AddressSearchResult(placeContext, address2, sortDistance, connectivity));
                }
                break;
            // Type 6 is accepted but produces no result, unlike unknown types, which reach the
            // default branch.
            case 6:
                break;
            default:
                // Throwing here stops only this call; results added by earlier calls stay in the
                // holder.
                throw new IllegalStateException("Received unexpected search result type "
                        + address2.addressDetails.addressType);
        }
    }
}
