/*
 * Bridges the client library's hierarchical search session to app-level SearchListener objects.
 * restartSession creates a session with an empty query and registers this object as its listener.
 * The session's callbacks then rebuild the shared items and paths lists and push them to every
 * registered listener. When a destination arrives, its first place becomes a coordinate lookup
 * through the LocationSearchTask service, run as an RxJava Single whose result ResultHandler
 * delivers on the Android main thread. Pending lookups live in the disposables composite, which
 * restartSession and each delivered result clear.
 */
package app.search.hierarchical;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.common.PlaceList;
import com.obsatro.welnenix.navcl.sdk.search.hierarchical.HierarchicalSearchApi;
import com.obsatro.welnenix.search.hierarchical.SearchPath;
import com.obsatro.welnenix.search.hierarchical.SearchPathItem;
import com.obsatro.welnenix.search.hierarchical.SearchPathList;
import com.obsatro.welnenix.search.hierarchical.SearchQuery;
import com.obsatro.welnenix.search.hierarchical.SearchSession;
import com.obsatro.welnenix.search.hierarchical.SearchState;
import com.obsatro.welnenix.search.hierarchical.SearchStepItem;
import com.obsatro.welnenix.search.hierarchical.SearchStepItemList;
import com.obsatro.welnenix.search.hierarchical.SearchStepType;
import com.obsatro.welnenix.search.hierarchical.StatusCode;
import com.obsatro.welnenix.settings.Locale;
import com.obsatro.welnenix.settings.LocaleList;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.GeoPoint2;
import app.core.TaskContext;
import app.core.result.PlaceResult;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.util.CoordinateParser;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import io.reactivex.SingleEmitter;

public class HierarchicalSearchManager implements HierarchicalSearchApi.HierarchicalSearchListener {
    public final HierarchicalSearchApi api;
    /**
     * Supplies the LocationSearchTask service that SearchSubscription uses for coordinate lookups.
     */
    public final TaskContext services;


    /**
     * Null until the first restartSession; selectOption and the task's session-based calls throw
     * while it is null.
     */
    public SearchSession session;
    /**
     * Written by HierarchicalSearchTaskImpl.setQuery, which also applies it to the current
     * session.
     */
    public Locale locale;


    /**
     * Holds the pending coordinate lookups; clear() disposes them, which runs each lookup's
     * cancellable and so cancels its search.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Rebuilt in place for each published step; listeners receive this same list instance, so its
     * contents change on the next step or restart.
     */
    public final List<SearchItem> items = new ArrayList<>();
    /**
     * Rebuilt in place on every path delivery and handed to listeners as the same instance.
     */
    public final List<PathGroup> paths = new ArrayList<>();
    /**
     * Copy-on-write so a listener may remove itself or add another during a notification loop, as
     * the task's step listener does. The loop iterates a snapshot, so a listener added mid-loop
     * misses the event being delivered.
     */
    public final Set<SearchListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Latest state from onNextSearchState; null after a restart until the new session reports one.
     */
    public SearchState state;

    public HierarchicalSearchManager(final HierarchicalSearchApi hierarchicalSearchApi, final TaskContext taskContext) {
        api = hierarchicalSearchApi;
        services = taskContext;
    }

    /**
     * The session answers through this object's callbacks, not through a return value.
     */
    public void selectOption(final int option) {
        SearchSession searchSession = session;
        if (searchSession != null) {
            searchSession.selectStepOption(option);
            return;
        }
        throw new IllegalStateException("Should start search first.");
    }

    /**
     * Deletes the old session and drops the state, both cached lists and all pending lookups
     * before creating the new session, so nothing from the old session carries over.
     */
    public void restartSession() {
        SearchSession searchSession = session;
        if (searchSession != null) {
            searchSession.delete();
            session = null;
        }
        state = null;
        paths.clear();
        items.clear();
        disposables.clear();
        session = api.createHierarchicalSearchSession(new SearchQuery(), this);
    }

    /**
     * Adapts LocationSearchTask callbacks to one SingleEmitter: found and updated items signal
     * success, and the other four outcomes signal an IllegalStateException. A Single delivers only
     * its first signal, so an update that follows a found item is not passed on.
     */
    public static final class CoordinateCallback implements LocationSearchTask.ItemCallback {
        public final SingleEmitter<PlaceResult> observer;

        public CoordinateCallback(SingleEmitter<PlaceResult> sVar) {
            observer = sVar;
        }

        @Override
        public void onItemFound(String str, PlaceResult place) {
            observer.onSuccess(place);
        }

        @Override
        public void onItemNotFound(String str) {
            observer.onError(new IllegalStateException("onCoordinateOutOfMapBounds occurs"));
        }

        @Override
        public void onItemUpdated(String str, PlaceResult place) {
            observer.onSuccess(place);
        }

        @Override
        public void onSearchFailed(String str) {
            observer.onError(new IllegalStateException("onCoordinateValuesInvalid occurs"));
        }

        @Override
        public void onCoordinateError(String str, CoordinateParser.CoordinateError coordinateError) {
            observer.onError(new IllegalStateException("onCoordinateSearchError occurs with message:" + coordinateError.name()));
        }

        @Override
        public void onCoordinateFormat(String str, CoordinateParser.CoordinateFormat coordinateFormat) {
            observer.onError(new IllegalStateException("Unexpected behavior occurs in onPartialCoordinateTypeMatch"));
        }
    }


    @Override // com.obsatro.welnenix.navcl.sdk.search.hierarchical.HierarchicalSearchApi.HierarchicalSearchListener
    public void onDestinationAvailable(PlaceList placeList) {
        // Only the first place is used; an empty list starts no lookup and notifies no listener.
        if (!placeList.isEmpty()) {
            Place place = placeList.get(0);
            String formattedAddress = place.getAddress().getFormattedAddress();
            Coordinates coordinate = place.getLocation().getCoordinate();
            // get(0) needs at least one navigable coordinate; the lookup below uses the plain
            // coordinate, not this one.
            Coordinates coordinates = place.getLocation().getNavigableCoordinates().get(0);
            if (DebugFlags.DEBUG_UI) {
                String.format("Result from client library:\naddress:%s\nLon Lat:%s %s\nnavigable Lon Lat:%s %s", formattedAddress, Double.valueOf(coordinate.getLongitude()), Double.valueOf(coordinate.getLatitude()), Double.valueOf(coordinates.getLongitude()), Double.valueOf(coordinates.getLatitude()));
            }
            // GeoPoint2 takes latitude first, then longitude.
            GeoPoint2 geoPoint = new GeoPoint2(coordinate.getLatitude(), coordinate.getLongitude());

            SearchSubscription searchSubscription = new SearchSubscription(this, new SearchTarget(formattedAddress.toString(), geoPoint));

            // Result and error handling run on the Android main thread.
            io.reactivex.disposables.Disposable disposables2 = new io.reactivex.internal.operators.single.SingleCreate<>(searchSubscription).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                    new ResultHandler(this), ErrorLogger.INSTANCE);
            // Tracked so that a restart or a delivered result can dispose the lookup, which
            // cancels its search.
            disposables.add(disposables2);
        }
    }

    @Override // com.obsatro.welnenix.navcl.sdk.search.hierarchical.HierarchicalSearchApi.HierarchicalSearchListener
    public void onLocaleInformation(Locale locale, LocaleList localeList) {
    }

    /**
     * Records each state, then either asks the session for more results or, once none remain,
     * publishes the current step's options. While isMoreResultsAvailable is true, no listener
     * hears from that state. A DESTINATION step publishes nothing here.
     */
    @Override // com.obsatro.welnenix.navcl.sdk.search.hierarchical.HierarchicalSearchApi.HierarchicalSearchListener
    public void onNextSearchState(SearchState s) {
        if (DebugFlags.DEBUG_UI) {
            s.getCurrentStep().getLocalizedName();
        }
        state = s;
        if (session != null) {
            if (session.isMoreResultsAvailable()) {
                session.fetchMoreResults();
            } else if (state.getCurrentStep().getType() != SearchStepType.DESTINATION) {
                SearchStepItemList stepItems = state.getCurrentStep().getStepItems();
                items.clear();
                for (int i = 0; i < stepItems.size(); i++) {
                    SearchStepItem searchStepItem = stepItems.get(i);
                    List<SearchItem> list = items;
                    int i2 = i;
                    // Each item's index is its position in the step list, so the third entry gets
                    // index 2.
                    list.add(new LocationItem(i2, new StaticStringDescriptor(searchStepItem.getLocationInputString()), new StaticStringDescriptor(searchStepItem.getLocalizedName())));
                }
                // Listeners get the shared items list itself, not a copy.
                for (SearchListener searchListener : listeners) {
                    searchListener.onSteps(items);
                }
            }
        }
    }

    /**
     * Maps by ordinal, so the result depends on StatusCode's declaration order. Ordinals 0 to 5
     * pick the SearchErrorCode constants in their declared order; for example, ordinal 2 gives
     * INVALID_SEARCH. Any other ordinal throws before any listener is notified.
     */
    @Override // com.obsatro.welnenix.navcl.sdk.search.hierarchical.HierarchicalSearchApi.HierarchicalSearchListener
    public void onSearchError(StatusCode statusCode) {
        SearchListener.SearchErrorCode searchErrorCode;
        switch (statusCode.ordinal()) {
            case 0:
                searchErrorCode = SearchListener.SearchErrorCode.INVALID_SELECTION;
                break;
            case 1:
                searchErrorCode = SearchListener.SearchErrorCode.INVALID_PATH;
                break;
            case 2:
                searchErrorCode = SearchListener.SearchErrorCode.INVALID_SEARCH;
                break;
            case 3:
                searchErrorCode = SearchListener.SearchErrorCode.INTERNAL_ERROR;
                break;
            case 4:
                searchErrorCode = SearchListener.SearchErrorCode.FATAL_ERROR;
                break;
            case 5:
                searchErrorCode = SearchListener.SearchErrorCode.INVALID_LOCALE;
                break;
            default:
                throw new IllegalArgumentException("Unknown client library status code: " + statusCode);
        }
        for (SearchListener searchListener : listeners) {
            searchListener.onError(searchErrorCode);
        }
    }

    /**
     * Rebuilds paths from scratch on every delivery. Each SearchPath becomes a SearchPathImpl, and
     * each of its path items wraps that item's localized names.
     */
    @Override // com.obsatro.welnenix.navcl.sdk.search.hierarchical.HierarchicalSearchApi.HierarchicalSearchListener
    public void onSearchPathsAvailable(SearchPathList searchPathList) {
        paths.clear();
        for (SearchPath searchPath : searchPathList) {
            ArrayList<PathItem> arrayList = new ArrayList<>();
            for (SearchPathItem searchPathItem : searchPath.getItems()) {
                arrayList.add(new PathItemImpl(searchPathItem.getLocalizedNames()));
            }
            paths.add(new SearchPathImpl(arrayList));
        }
        for (SearchListener searchListener : listeners) {
            searchListener.onPaths(paths);
        }
    }
}
