/*
 * Runs a step-by-step address picker in which a HierarchicalSearchPresenter owns the
 * HierarchicalSearchTask, and each level of results arrives through
 * SearchDestinationListener.onResultsUpdated. That callback refills NavLabelAdapter and writes the
 * item count, keypad, title and breadcrumb state into model3 in one transaction. restoreState
 * reads the launch arguments and wires the view callbacks. prepareTaskContext creates the task and
 * starts or resumes the search, and releaseTasks detaches and clears it, so the two must
 * alternate. When the presenter reports a final place, onDestinationAvailable opens the location
 * preview, passing along the saved verb, action and forward intent. isActive steps back one level
 * through the presenter's history.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HierarchicalAddressSearchScreen;
import com.obsatro.navui.appkit.LocationPreviewScreen;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.hierarchicalsearchkit.HierarchicalSearchTask;
import com.obsatro.navui.viewkit.NavHierarchicalAddressSearchView;
import com.obsatro.navui.viewkit.NavSearchRecyclerView;

import app.core.TaskContext;
import app.core.result.PlaceResult;
import d.a.a.q0.functional.Lists;
import d.a.a.q0.functional.ReplaceIf;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.navigation.guidance.NaturalNameComparator;
import app.map.defaultmap.MapElement;
import app.search.filter.EmptyStringPredicate;
import app.search.filter.HierarchicalSearchPresenter;
import app.search.hierarchical.DialKey;
import app.search.hierarchical.SearchItem;
import app.search.hierarchical.SearchListener;
import app.text.ControlTag;
import app.ui.binding.StockViewFactory;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.PluralResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.NumberLocalizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An address search screen implementation.
 */
public class AddressSearchScreen extends ScreenBase<NavHierarchicalAddressSearchView, NavHierarchicalAddressSearchView.Attribute>
        implements HierarchicalAddressSearchScreen {

    /**
     * Every DialKey declared from KEY_1 through KEY_0, both ends included, in enum declaration
     * order; these are offered as the available keys in NUMERIC keypad mode when some result text
     * contains a digit.
     */
    public static final Set<DialKey> NUMERIC_KEYS = EnumSet.range(DialKey.KEY_1, DialKey.KEY_0);

    /**
     * Handed to the view through the ADAPTER attribute in restoreState; its items are replaced as
     * a whole on each changed results update.
     */
    public final NavLabelAdapter resultsAdapter;

    /**
     * Added to the presenter in prepareTaskContext and removed in releaseTasks, so destination and
     * result callbacks reach this screen only while a task is held.
     */
    public final HierarchicalSearchPresenter.Listener destinationListener = new SearchDestinationListener();

    /**
     * Holds the search task, the key and position history lists and the selected position; it
     * outlives a release, so a later prepareTaskContext can resume from positionHistory.
     */
    public final HierarchicalSearchPresenter searchState;

    /**
     * Copied from the "navui-search-screen-verb" argument; onDestinationAvailable forwards it,
     * together with actionUri, only for SET_HOME or SET_WORK and only when actionUri is non-null.
     */
    public SearchScreen.SearchAction searchVerb;

    public Intent forwardIntent;

    public Uri actionUri;

    /**
     * The key-to-count map from the latest results update; in CONSONANT mode its key set becomes
     * AVAILABLE_KEYS.
     */
    public Map<DialKey, Integer> availableKeyCounts;

    /**
     * Cleared together with USER_NUMERIC_INPUT when a destination is reached and whenever
     * NUMERIC-mode results arrive.
     */
    public final StringBuilder numericInput = new StringBuilder();

    /**
     * Returned by the adapter for every row, taken from the itemsViewType of the latest changed
     * update.
     */
    public int itemViewType;

    public boolean pendingResult;

    /**
     * Becomes true once the first changed result list has been applied; until then handleBack
     * returns false.
     */
    public boolean dataLoaded;

    public boolean remoteControlInputSupported;

    /**
     * The presenter starts without a task, so prepareTaskContext must run before any search
     * callbacks can arrive.
     */
    public AddressSearchScreen(final AppContext appContext) {
        super(appContext, NavHierarchicalAddressSearchView.class, NavHierarchicalAddressSearchView.Attribute.class);
        resultsAdapter = new NavLabelAdapter(appContext.getTrafficPort());
        searchState = new HierarchicalSearchPresenter();
        remoteControlInputSupported = true;
    }

    /**
     * Each argument is copied only when its key is present, so an absent key leaves the field
     * unchanged; a null argument bundle skips all three.
     */
    @Override
    public void restoreState(final Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("navui-search-screen-verb")) {
                searchVerb = (SearchScreen.SearchAction) arguments.getSerializable("navui-search-screen-verb");
            }
            if (arguments.containsKey("navui-appscreen-action")) {
                actionUri = arguments.getParcelable("navui-appscreen-action");
            }
            if (arguments.containsKey("forwardsTo")) {
                forwardIntent = arguments.getParcelable("forwardsTo");
            }
        }
        // The adapter, texts and all four view callbacks are written inside one transaction, which
        // try-with-resources closes even if a put throws.
        try (ModelTransaction<NavHierarchicalAddressSearchView.Attribute> transaction = model3.startTransaction()) {
            transaction.putObject(NavHierarchicalAddressSearchView.Attribute.ADAPTER, resultsAdapter);
            transaction.putStringResource(NavHierarchicalAddressSearchView.Attribute.OTHERS_OPTION_TEXT,
                                          R.string.navui_search_hierarchical_search_others_option);
            transaction.putStringResource(NavHierarchicalAddressSearchView.Attribute.BREAD_CRUMB_TEXT, R.string.navui_breadcrumb);
            transaction.addModelCallback(NavHierarchicalAddressSearchView.Attribute.OTHERS_OPTION_CLICK_LISTENER, new OthersOptionClickListener(this));
            transaction.addModelCallback(NavHierarchicalAddressSearchView.Attribute.KEY_CLICK_LISTENER, new KeypadInputHandler(this));
            transaction.addModelCallback(NavHierarchicalAddressSearchView.Attribute.DRAG_LISTENER, new SearchSelectionListener(this));
            // The view reports the filtered row count here, and updateItemAmount turns it into the
            // amount label.
            transaction.addModelCallback(NavHierarchicalAddressSearchView.Attribute.FILTER_LISTENER,
                                         (NavSearchRecyclerView.FilterListener) this::updateItemAmount);
        }
    }

    /**
     * Pairs the amount as plain text with the plural unit resource selected by that same amount;
     * for example, 3 gives the text "3" and the plural form for 3. It writes to model3 directly
     * rather than through a caller's transaction.
     */
    public final void updateItemAmount(final int amount) {
        final PluralResourceStringDescriptor unitDescriptor =
                new PluralResourceStringDescriptor(R.plurals.navui_search_hierarchical_item_amount_unit, amount);
        final StaticStringDescriptor quantityDescriptor = new StaticStringDescriptor(String.valueOf(amount));
        model3.putObject(NavHierarchicalAddressSearchView.Attribute.ITEM_AMOUNT_QUANTITY,
                            new QuantityDescriptor(quantityDescriptor, unitDescriptor));
    }

    @Override
    public void execute() {
        super.execute();
    }

    /**
     * Steps back one level: when keyHistory is non-empty, its last entry becomes selectedPosition,
     * the last positionHistory entry is dropped and the task reloads, and true reports the event
     * as consumed. For example, keyHistory [2, 5] leaves [2] with selectedPosition 5.
     * positionHistory must be non-empty whenever keyHistory is, or remove(-1) throws.
     */
    @Override
    public boolean isActive() {
        final HierarchicalSearchPresenter presenter = searchState;
        final boolean isConsumed;
        if (!presenter.keyHistory.isEmpty()) {
            isConsumed = true;
            presenter.pendingSelect = true;
            final List<Integer> positionHistory = presenter.keyHistory;
            presenter.selectedPosition = positionHistory.remove(positionHistory.size() - 1);
            final List<Integer> selectedIndices = presenter.positionHistory;
            selectedIndices.remove(selectedIndices.size() - 1);
            presenter.searchTask.loadMore();
        } else {
            isConsumed = false;
        }
        // Written in both branches, so the view always scrolls to the current selection.
        model3.putInt(NavHierarchicalAddressSearchView.Attribute.INITIAL_POSITION, searchState.selectedPosition);
        return isConsumed;
    }

    /**
     * The destination listener is added before the task exists, so it is in place before any
     * result can be delivered.
     */
    @Override
    public void prepareTaskContext(final TaskContext taskContext) {
        searchState.listeners.add(destinationListener);
        final HierarchicalSearchPresenter presenter = searchState;
        final Context viewContext = getViewContext();
        // A second call without releaseTasks in between throws here.
        if (presenter.searchTask != null) {
            throw new IllegalStateException("HierarchicalSearchTask has been created already!");
        }
        presenter.context = viewContext;
        presenter.comparator = new NaturalNameComparator(presenter.context);
        presenter.searchTask = taskContext.getService(HierarchicalSearchTask.class);
        presenter.searchTask.addListener(presenter);
        // An empty history starts a fresh search; otherwise the saved indices are handed to the
        // task so it resumes at the same level.
        if (presenter.positionHistory.isEmpty()) {
            presenter.searchTask.startSearch();
        } else {
            presenter.searchTask.setSelectedIndices(presenter.positionHistory);
        }
        // ignoredText is the label of the others option, which later replaces empty suggestion
        // names.
        presenter.searchTask.setQuery("ja-jp-KANA");
        presenter.ignoredText = presenter.context.getString(R.string.navui_search_hierarchical_search_others_option);
    }

    /**
     * The destination listener is removed, then all remaining presenter listeners are cleared; the
     * task is detached, cancelled and cleared, and searchTask is set to null so the next
     * prepareTaskContext may create a new one.
     */
    @Override
    public void releaseTasks() {
        searchState.listeners.remove(destinationListener);
        final HierarchicalSearchPresenter presenter = searchState;
        presenter.listeners.clear();
        final HierarchicalSearchTask task = presenter.searchTask;
        if (task != null) {
            task.removeListener(presenter);
            presenter.searchTask.cancelSearch();
            presenter.searchTask.clearSearch();
            presenter.searchTask = null;
        }
        presenter.comparator = null;
        presenter.context = null;
    }

    /**
     * Back is not handled until the first results have been applied.
     */
    @Override
    public boolean handleBack() {
        if (!dataLoaded) {
            return false;
        }
        return super.handleBack();
    }

    /**
     * Shows each SearchItem as a NavLabel row; items holds the possibly filtered list, and
     * sourceItems holds the full list.
     */
    public final class NavLabelAdapter extends FilterableListAdapter<NavLabel.Attribute, SearchItem> {

        /** The screen that shows this list; its click listeners read the search state from it. */
        public final AddressSearchScreen screen = AddressSearchScreen.this;

        /**
         * Private, so only the enclosing screen creates it, bound to that screen's traffic port.
         */
        private NavLabelAdapter(final ViewHost viewHost) {
            super(viewHost);
        }

        @Override
        public View createView(final ViewGroup parent, final int viewType) {
            // The control context must be a StockViewFactory, or the cast throws.
            final ControlTag controlContext = viewFactory.getControlContext();
            final Context viewContext = parent.getContext();
            final NavLabel view = ((StockViewFactory) controlContext).createViewWithStyle(NavLabel.class,
                                                                                          viewContext,
                                                                                          null,
                                                                                          R.attr.navui_singleTextItemViewTextStyle);
            return view.getView();
        }

        @Override
        public void bindView(final View view, final int position) {
            final SearchItem item = items.get(position);
            // The click listener receives the index in the unfiltered sourceItems, not the row
            // position, so a filtered row 0 can still select source item 4; indexOf returns the
            // first equal item when items repeat.
            final int itemPosition = sourceItems.indexOf(item);
            // Each bind builds a fresh NavLabel model, fills it and then binds it to the recycled
            // view.
            final Model<NavLabel.Attribute> model = Model.getModel(NavLabel.Attribute.class);
            try (ModelTransaction<NavLabel.Attribute> transaction = model.startTransaction()) {
                transaction.putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR, item.getLocalizedText());
                transaction.addModelCallback(NavLabel.Attribute.CLICK_LISTENER, new CandidateClickListener(this, itemPosition));
            }
            bindModel(view, model);
        }

        /**
         * Filtering keeps source order and matches by case-sensitive String.contains on the text
         * resolved against the view context.
         */
        @Override
        public List<SearchItem> filterItems(final CharSequence constraint, final List<SearchItem> sourceItems) {
            // A null or empty constraint returns the source list instance itself, not a copy.
            if (NavUtils.isNullOrEmptyText(constraint)) {
                return sourceItems;
            }
            final List<SearchItem> filteredItems = new ArrayList<>();
            for (final SearchItem item : sourceItems) {
                final StringDescriptor text = item.getLocalizedText();
                if (text.resolve(getViewContext()).contains(constraint)) {
                    filteredItems.add(item);
                }
            }
            return filteredItems;
        }

        @Override
        public int getItemViewType(final int position) {
            return itemViewType;
        }
    }

    /**
     * Receives presenter events for the screen; registered only between prepareTaskContext and
     * releaseTasks.
     */
    public final class SearchDestinationListener implements HierarchicalSearchPresenter.Listener {

        private SearchDestinationListener() {
        }

        /**
         * Opens the location preview for the chosen place, then resets INITIAL_POSITION and the
         * typed digits, so returning shows the same level with empty numeric input.
         */
        @Override
        public void onDestinationAvailable(final PlaceResult place) {
            if (DebugFlags.DEBUG_UI) {
                new StringBuilder("Destination reached, ").append(place.getPositionSource()).toString();
            }

            // The action is the preview screen's simple class name, and SINGLE_TOP is set on the
            // intent; the location travels as its persistent string form.
            final Intent intent = new Intent(LocationPreviewScreen.class.getSimpleName());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("navui-appscreen-location", place.getPositionSource().toPersistentString());
            intent.putExtra("navui-appscreen-title",
                            host.getSystemPort().getContext().getString(R.string.navui_search_hierarchical_address_on_map));
            intent.putExtra("navui-locationpreviewscreen-location-type", MapElement.MapElementType.ITEM);

            // Only home and work assignments carry the verb and action onward, and only when an
            // action URI was supplied.
            if (SearchScreen.SearchAction.SET_HOME.equals(searchVerb) || SearchScreen.SearchAction.SET_WORK.equals(searchVerb)) {
                if (actionUri != null) {
                    intent.putExtra("navui-search-screen-verb", searchVerb);
                    intent.putExtra("navui-appscreen-action", actionUri);
                }
            }
            if (forwardIntent != null) {
                intent.putExtra("forwardsTo", forwardIntent);
            }

            getTaskContextBus().startIntent(intent);

            // Both attributes are reset in one transaction after the intent is started.
            try (ModelTransaction<NavHierarchicalAddressSearchView.Attribute> transaction = model3.startTransaction()) {
                transaction.putInt(NavHierarchicalAddressSearchView.Attribute.INITIAL_POSITION, searchState.selectedPosition);
                transaction.putString(NavHierarchicalAddressSearchView.Attribute.USER_NUMERIC_INPUT, "");
            }
            numericInput.setLength(0);
        }

        @Override
        public void onSearchStateChanged(final SearchListener.SearchErrorCode state) {
            if (DebugFlags.DEBUG_ERRORS) {
                state.name();
            }
        }

        /**
         * Applies a new level of results; when the new list equals the adapter's current one, by
         * equalsNullable, nothing is updated, including keypad state and dataLoaded.
         */
        @Override
        public void onResultsUpdated(final List<SearchItem> items,
                                     final boolean isOthersOptionVisible,
                                     final NavHierarchicalAddressSearchView.KeypadMode keypadMode,
                                     final Map<DialKey, Integer> availableKeys,
                                     final DialKey selectedKey,
                                     final int itemsViewType) {
            // itemViewType is set before notifyDataSetChanged, so rebinding rows already sees the
            // new type.
            if (!NavUtils.equalsNullable(resultsAdapter.getItems(), items)) {
                itemViewType = itemsViewType;
                resultsAdapter.setItems(items);
                resultsAdapter.notifyDataSetChanged();

                // The others option counts as one row, so 12 items plus a visible others option
                // gives 13.
                final int itemAmount = items.size() + (isOthersOptionVisible ? 1 : 0);
                try (ModelTransaction<NavHierarchicalAddressSearchView.Attribute> transaction = model3.startTransaction()) {
                    updateItemAmount(itemAmount);

                    transaction.putEnum(NavHierarchicalAddressSearchView.Attribute.KEYPAD_MODE, keypadMode);
                    transaction
                            .putEnum(NavHierarchicalAddressSearchView.Attribute.OTHERS_OPTION_VISIBILITY, isOthersOptionVisible ? Visibility2.VISIBLE : Visibility2.GONE);

                    final HierarchicalSearchPresenter presenter = searchState;
                    // Empty suggestion names are replaced by the others label; the list must hold
                    // at least one entry, because the first entry is removed next.
                    final List<String> names =
                            Lists.map(presenter.searchTask.getSuggestions(), new ReplaceIf(EmptyStringPredicate.INSTANCE, presenter.ignoredText));

                    // The first name is the input location itself.
                    names.remove(0);
                    // When earlier selections remain, the breadcrumb is shown and the title
                    // hidden; otherwise the hint title is shown instead.
                    if (!names.isEmpty()) {
                        transaction.putObject(NavHierarchicalAddressSearchView.Attribute.SELECTED_NAMES, names);
                        transaction.putEnum(NavHierarchicalAddressSearchView.Attribute.SEARCH_HISTORY_VISIBILITY, Visibility2.VISIBLE);
                        transaction.putEnum(NavHierarchicalAddressSearchView.Attribute.TITLE_VISIBILITY, Visibility2.GONE);
                    } else {
                        transaction.putStringResource(NavHierarchicalAddressSearchView.Attribute.TITLE_TEXT, R.string.navui_search_hierarchical_address_hint);
                        transaction.putEnum(NavHierarchicalAddressSearchView.Attribute.SEARCH_HISTORY_VISIBILITY, Visibility2.GONE);
                        transaction.putEnum(NavHierarchicalAddressSearchView.Attribute.TITLE_VISIBILITY, Visibility2.VISIBLE);
                    }

                    availableKeyCounts = availableKeys;

                    // Only CONSONANT and NUMERIC are handled; any other mode throws before
                    // FILTER_KEYPAD_VISIBILITY or dataLoaded are set.
                    switch (keypadMode) {
                        case CONSONANT:
                            transaction.putEnum(NavHierarchicalAddressSearchView.Attribute.SELECTED_KEY, selectedKey);
                            transaction.putObject(NavHierarchicalAddressSearchView.Attribute.AVAILABLE_KEYS, availableKeyCounts.keySet());
                            break;

                        // Typed digits are reset on every numeric level.
                        case NUMERIC:
                            transaction.putString(NavHierarchicalAddressSearchView.Attribute.USER_NUMERIC_INPUT, "");
                            numericInput.setLength(0);

                            boolean containsNumber = false;
                            final Context viewContext = getViewContext();
                            for (SearchItem item : items) {
                                final String text = item.getLocalizedText().resolve(viewContext);
                                if (NumberLocalizer.containsDigits(text)) {
                                    containsNumber = true;
                                    break;
                                }
                            }
                            // Digit keys are enabled only if at least one item's resolved text
                            // contains a digit; otherwise an empty set disables them all.
                            final Set<DialKey> numericKeySet = containsNumber ? NUMERIC_KEYS : Collections.emptySet();
                            transaction.putObject(NavHierarchicalAddressSearchView.Attribute.AVAILABLE_KEYS, numericKeySet);
                            break;

                        default:
                            throw new IllegalArgumentException("Unsupported keypad mode: " + keypadMode);
                    }
                    // Reached in both handled modes, so the filter keypad is shown and the first
                    // load is recorded.
                    transaction.putEnum(NavHierarchicalAddressSearchView.Attribute.FILTER_KEYPAD_VISIBILITY, Visibility2.VISIBLE);
                    dataLoaded = true;
                }
                // The analytics event is recorded once per changed list, and only when logging is
                // enabled.
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.HIERARCHICAL_ADDRESS_SEARCH_ADDRESS_DATA_CHANGED);
                }
            }
        }
    }
}
