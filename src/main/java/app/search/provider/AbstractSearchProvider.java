/*
 * Runs location searches for a search screen and turns their callbacks into result rows.
 * startSearch cancels the previous search, then either joins a pending search in the shared
 * LocationSearchListener for the same request or starts a new one, and shows a loader or an
 * empty-result row. The onMatch, onError and onStatus callbacks come back from the location task,
 * and activeKey decides which adapter they update. activeKey and activeTask must be cleared
 * together through cancelCurrentSearch. Subclasses supply the loading and no-results models and
 * may add place filters.
 */
package app.search.provider;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen.SearchResultType;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavSearchResultView;
import com.obsatro.navui.viewkit.NavSearchResultView.SearchResultProperty;

import app.screen.NavUtils;
import app.core.GeoPoint;
import app.core.Place2;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.data.Result2;
import app.util.ActionStats;
import app.util.DebugFlags;
import app.util.Releasable;
import app.util.ResourcePair;
import app.context.AppContext;
import app.ui.callbacks.ViewStateListener;
import app.ui.idle.DelayedIdleHandlerHolder;
import app.ui.idle.DelayedIdleScheduler;
import d.a.a.a.search.HandlerRegistry;
import d.a.a.a.search.LocationSearchListener;
import d.a.a.a.search.ResultKeyAndTypeMatcher;
import d.a.a.a.search.ResultKeyMatcher;
import d.a.a.a.search.SessionMatcher;
import app.search.adapter.ItemSelectionListener;
import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchItem;
import app.search.adapter.SearchSession2.SearchCapability;
import app.search.adapter.SearchSession2.SearchSessionListener;
import app.search.adapter.SearchSession2.SessionEvent;
import app.route.filter.ItemFilter;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public abstract class AbstractSearchProvider extends BaseSearchProvider implements LocationSearchTask.SearchEventListener {
    /**
     * One set shared by every instance and returned as is by getCapabilities, so an override that
     * adds entries must copy it first, as PoiSearchProvider2 does.
     */
    public static final EnumSet<SearchCapability> ALLOWED_FEATURES = EnumSet.of(SearchCapability.ALLOWS_PERSISTENT_ADAPTERS);

    public final Context context;
    public final AppContext environment;
    /**
     * Checked by matchesFilters, where all must accept; starts empty, which accepts every place.
     */
    public final List<ItemFilter> filters;
    /**
     * Looked up asynchronously from the theme; buildSearchResultModel reads it as false until a
     * value is present.
     */
    public final Result2<ViewStateListener> featureFlags;
    /**
     * Request of the search now on screen, taken from the running handle; null when nothing is
     * running, and callbacks for any other request are ignored.
     */
    public RouteRequest activeKey;
    /**
     * Handle returned by startLocationSearch; it is cancelled separately from activeKey because a
     * handle can exist while its task is null.
     */
    public LocationSearchTask.SearchHandle activeTask;
    public final EnumSet<LocationSearchListener.ResultKind> searchModes;
    /**
     * Supplies resultBinders, the fallback click listener and model binder for result rows.
     */
    public final SearchResultsPresenter delegate;
    /**
     * Shared session holding the location task and its pending searches, which other providers may
     * also join.
     */
    public final LocationSearchListener session;

    public AbstractSearchProvider(Context context, AppContext environment, LocationSearchListener session, LocationSearchListener.ResultKind searchMode, SearchProviderInfo info) {
        // Wraps the single kind in a one-element set.
        this(context, environment, session, EnumSet.of(searchMode), info);
    }

    public AbstractSearchProvider(Context context, AppContext environment, LocationSearchListener session, EnumSet<LocationSearchListener.ResultKind> searchModes, SearchProviderInfo info) {
        super(info);
        this.filters = new ArrayList<>();
        this.session = session;
        this.context = context;
        this.environment = environment;
        this.searchModes = searchModes;
        this.delegate = new SearchResultsPresenter(environment, context);
        this.featureFlags = environment.getTheme().getKitAsync(ViewStateListener.class);
    }

    /**
     * May return null, in which case showEmptyResult adds no row.
     */
    public abstract Model<SearchResultProperty> createNoResultsModel(RouteRequest key, String locationName);

    /**
     * Row shown in the reused adapter while a repeated search reloads.
     */
    public abstract Model<SearchResultProperty> createLoadingModel();

    @Override
    public EnumSet<SearchCapability> getCapabilities() {
        return ALLOWED_FEATURES;
    }

    @Override
    public void attach(AppContext ctx) {
        LocationSearchListener searchSession = this.session;
        if (searchSession != null) {
            Releasable task = searchSession.locationTask;
            if (task != null) {
                task.release();
                searchSession.locationTask = null;
            }
            for (LocationSearchListener.PendingSearch search : searchSession.pendingSearches) {
                search.listeners.clear();
            }
        }
        this.delegate.stop();
    }

    @Override
    public void detach(AppContext ctx) {
        this.delegate.start();
    }

    @Override
    public ItemSelectionListener defaultCapabilities() {
        return this.delegate.resultBinders;
    }

    @Override
    public void startSearch(RouteRequest key, GeoPoint center, ResourcePair resources, SearchAdapter adapter, ItemSelectionListener selectionListener, SearchSessionListener completionHandler) {
        cancelCurrentSearch();
        if (ActionStats.loggingEnabled) {
            DelayedIdleHandlerHolder holder = DelayedIdleScheduler.holder;
            holder.handler.removeCallbacksAndMessages(holder);
        }

        this.activeTask = startLocationSearch(this.session, key, adapter, selectionListener, center);
        if (this.activeTask != null) {
            this.activeKey = this.activeTask.getTask();
        }
        if (this.activeKey != null) {
            super.startSearch(this.activeKey, center, resources, adapter, selectionListener, completionHandler);
            if (this.activeKey == key) {
                SearchAdapter previousResults = adapters.get(key);
                if (previousResults != null) {
                    previousResults.clear();
                    NavUtils.showLoader(previousResults, createLoadingModel());
                    previousResults.notifyDataSetChanged();
                }
            }
        } else {
            showEmptyResult(key, adapter);
            if (completionHandler != null) {
                completionHandler.onSearchStarted(this, key);
            }
        }
    }

    /**
     * Builds a row model with the title and type; the image is set only when an icon is given.
     */
    public final Model<SearchResultProperty> createResultModel(SearchResultType type, String title, URI iconUri) {
        Model<SearchResultProperty> result = new BaseModel(SearchResultProperty.class);
        result.putCharSequence(SearchResultProperty.PRIMARY_TEXT, title);
        result.putEnum(SearchResultProperty.RESULT_TYPE, type);
        if (iconUri != null) {
            result.putString(SearchResultProperty.IMAGE_URI, iconUri.toString());
        }
        return result;
    }

    @Override
    public void setSessionListener(SessionEvent event) {
        if (event.ordinal() == 0) {
            LocationSearchTask task = this.session.locationTask;
            if (task != null) {
                task.cancelSearch();
            }
        }
    }

    /**
     * Adds the no-results row only when the adapter is still empty, so rows already shown are
     * never followed by it. The adapter switches to the suggest-modifier state only when the model
     * carries highlight text, which buildSearchResultModel sets only when a location name is
     * given.
     */
    public final void showEmptyResult(RouteRequest key, SearchAdapter adapter) {
        if (canShowResults(adapter)) {
            Model<SearchResultProperty> result = createNoResultsModel(key, null);
            if (result != null) {
                adapter.createSearchItem(null, result, NavSearchResultView.class);
                if (result.getString(SearchResultProperty.HIGHLIGHT_TEXT) != null) {
                    adapter.setState(SearchAdapter.State.NO_RESULTS_SUGGEST_MODIFIER);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Cancels the pending searches whose request matches activeKey, unregisters it in the base
     * class and clears it; the handle is cancelled afterwards even when activeKey was already
     * null.
     */
    public final void cancelCurrentSearch() {
        if (this.activeKey != null) {
            if (ActionStats.loggingEnabled) {
                DelayedIdleScheduler.postIdle();
            }
            LocationSearchListener searchSession = this.session;
            RouteRequest key = this.activeKey;
            if (DebugFlags.DEBUG_UI) {
                String message = "Cancel: " + key;
            }
            if (key != null) {
                for (LocationSearchListener.PendingSearch search : (List<LocationSearchListener.PendingSearch>) kotlin.collections.CollectionsKt.filter(searchSession.pendingSearches, new SessionMatcher(key))) {
                    search.task.cancel();
                }
            }
            cancelSearch(this.activeKey);
            this.activeKey = null;
        }
        if (this.activeTask != null) {
            this.activeTask.cancel();
            this.activeTask = null;
        }
    }

    public final Model<SearchResultProperty> buildSearchResultModel(SearchResultType type, int modifiedStringResId, int fallbackStringResId, String locationName) {
        boolean showFallback = this.featureFlags.map(ViewStateListener::isActive).orElse(Boolean.FALSE);

        String emptyText = "";
        Model<SearchResultProperty> searchResultsModel;

        if (showFallback) {
            searchResultsModel = createResultModel(type, fallbackStringResId != 0 ? this.context.getString(fallbackStringResId) : emptyText, null);
        } else if (locationName != null) {
            String currentMapString = this.context.getString(R.string.navui_location_modifier_current_map);
            String noSearchResultInLocationString = replaceSpacesWithNbsp(String.format(this.context.getString(modifiedStringResId), locationName, currentMapString));
            searchResultsModel = createResultModel(type, null, null);
            searchResultsModel.putString(SearchResultProperty.HIGHLIGHT_TEXT, noSearchResultInLocationString);
            String currentMapText = this.context.getString(R.string.navui_location_modifier_current_map);

            searchResultsModel.putString(SearchResultProperty.HIGHLIGHT_ICON1_TEXT, replaceSpacesWithNbsp(locationName));
            int locationIcon = NavUtils.resolveAttrResourceId(this.context, R.attr.navui_location_modifier_icon_whole_map);
            searchResultsModel.putInt(SearchResultProperty.HIGHLIGHT_ICON1_RESOURCE_ID, locationIcon);

            searchResultsModel.putString(SearchResultProperty.HIGHLIGHT_ICON2_TEXT, replaceSpacesWithNbsp(currentMapText));
            int currentMapIcon = NavUtils.resolveAttrResourceId(this.context, R.attr.navui_location_modifier_icon_whole_map);
            searchResultsModel.putInt(SearchResultProperty.HIGHLIGHT_ICON2_RESOURCE_ID, currentMapIcon);
        } else {
            searchResultsModel = createResultModel(type, fallbackStringResId != 0 ? this.context.getString(fallbackStringResId) : emptyText, null);
        }
        return searchResultsModel;
    }

    /**
     * Swaps each plain space for U+00A0, a space that line wrapping will not break at.
     */
    public final String replaceSpacesWithNbsp(String text) {
        return text.replace(' ', '\u00a0');
    }

    /**
     * Stops at the first filter that rejects the place.
     */
    public boolean matchesFilters(PlaceResult place) {
        for (ItemFilter filter : this.filters) {
            if (!filter.accepts(place)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only for an empty adapter; showEmptyResult relies on this.
     */
    public boolean canShowResults(SearchAdapter adapter) {
        return !(adapter.size() > 0);
    }

    /**
     * Wraps the target adapter so rows are built with the given listener, or with the presenter's
     * binders when it is null. A pending search is matched by request alone without a center, or
     * by request and center with one. A new search first cancels all other pending ones and
     * requires the session's location task to be set. In both cases this provider joins the
     * search's listeners and gets the shared task back.
     */
    public LocationSearchTask.SearchHandle startLocationSearch(LocationSearchListener session, RouteRequest activeResultKey, SearchAdapter adapter, ItemSelectionListener clickListener, GeoPoint latLon) {
        SearchResultAdapter2 resultAdapter = new SearchResultAdapter2(this.context, adapter, clickListener == null ? this.delegate.resultBinders : clickListener, new SearchItemPredicate(this));
        EnumSet<LocationSearchListener.ResultKind> modes = this.searchModes;
        if (DebugFlags.DEBUG_UI) {
            String message = "Search: " + activeResultKey;
        }
        // Reuse a running search for the same query; otherwise cancel the others and start a new one
        List<LocationSearchListener.PendingSearch> searches = session.pendingSearches;
        LocationSearchListener.PendingSearch search;
        if (latLon == null) {
            search = kotlin.collections.CollectionsKt.firstOrNull(searches, new ResultKeyMatcher(activeResultKey));
        } else {
            search = kotlin.collections.CollectionsKt.firstOrNull(searches, new ResultKeyAndTypeMatcher(activeResultKey, latLon));
        }
        if (search == null) {
            LocationSearchTask.ProviderRegistry parameters = new LocationSearchTask.ProviderRegistry();
            LocationSearchListener.registerResultTypes(parameters, modes, resultAdapter);
            for (LocationSearchListener.PendingSearch previous : session.pendingSearches) {
                previous.task.cancel();
            }
            search = new LocationSearchListener.PendingSearch(activeResultKey, session.locationTask.searchAtLocationWithProviders(activeResultKey, latLon, parameters, session), latLon, parameters);
            session.pendingSearches.add(search);
        } else {
            LocationSearchListener.registerResultTypes(search.callbacks, modes, resultAdapter);
        }
        search.listeners.add(this);
        return search.task;
    }

    @Override
    public void onMatch(RouteRequest query, LocationSearchTask.MatchResult result, String unprefixedHouseNo, PlaceResult place) {
        ProviderAdapter providerAdapter;
        SearchSessionListener sessionListener = listeners.get(query);
        if (sessionListener != null) {
            switch (result.ordinal()) {
                case 0:
                    providerAdapter = new ProviderAdapter();
                    providerAdapter.values.put("com.obsatro.navui.searchext.UNMATCHED_HOUSE_NUMBER", unprefixedHouseNo);
                    break;
                case 1:
                    providerAdapter = new ProviderAdapter();
                    providerAdapter.values.put("com.obsatro.navui.searchext.MAP_CODE_MATCHED", Boolean.TRUE);
                    break;
                case 2:
                    providerAdapter = new ProviderAdapter();
                    providerAdapter.values.put("com.obsatro.navui.searchext.MAP_CODE_MATCHED", Boolean.FALSE);
                    break;
                default:
                    providerAdapter = null;
                    break;
            }
            sessionListener.onSearchFinished(this, query, providerAdapter);
        }
    }

    @Override
    public void onError(RouteRequest key, LocationSearchTask.SearchError error) {
        if (this.activeKey == key) {
            int ordinal = error.ordinal();
            boolean isError = ordinal == 1 || ordinal == 2 || ordinal == 3;
            if (isError) {
                SearchAdapter adapter = adapters.get(key);
                if (adapter != null) {
                    adapter.clear();
                    Model<SearchResultProperty> model = createResultModel(SearchResultType.NONE_FOUND, this.context.getString(R.string.navui_search_internal_error), null);
                    NavUtils.hideLoader(adapter);
                    adapter.createSearchItem(null, model, NavSearchResultView.class);
                    adapter.notifyDataSetChanged();
                }
            }
            cancelCurrentSearch();
        }
    }

    @Override
    public void onStatus(RouteRequest key, int matchCount, LocationSearchTask.SearchStatus status) {
        boolean debug = DebugFlags.DEBUG_UI;
        if (ActionStats.loggingEnabled) {
            DelayedIdleScheduler.postIdle();
        }
        SearchAdapter adapter = adapters.get(key);
        if (adapter != null && this.activeKey.equals(key)) {
            NavUtils.hideLoader(adapter);
            showEmptyResult(key, adapter);
            this.activeTask.cancel();
        }
        cancelSearch(key);
    }

    @Override
    public void cancel2(RouteRequest query) {
        // Resolve the original query registered for this alias
        RouteRequest key = query;
        for (RouteRequest alias : super.queryAliases.keySet()) {
            if (super.queryAliases.get(alias) == query) {
                key = alias;
                break;
            }
        }
        if (this.activeKey == key) {
            SearchAdapter adapter = adapters.get(query);
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            cancelCurrentSearch();
        }
    }

    @Override
    public void addItems(SearchAdapter adapter, Collection<SearchItem> searchItems) {
        HandlerRegistry handlers = this.delegate.resultBinders;
        for (SearchItem item : searchItems) {
            Model<SearchResultProperty> model = new BaseModel(SearchResultProperty.class);
            handlers.onItemSelected(item, model);
            adapter.createSearchItem(item, model, NavSearchResultView.class);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void search(RouteRequest query, String queryText, SearchAdapter resultAdapter, ItemSelectionListener selectionListener) {
        LocationSearchTask task = this.session.locationTask;
        if (task != null) {
            task.setResultList(queryText, new SearchResultAdapter2(this.context, resultAdapter, selectionListener == null ? this.delegate.resultBinders : selectionListener, new SearchItemPredicate(this)));
            if (query != null) {
                showEmptyResult(query, resultAdapter);
            }
        }
    }

    @Override
    public String getSearchText(SearchAdapter adapter, ItemSelectionListener clickListener) {
        LocationSearchTask task = this.session.locationTask;
        if (task != null) {
            return task.formatResults(new SearchResultAdapter2(this.context, adapter, clickListener == null ? this.delegate.resultBinders : clickListener, new SearchItemPredicate(this)));
        }
        return null;
    }
}
