/*
 * Provides contact search inside the search session and is built through Builder. startSearch
 * chooses one of four paths: an along-route notice, loading contacts through the controller's
 * state listener, an asynchronous refresh when the contacts permission is missing, or simply
 * reporting that the search started. A spinner row is kept at the top of the adapter while loading
 * and is later removed by reference. detach sets permissionManager, searchKitHolder and the text
 * resource ids, which startSearch and the row builders depend on. Cache and store creation are
 * passed on to the SearchFeature controller.
 */
package app.search.mobile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.context.AppContext;
import app.core.GeoPoint;
import app.map.cache.MapCacheFactory;
import app.map.cache.MapCacheStore;
import app.map.cache.MapIconCache;
import app.reporting.ReportController;
import app.search.adapter.ItemSelectionListener;
import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchItem;
import app.search.adapter.SearchSession2;
import app.settings.PreferenceStore;
import app.text.ClickListener;
import app.core.result.RouteRequest;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.BoundingBox;
import app.util.ResourcePair;
import app.util.ResourceUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Objects;

public class MobileSearchProvider implements MapCacheFactory, SearchSession2 {

    /**
     * Installed on the controller by startSearch, and turns controller state changes into adapter
     * updates.
     */
    public class ProviderStateListener implements SearchStateObserver {
        public final String query;
        public final BoundingBox viewController;
        public final Handler handler;
        public final SearchSession2.SearchSessionListener binder;
        public final MobileSearchProvider provider = MobileSearchProvider.this;

        public ProviderStateListener(String query, BoundingBox searchViewController, Handler handler, SearchSession2.SearchSessionListener iResultListener) {
            this.query = query;
            this.viewController = searchViewController;
            this.handler = handler;
            this.binder = iResultListener;
        }

        public void onStateChanged(SearchState2 searchState) {
            // Runs from the controller, so updates that reach the adapter for the NO_ITEMS_FOUND
            // case go through the provider's handler.
            switch (searchState) {
                case CONTROLLER_NOT_INITIALIZED:
                    // Removing first means repeated uninitialized states still leave only one
                    // spinner row.
                    removeLoadingItem(MobileSearchProvider.this, MobileSearchProvider.this.adapter);
                    MobileSearchProvider.this.showLoadingItem(MobileSearchProvider.this.adapter);
                    return;
                case NO_ITEMS_FOUND:
                    // A single "no contacts" row with a null key makes up the whole result set.
                    ArrayList<Pair> previewResults = new ArrayList<>();
                    previewResults.add(new Pair(null, MobileSearchProvider.this.createResultModel(SearchScreen.SearchResultType.NONE_FOUND, MobileSearchProvider.this.noContactsText, null)));
                    this.handler.post(new ApplyContactResults(this, true, previewResults));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Fields are set directly, then checked when build runs.
     */
    public static class Builder {
        public URI iconUri = null;
        public String providerId = null;
        public EnumSet<SearchMode> capabilities;
        public URI nameUri = null;
        public URI resultNameUri = null;
        public SearchFeature controller;

        /**
         * The checks run in a fixed order: provider id, name URI, result name URI, icon URI, a
         * non-empty capability set, then controller. Only the first failure is reported.
         */
        public MobileSearchProvider build() {
            if (this.providerId == null) {
                throw new IllegalArgumentException("ProviderId cannot be null");
            } else if (this.nameUri == null) {
                throw new IllegalArgumentException("NameURI cannot be null");
            } else if (this.resultNameUri == null) {
                throw new IllegalArgumentException("ResultNameURI cannot be null");
            } else if (this.iconUri == null) {
                throw new IllegalArgumentException("IconURI cannot be null");
            } else if (this.capabilities == null || this.capabilities.isEmpty()) {
                throw new IllegalArgumentException("SearchProviderInfo cannot exist without capabilities");
            } else if (this.controller != null) {
                return new MobileSearchProvider(this);
            } else {
                throw new IllegalArgumentException("SearchProviderController cannot be null");
            }
        }
    }

    /**
     * Image shown on the loading row.
     */
    public static final URI SPINNER_URI = ResourceUtils.toAttributeUri("navui_searchResultsItemSpinner");
    /**
     * The row that showLoadingItem inserted, or null when none is shown. removeLoadingItem finds
     * it by identity in the adapter's items.
     */
    public SearchAdapter.ResultItem loadingItem;
    /**
     * String resource ids assigned in detach. They stay 0 until detach has run.
     */
    public int loadingText;
    public int noContactsText;
    public int permissionButtonText;
    public int permissionText;
    public final URI nameUri;
    public final EnumSet<SearchMode> capabilities;
    public final URI iconUri;
    public final String providerId;
    public RouteRequest query;
    public final SearchFeature controller;
    public SearchAdapter adapter = null;
    public ItemSelectionListener binder = null;
    public ReportController permissionManager;
    /**
     * Clicking before detach has set permissionManager throws NullPointerException.
     */
    public final ClickListener permissionClickListener = new ClickListener() {
        @Override
        public void onClick(View view) {
            String[] permissions = {"android.permission.READ_CONTACTS"};
            MobileSearchProvider.this.permissionManager.buildReport(permissions, permissions, null);
        }
    };
    public PreferenceStore settings;
    public SearchKitHolder searchKitHolder;
    public int alongRouteText;
    public final Handler handler;

    /**
     * new Handler() binds to the calling thread's Looper, so build must run on a thread that has
     * one.
     */
    private MobileSearchProvider(Builder builder) {
        this.handler = new Handler();
        this.providerId = builder.providerId;
        this.iconUri = builder.iconUri;
        this.controller = builder.controller;
        this.nameUri = builder.nameUri;
        this.capabilities = builder.capabilities;
    }

    /**
     * Always empty. The supported modes come from the builder instead.
     */
    @Override
    public EnumSet<SearchCapability> getCapabilities() {
        return EnumSet.noneOf(SearchCapability.class);
    }

    @Override
    public EnumSet<SearchMode> getModes() {
        return this.capabilities;
    }

    @Override
    public boolean supports(SearchMode mode) {
        return this.capabilities.contains(mode);
    }

    @Override
    public void setSessionListener(SessionEvent sessionListener) {
    }

    @Override
    public void initialize(Context context, Bundle savedState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getPriority() {
        return 1;
    }

    /**
     * Stores the adapter and query, then branches on the query. Along-route searches only get the
     * notice row. When there are no settings or alternatives, contacts are loaded or a refresh is
     * posted. All other queries just report that the search started.
     */
    @Override
    public void startSearch(RouteRequest query, GeoPoint centralPoint, ResourcePair proximity, SearchAdapter adapter, ItemSelectionListener binder, SearchSessionListener iResultListener) {
        this.adapter = adapter;
        this.query = query;
        String label = this.query.getLabel();
        // The adapter is cleared so the along-route notice is the only row shown.
        if (query.getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_ALONG_ROUTE)) {
            this.adapter.clear();
            this.adapter.createExtraItem(createResultModel(SearchScreen.SearchResultType.NONE_FOUND, this.alongRouteText, null), NavSearchResultView.class);
            this.adapter.notifyDataSetChanged();
            iResultListener.onSearchStarted(this, this.query);
        } else if (query.getSettings() == null || query.getAlternatives().isEmpty()) {
            this.adapter = adapter;
            // permissionManager comes from detach and must be set before this point.
            if (this.permissionManager.hasEntry("android.permission.READ_CONTACTS")) {
                this.adapter.clear();
                showLoadingItem(this.adapter);
                // searchKitHolder must be the NavSearchResultsBinder that detach creates, or the
                // cast throws.
                NavSearchResultsBinder resultsBinder = (NavSearchResultsBinder) this.searchKitHolder;
                Objects.requireNonNull(resultsBinder);
                // Each of the three keys gets its own SearchResultBinder. Registering a key twice
                // would throw.
                KeyedModelBinder modelBinder = new KeyedModelBinder();
                modelBinder.registerHandler("Name", new NavSearchResultsBinder.SearchResultBinder(resultsBinder.owner, resultsBinder.searchKit));
                modelBinder.registerHandler("Addresses", new NavSearchResultsBinder.SearchResultBinder(resultsBinder.owner, resultsBinder.searchKit));
                modelBinder.registerHandler("Image path file", new NavSearchResultsBinder.SearchResultBinder(resultsBinder.owner, resultsBinder.searchKit));
                this.binder = modelBinder;
                // Returns without calling onSearchStarted. The listener then drives the adapter
                // through the controller's states.
                ProviderStateListener stateListener = new ProviderStateListener(label, null, this.handler, iResultListener);
                this.controller.setResultsHandler(stateListener);
                return;
            }
            // Without the contacts permission the results are refreshed asynchronously
            this.handler.post(new RefreshSearchResults(this, iResultListener));
        } else {
            // Queries with settings and at least one alternative only report that the search
            // started.
            iResultListener.onSearchStarted(this, this.query);
        }
    }

    @Override
    public void addItems(SearchAdapter adapter, Collection<SearchItem> result) {
        throw new UnsupportedOperationException();
    }

    /**
     * Calls controller.activate, then drops every runnable and message pending on the handler.
     * Results posted earlier therefore never reach the adapter after cancellation.
     */
    @Override
    public void cancel2(RouteRequest query) {
        this.controller.activate();
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void search(RouteRequest query, String searchedText, SearchAdapter adapter, ItemSelectionListener binder) {
        throw new UnsupportedOperationException("Provider doesn't support adapter persistence");
    }

    @Override
    public String getSearchText(SearchAdapter adapter, ItemSelectionListener binder) {
        throw new UnsupportedOperationException("Provider doesn't support adapter persistence");
    }

    /**
     * Builds the search-kit binder and looks up the report controller and settings from the app
     * context. It also assigns the text resource ids that the result rows use.
     */
    @Override
    public void detach(AppContext appContext) {
        this.searchKitHolder = new NavSearchResultsBinder(appContext);
        this.permissionManager = appContext.getSystemPort().getService(ReportController.class);
        this.settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        this.noContactsText = R.string.mobile_search_provider_no_contacts;
        this.permissionText = R.string.mobile_search_provider_no_contacts_permission;
        this.permissionButtonText = R.string.mobile_search_provider_no_contacts_permission_button;
        this.alongRouteText = R.string.mobile_search_provider_along_route;
        this.loadingText = R.string.mobile_loading_contacts_list;
    }

    @Override
    public void attach(AppContext appContext) {
    }

    @Override
    public URI getIcon() {
        return this.iconUri;
    }

    @Override
    public String getId() {
        return this.providerId;
    }

    @Override
    public URI getName() {
        return this.nameUri;
    }

    /**
     * Always clears loadingItem, even when nothing is removed from the adapter.
     */
    public static void removeLoadingItem(MobileSearchProvider mobileSearchProvider, SearchAdapter adapter) {
        // No item, a null adapter or an empty adapter skips removal. For example, with the spinner
        // at index 0 of three rows, index 0 is removed and two rows remain.
        if (!(mobileSearchProvider.loadingItem == null || adapter == null || adapter.getItems().size() <= 0)) {
            int index = adapter.getItems().indexOf(mobileSearchProvider.loadingItem);
            if (index != -1) {
                adapter.removeItem(index);
                adapter.notifyDataSetChanged();
            }
        }
        mobileSearchProvider.loadingItem = null;
    }

    /**
     * Does not remove an earlier spinner, so callers remove it first or clear the adapter.
     */
    public final void showLoadingItem(SearchAdapter adapter) {
        if (adapter != null) {
            // Index 0 puts the spinner above any existing rows.
            this.loadingItem = adapter.insertItem(0, null, createResultModel(SearchScreen.SearchResultType.LOADING, this.loadingText, SPINNER_URI), NavSearchResultView.class);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The text comes from the given resource id, and the image comes from the URI when one is
     * given.
     */
    public final Model<NavSearchResultView.SearchResultProperty> createResultModel(SearchScreen.SearchResultType resultType, int disabledReasonResource, URI picturePath) {
        Model<NavSearchResultView.SearchResultProperty> model = new BaseModel(NavSearchResultView.SearchResultProperty.class);
        model.putStringDescriptor(NavSearchResultView.SearchResultProperty.PRIMARY_TEXT_DESCRIPTOR, new ResourceStringDescriptor(disabledReasonResource));
        model.putEnum(NavSearchResultView.SearchResultProperty.RESULT_TYPE, resultType);
        // The image slot is always written, either with the URI's string form or with an explicit
        // null.
        if (picturePath != null) {
            model.putObject(NavSearchResultView.SearchResultProperty.IMAGE_URI, picturePath.toString());
        } else {
            model.putObject(NavSearchResultView.SearchResultProperty.IMAGE_URI, null);
        }
        return model;
    }

    /**
     * Must run off the main thread. A null result returns null without calling the controller.
     */
    @Override
    public MapIconCache openCache(MapIconCache result) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return result == null ? null : this.controller.createResults(result);
        } else {
            throw new IllegalThreadStateException("This method cannot be called from UI thread!");
        }
    }

    /**
     * Has no thread check, unlike openCache.
     */
    @Override
    public MapCacheStore openStore(MapIconCache result) {
        return this.controller.createItem(result);
    }
}
