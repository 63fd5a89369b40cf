/*
 * Searches contacts through a search session and shows the results in a list. populateView looks
 * up the session by the provider id in the arguments, binds a result adapter to the shared list
 * store, registers input and list callbacks on the property model, and disables input while
 * READ_CONTACTS is missing. Each text change calls runSearch, which cancels any pending query,
 * builds a new one from the current TaskContext's LocationSearchTask and starts it on the session.
 * The session fills listStore, and SearchResultCallback then updates fast scroll and input
 * enablement. execute removes what populateView registered, and onDestroy drops the pending query
 * and the store.
 */
package app.screens2;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchProviderDetailScreen;
import com.obsatro.navui.controlport.NavListView;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavSearchProviderDetailView;
import com.obsatro.navui.viewkit.NavSearchProviderDetailView.ProviderDetailProperty;

import app.event.EventListener;
import app.event.PropertyKeys;
import app.properties.DimensionProperty;
import d.a.a.route.viewstate.ViewState;
import app.ui.binding.StockViewFactory;
import app.core.TaskContext;
import app.core.result.RouteRequest;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.navview.ViewWrapper;
import app.screens.AppContext;
import app.screens.ScreenBase;
import route.overview.ButtonModes;
import d.a.a.a.search.ResultsCollector;
import app.search.provider.ModelListAdapter;
import app.search.provider.SearchResultAdapter;
import app.contacts.address.ContactClickHandler;
import app.contacts.address.ContactsPermissionChecker;
import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchSession2;
import app.reporting.ReportController;
import app.permission.OnRequestPermissionsResultListener;
import app.permission.Permission;
import app.search.model2.SearchQuery2.SearchQueryBuilder;
import app.text.ClickListener;
import app.text.FocusChangeListener2;
import app.text.ScrollListener;
import app.text.TextWatcher2;
import app.ui.search.AppUtilsKt;

/**
 * Screen which is responsible for searching contacts.
 *
 */
public class ContactSearchScreen extends ScreenBase implements SearchProviderDetailScreen {

    public SearchSession2.SearchSessionListener searchCallback;
    /**
     * Stays null when there are no arguments or no loaded entry matches the provider id; runSearch
     * and cancelSearch use it without a check.
     */
    public SearchSession2 searchHandler;
    public final ClickListener clearClickListener;
    public final FocusChangeListener2 focusChangeListener;
    /**
     * Created in populateView and set to null in execute, which is why SearchResultCallback checks
     * it before updating fast scroll.
     */
    public SearchResultAdapter resultsAdapter;
    /**
     * Filled by the search session and read by resultsAdapter; onDestroy sets it to null.
     */
    public SearchAdapter listStore;

    public ResultsCollector contextHelper;
    /**
     * Holds the query from the moment runSearch builds it until onSearchStarted clears it, so a
     * newer search can cancel an older one still pending.
     */
    public RouteRequest currentSearch = null;
    public final ContactClickHandler contactProvider;
    public ContactsPermissionChecker permissionHelper;
    public ScrollListener scrollListener;
    /**
     * Set through prepareTaskContext; refreshSearchInput does nothing while it is null or
     * inactive.
     */
    public TaskContext searchProvider;
    public final ReportController searchBus;
    public final TextWatcher2 textWatcher;
    public final ClickListener backClickListener;

    /**
     * Registered with searchBus in populateView; performRequest re-enables input, reruns the
     * search for the current text and then removes itself from searchBus.
     */
    public final Permission permissionCallback = new Permission() {
        @Override
        public void performRequest() {
            model3.putBoolean(ProviderDetailProperty.SEARCH_INPUT_ENABLED, true);
            refreshSearchInput();
            searchBus.removeReport(this);
            final AppContext context = host;
            final int accountCount = app.screens2.AppUtilsKt.countGoogleAccounts(context.getSystemPort().getContext());
            // A count of 0 maps to UNKNOWN, 1 to SINGLE_ACCOUNT and any other count to
            // MULTIPLE_ACCOUNTS.
            final PropertyKeys.AccountType accountState = accountCount != 0
                    ? accountCount != 1 ? PropertyKeys.AccountType.MULTIPLE_ACCOUNTS : PropertyKeys.AccountType.SINGLE_ACCOUNT
                    : PropertyKeys.AccountType.UNKNOWN;
            // The dimension is recorded only when an EventListener kit is present.
            context.getTheme().getKitAsync(EventListener.class).ifPresent(analytics -> analytics.put(PropertyKeys.googleAccountKey, new DimensionProperty("Google account", accountState.label)));
        }

        @Override
        public String getPermission() {
            return Manifest.permission.READ_CONTACTS;
        }
    };

    /**
     * Constructs a new {@link ContactSearchScreen} instance.
     */
    public ContactSearchScreen(final AppContext context) {
        super(context, NavSearchProviderDetailView.class, ProviderDetailProperty.class);
        contactProvider = new ContactClickHandler(context);
        searchBus = context.getSystemPort().getViewModel(ReportController.class);
        listStore = new ModelListAdapter();
        clearClickListener = new ClearSearchClickListener(this);
        // A shared singleton rather than a per-screen listener.
        focusChangeListener = NavInputFocusListener.INSTANCE;
        textWatcher = new TextWatcher2() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Every edit searches the whole current text, so typing "ab" runs a search for "a"
                // and then one for "ab", the second cancelling the first if it is still pending.
                runSearch(searchProvider, editable.toString());
            }
        };
        backClickListener = new DismissClickListener(this);
    }

    @Override
    public void addOption(final ViewState state) {
        super.addOption(state);
        ((ButtonModes) state).backButtonMode = ViewState.State.GONE;
    }

    @Override
    public void populateView(final Context displayContext, final ViewWrapper navView) {
        contextHelper = new ResultsCollector(host, ContactSearchScreen.class);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            final String providerId = arguments.getString("navui-search-provider-detail-provider-id");
            // The first loaded entry whose id matches is cast to SearchSession2, and orNull gives
            // null when none matches.
            searchHandler = (SearchSession2) AppUtilsKt.findFirstMatching(contextHelper.loadEntries(), new IdPredicate(providerId)).orNull();
        }
        resultsAdapter = new SearchResultAdapter(listStore, host.getTrafficPort(), host.getSystemPort().getContext());
        // The adapter listens to the store while the screen is shown and is detached in execute,
        // so the two calls must stay paired.
        listStore.addListener(resultsAdapter);
        // Fast scroll is computed at once only when the store already holds unfiltered results;
        // otherwise SearchResultCallback computes it after a search starts.
        if (listStore.size() > 0 && !listStore.isFiltering()) {
            updateFastScrollMode();
        }
        model3.putObject(ProviderDetailProperty.LIST_ADAPTER, resultsAdapter);
        scrollListener = new ListScrollListener(contactProvider);
        model3.addModelCallback(ProviderDetailProperty.LIST_CALLBACK, scrollListener);
        model3.putBoolean(ProviderDetailProperty.LIST_SCROLL_BUTTONS_VISIBLE, false);
        model3.putBoolean(ProviderDetailProperty.FAST_SCROLL_LIST_MODE_ENABLED, false);
        model3.putStringDescriptor(ProviderDetailProperty.SEARCH_INPUT_HINT, new ResourceStringDescriptor(R.string.navui_search_hint));
        model3.addModelCallback(ProviderDetailProperty.SEARCH_INPUT_TEXT_WATCHER, textWatcher);
        model3.addModelCallback(ProviderDetailProperty.SEARCH_INPUT_CLEAR_CLICK_LISTENER, clearClickListener);
        model3.addModelCallback(ProviderDetailProperty.SEARCH_INPUT_FOCUS_CHANGE_LISTENER, focusChangeListener);
        model3.addModelCallback(ProviderDetailProperty.BACK_INPUT_BUTTON_CLICK_LISTENER, backClickListener);
        searchCallback = new SearchResultCallback();
        searchBus.addReport(permissionCallback);
        permissionHelper = new ContactsPermissionChecker(host, null);
        // Input stays disabled until permissionCallback re-enables it.
        if (permissionHelper.needsPermissionRequest()) {
            model3.putBoolean(ProviderDetailProperty.SEARCH_INPUT_ENABLED, false);
        }
        final ContactsPermissionChecker checker = permissionHelper;
        // The request is built only if the show flag (default true) and the requesting flag
        // (default false) are both set, the permission system is enabled and the permission is
        // missing; clearing the show flag afterwards means later visits do not ask again.
        if (checker.preferences.getBoolean("com.obsatro.mobile.settings.SHOW_CONTACTS_PERMISSION_REQUEST", true)
                && checker.preferences.getBoolean("com.obsatro.mobile.settings.REQUESTING_PERMISSIONS_ENABLED", false)
                && checker.permissions.isEnabled()
                && checker.needsPermissionRequest()) {
            final ContactsPermissionChecker requester = permissionHelper;
            requester.permissions.buildReport(ContactsPermissionChecker.CONTACT_PERMISSIONS, ContactsPermissionChecker.CONTACT_PERMISSIONS, null);
            requester.preferences.putBoolean("com.obsatro.mobile.settings.SHOW_CONTACTS_PERMISSION_REQUEST", false);
        }
    }

    /**
     * Each row is enabled when its item payload is non-null, but the mode flag takes the last
     * row's value, so three rows whose last item is null give false.
     */
    public final void updateFastScrollMode() {
        final int resultsCount = resultsAdapter.getCount();
        boolean hasItems = false;
        for (int i = 0; i < resultsCount; i++) {
            hasItems = (resultsAdapter.getItem(i).getItem() != null);
            resultsAdapter.enabledItems.put(i, hasItems);
        }
        final Model<ProviderDetailProperty> model = model3;
        model.putBoolean(ProviderDetailProperty.FAST_SCROLL_LIST_MODE_ENABLED, hasItems);
    }

    /**
     * Works only with an active provider; a null or empty display string is searched as "".
     */
    public final void refreshSearchInput() {
        if (searchProvider != null && searchProvider.isActive()) {
            final CharSequence searchTerm = model3.getCharSequence(ProviderDetailProperty.SEARCH_INPUT_DISPLAY_STRING);
            if (searchTerm != null && !searchTerm.toString().isEmpty()) {
                runSearch(searchProvider, searchTerm.toString());
            } else {
                runSearch(searchProvider, "");
            }
        }
    }

    /**
     * The LocationSearchTask is taken from the provider on each call and released once the query
     * is built and handed to the session.
     */
    public final void runSearch(final TaskContext provider, final String searchTerm) {
        if (currentSearch != null) {
            searchHandler.cancel2(currentSearch);
        }
        final LocationSearchTask searchTask = provider.getService(LocationSearchTask.class);
        final SearchQueryBuilder searchQueryBuilder = (SearchQueryBuilder) searchTask.newSearchBuilder();
        searchQueryBuilder.searchString = searchTerm;
        currentSearch = searchQueryBuilder.build();
        searchHandler.startSearch(currentSearch, null, null, listStore, null, searchCallback);
        searchTask.release();
    }

    @Override
    public void execute() {
        // The permission result listener is detached and cleared only when one was left
        // registered.
        final ContactsPermissionChecker checker = permissionHelper;
        final OnRequestPermissionsResultListener resultListener = checker.contactsSettings;
        if (resultListener != null) {
            checker.permissions.deleteReport(resultListener);
            checker.contactsSettings = null;
        }
        searchBus.removeReport(permissionCallback);
        model3.removeModelCallback(ProviderDetailProperty.LIST_CALLBACK, scrollListener);
        model3.removeModelCallback(ProviderDetailProperty.SEARCH_INPUT_TEXT_WATCHER, textWatcher);
        model3.removeModelCallback(ProviderDetailProperty.SEARCH_INPUT_CLEAR_CLICK_LISTENER, clearClickListener);
        model3.removeModelCallback(ProviderDetailProperty.SEARCH_INPUT_FOCUS_CHANGE_LISTENER, focusChangeListener);
        model3.removeModelCallback(ProviderDetailProperty.BACK_INPUT_BUTTON_CLICK_LISTENER, backClickListener);
        // Undoes the addListener in populateView before the adapter is discarded.
        listStore.removeListener(resultsAdapter);
        resultsAdapter = null;
        super.execute();
    }

    @Override
    public void prepareTaskContext(final TaskContext taskContext) {
        setSearchProvider(taskContext);
    }

    public void setSearchProvider(final TaskContext searchProvider) {
        this.searchProvider = searchProvider;
        refreshSearchInput();
    }

    public void cancelSearch() {
        // currentSearch is passed as it is, which is null once onSearchStarted has run.
        searchHandler.cancel2(currentSearch);
    }

    @Override
    public void onDestroy() {
        // Cleared before ScreenBase tears down, so any later callback reading these fields sees
        // null.
        currentSearch = null;
        listStore = null;
        super.onDestroy();
    }

    /**
     * Handles list gestures: dragging moves focus to the list, and taps are forwarded to the
     * contact click handler with a debounce.
     */
    public static class ListScrollListener implements ScrollListener {
        public final ContactClickHandler contactsAdapter;
        public long lastClickTime = 0;

        public ListScrollListener(final ContactClickHandler provider) {
            contactsAdapter = provider;
        }

        @Override
        public void onScrollStateChanged(final AbsListView listView, final ListScrollState newState) {
            // Only touch scrolling makes the list focusable in touch mode and gives it focus;
            // other scroll states are ignored.
            if (newState != ListScrollState.TOUCH_SCROLL) {
                return;
            }
            if (!listView.isFocusableInTouchMode()) {
                listView.setFocusableInTouchMode(true);
            }
            if (!listView.isFocused()) {
                listView.requestFocus();
            }
        }

        @Override
        public void onItemClicked(final View view, final Object modelObject, final int index) {
            final long now = SystemClock.elapsedRealtime();
            // Clicks within 1.5 seconds of the last handled one are ignored.
            if ((now - lastClickTime) > 1500L) {
                lastClickTime = now;
                contactsAdapter.onItemClicked(view, modelObject, index);
                final ViewParent parent = view.getParent();
                // The soft input is attached to the clicked view only when its parent is a
                // NavListView, whose control context is cast to StockViewFactory.
                if (NavListView.class.isAssignableFrom(parent.getClass())) {
                    final StockViewFactory ctx = (StockViewFactory) ((NavListView) parent).getControlContext();
                    ctx.getSoftInputController().attachView(view);
                }
            }
        }
    }

    /**
     * Reacts to the start of a search; the finish callback does nothing.
     */
    public class SearchResultCallback implements SearchSession2.SearchSessionListener {
        @Override
        public void onSearchStarted(final SearchSession2 searchSession, final RouteRequest searchQuery) {
            if (resultsAdapter != null) {
                updateFastScrollMode();
            }
            // An empty unfiltered store disables input, a filtering store enables it, and a
            // non-empty unfiltered store leaves it unchanged.
            if (!listStore.isFiltering() && listStore.size() == 0) {
                model3.putBoolean(ProviderDetailProperty.SEARCH_INPUT_ENABLED, false);
            } else if (listStore.isFiltering()) {
                model3.putBoolean(ProviderDetailProperty.SEARCH_INPUT_ENABLED, true);
            }
            currentSearch = null;
        }

        @Override
        public void onSearchFinished(final SearchSession2 searchSession, final RouteRequest searchQuery, final SearchSession2.SearchResultListener resultListener) {
            // NOOP
        }
    }
}
