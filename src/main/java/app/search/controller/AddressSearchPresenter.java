/*
 * Drives the address-entry step of search: it watches the search view's properties, runs a new
 * location search when the typed text no longer fits the selected address, and turns results into
 * a current address shown as the single item of addressResultsAdapter. The addressState field
 * orders the flow. A new query or a drive-to option moves it to a pending state, and
 * onDriveToAddress, onStatus or refreshAddressOptions bring it back to ready. navigator.onFinish
 * runs either at once, when an option is chosen while ready, or later, when an address arrives
 * while a drive-to is pending. Searches need tasks, so text edits seen before onCreateTasks only
 * set pendingNewAddress, and onCreateTasks replays them. Results saved as PlaceData are turned
 * back into results by resolvePendingAddresses once a location search task exists.
 */
package app.search.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.action.StartDriveToAction;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavBaseSearchView.BaseSearchProperty;

import app.action2.ActionHost;
import app.bridge.RouteStateSource;
import app.context.AppContext;
import app.context.ContextualMenuProvider.MenuAction;
import app.context.SearchOptions;
import app.core.AddressFields;
import app.core.Location2;
import app.core.result.DestinationInfo;
import app.core.result.PoiResult;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.data.Maybe;
import app.model.ViewManipulator;
import app.navview.ShareListener;
import app.reporting.ScreenActions;
import app.screen.NavUtils;
import app.screens.NavTextUtils;
import d.a.a.a.search.ResultsCollector;
import app.search.adapter.SearchAdapter;
import app.search.provider.SearchTextFilter;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.util.VisibilityState;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchPresenter extends BaseSearchController {
    /**
     * Query text saved when a partial address is applied; restoreState also fills it, together
     * with savedSearchString.
     */
    public String lastSearchString;
    /**
     * Parent of the last chosen result, not the result itself; setCurrentAddress resets the
     * previous value before replacing it.
     */
    public PlaceResult currentAddress;
    /**
     * Parent of a partial-address result. It takes precedence over currentAddress in
     * getCurrentController and is reset when replaced or on detach.
     */
    public PlaceResult partialAddress;
    /**
     * Position of the last destination passed to onDriveToAddress; onStatus hands it to the
     * navigator and onReset clears it.
     */
    public Location2 driveToAddress;
    /** True if a new search was requested before the tasks were created. */
    public boolean pendingNewAddress;
    /**
     * Starts ready, so the first drive-to option finishes at once instead of waiting.
     */
    public AddressState addressState = AddressState.ADDRESS_READY;
    /**
     * These listeners are registered in attach and removed in releaseView, except
     * addressOptionListener, which refreshAddressOptions adds and onPause removes.
     */
    public final AddressOptionHandler addressOptionListener = new AddressOptionHandler();
    public final SearchModeChangeTracker currentLocationListener = new SearchModeChangeTracker();
    public final CityModeTracker editModeListener = new CityModeTracker();
    public final CrossingStringListener crossingStringListener = new CrossingStringListener();
    public final PushNewControllerTracker selectionModeListener = new PushNewControllerTracker();
    /**
     * Created lazily by whichever of attach or releaseView runs first, so that both register and
     * unregister the same instance.
     */
    public ChangeFlagTracker searchStringListener;
    /**
     * Switches the view between PAN and RESIZE modes when the search text or a partial address
     * changes, unless softInputModeChanges is set.
     */
    public final ScreenActions navigationService = appServices.getSystemPort().getComponent(ScreenActions.class);
    /**
     * Passes a crossing search result on to onDriveToAddress.
     */
    public final BaseSearchViewModel.SearchChangeListener crossingSearchListener = new CrossingResultListener(this);
    /**
     * Tracks the route state source made in onCreateTasks; onStop calls execute on it.
     */
    public final CompositeReleasable searchHistory = new CompositeReleasable();
    /**
     * Holds no item or one item: the current address, rebuilt on every setCurrentAddress call.
     */
    public final SearchAdapter addressResultsAdapter = new SearchTextFilter();
    public List<MenuAction> addressOptions;
    /**
     * Slot that ADD_CROSSING had before it was removed, so it can be put back in the same place;
     * -1 means no known slot, and then it is never reinserted.
     */
    public int addCrossingIndex = -1;
    /**
     * Created in attach and dropped in releaseView; onMatch uses it to mark a house number that
     * did not match.
     */
    public ForegroundColorSpan highlightSpan;
    public RouteStateSource searchSession;
    /**
     * Serialized results from restoreState that wait for a location search task;
     * resolvePendingAddresses turns them into partialAddress and currentAddress.
     */
    public PlaceResult.PlaceData pendingStreetResult;
    public PlaceResult.PlaceData pendingDriveToResult;
    /**
     * Set in onCreateTasks when the current route task's value is present; it counts only together
     * with the settings flag in isSplitScreenSearchEnabled.
     */
    public boolean splitScreenEnabled;

    /**
     * Handles a chosen address option by its ordinal: 0 shows the current address on the map, 1
     * starts a crossing search, 2 drives to the address, 3 to 9 only finish or defer finishing,
     * and any other ordinal throws.
     */
    public final class AddressOptionHandler implements ShareListener {

        @Override
        public void onShare(final MenuAction option) {
            switch (option.ordinal()) {
                case 0: {
                    // Show the current address on the map view.
                    final Bundle extras = new Bundle(1);
                    // The typed text is passed on only when present, so the map view search starts
                    // from the same string.
                    final String searchString = view.getSearchString();
                    if (null != searchString) {
                        extras.putString("SEARCH_STRING", searchString);
                    }
                    screenController.startSearchWithExtras(SearchMasterController.SearchType.MAP_VIEW, currentAddress, extras, null);
                    break;
                }
                case 1:
                    screenController.startSearch(SearchMasterController.SearchType.ADD_CROSSING, getCurrentController(),
                            null);
                    break;
                case 2:
                    // With split-screen search, the drive-to goes through the StartDriveTo action.
                    // It carries the current address position as a persistent string and forwards
                    // to the home screen without history, then isEnabled is called on the action.
                    if (isSplitScreenSearchEnabled()) {
                        final ActionHost action = appServices.resolveItem(Uri.parse("action://StartDriveTo"));
                        action.setValue(StartDriveToAction.destinationLocationKey, currentAddress.getPositionSource()
                                .toPersistentString());
                        action.setValue(StartDriveToAction.forwardScreenKey, HomeScreen.class.getSimpleName());
                        action.setValue(StartDriveToAction.intentFlagKey, Intent.FLAG_ACTIVITY_NO_HISTORY);
                        action.isEnabled();
                    } else {
                        // Finishes at once when an address is ready; otherwise the pending state
                        // makes onDriveToAddress finish once the address arrives.
                        if (addressState == AddressState.ADDRESS_READY) {
                            navigator.onFinish();
                        }
                        addressState = AddressState.DRIVE_TO_PENDING_ADDRESS;
                    }
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    // Same rule as the drive-to branch: finish now if ready, and in every case
                    // mark a drive-to as pending.
                    if (addressState == AddressState.ADDRESS_READY) {
                        navigator.onFinish();
                    }
                    addressState = AddressState.DRIVE_TO_PENDING_ADDRESS;
                    break;
                default:
                    throw new IllegalStateException("Unknown AddressOptionType " + option.name());
            }
        }

    }

    /**
     * Address lifecycle: READY until a new search or a drive-to option moves it to a pending
     * state; onDriveToAddress and onStatus return it to READY.
     */
    public enum AddressState {
        /**
         * Nothing is waiting; options act on the current address at once.
         */
        ADDRESS_READY,
        /**
         * A new address search was started and its results have not arrived yet.
         */
        NEW_ADDRESS_PENDING,
        /**
         * An address option was selected and waits for the address.
         */
        DRIVE_TO_PENDING_ADDRESS
    }

    /**
     * Decides, on each edit of the search text, whether the text still belongs to the selected
     * address or a new address search must start.
     */
    public final class SearchStringListener extends ChangeFlagTracker {

        @Override
        public void onChanged() {
            if (takeChanged()) {
                return;
            }

            // Without tasks no search can run, so the request is only noted in pendingNewAddress
            // for onCreateTasks to replay.
            if (tasksCreated) {
                if (null != view) {
                    // Removes the unmatched-house-number highlight from the shown text so it does
                    // not stay after an edit.
                    final CharSequence resultText = view.getSearchInputDisplayString();
                    if (resultText instanceof Spannable) {
                        ((Spannable) resultText).removeSpan(highlightSpan);
                    }
                }

                final String queryText = getQueryText();
                final PlaceResult searchArea = getCurrentController();
                boolean keepText = false;
                if (null != searchArea) {
                    if (searchArea instanceof DestinationInfo) {
                        final String addressText = searchArea.getPositionSource().getAddressFields().getLabel();
                        final String trimmedQuery = queryText.trim();
                        // For a destination with a label, text that neither starts nor ends with
                        // the label stops the search and keeps the string, switching to PAN. For
                        // example, with label "Main St", the text "Elm Rd" is kept as typed, while
                        // "Main St 12" leads to a new search.
                        if (NavUtils.hasText(addressText) && !trimmedQuery.endsWith(addressText)
                                && !trimmedQuery.startsWith(addressText)) {
                            keepSearchString();
                            if (!softInputModeChanges) {
                                navigationService.changeMode(ViewManipulator.ViewMode.PAN);
                            }
                            keepText = true;
                        }
                    } else if (searchArea instanceof PoiResult) {
                        final String currentLocationText = ((PoiResult) searchArea).getName();
                        // For a POI, text that differs from its name stops the search and keeps
                        // the string; text equal to the name falls through to a new search.
                        if (NavUtils.hasText(currentLocationText) && !queryText.equals(currentLocationText)) {
                            keepSearchString();
                            keepText = true;
                        }
                    }
                } else if (!NavUtils.hasText(queryText)) {
                    keepSearchString();
                    keepText = true;
                }

                // Only text that still fits the scoped address, or non-empty text with no scope,
                // starts a new search.
                if (!keepText) {
                    addressState = AddressState.NEW_ADDRESS_PENDING;
                    view.setCrossingString(null); // A new address is being searched, the crossing information is no longer accurate.
                    search(getQueryText(), null);
                }
            } else {
                pendingNewAddress = true;
            }
        }
    }

    /**
     * Marks the extras bundle so the typed string survives, then stops the running search through
     * the screen controller.
     */
    public final void keepSearchString() {
        extrasBundle().putBoolean("KEEP_SEARCH_STRING_KEY", true);
        screenController.stopSearch();
    }

    /**
     * Text for the search field plus the cursor position applied after it; applyAddressSelection
     * reads selectionEnd as that position.
     */
    public static final class TextSelection {
        public final String text;
        public final int selectionEnd;

        public TextSelection(final String text, final int selectionStart, final int selectionEnd) {
            this.text = text;
            this.selectionEnd = selectionEnd;
        }
    }

    /**
     * A crossing string that becomes set starts a crossing search for the scoped address. When it
     * is cleared, the partial address becomes the search area again and is re-applied through
     * applyAddressSelection.
     */
    public final class CrossingStringListener extends ChangeFlagTracker {

        @Override
        public void onChanged() {
            if (DebugFlags.DEBUG_UI) {
                view.getCrossingString();
            }
            if (takeChanged()) {
                return;
            }
            if (view.getCrossingString() != null) {
                screenController.startSearch(SearchMasterController.SearchType.ADD_CROSSING, getCurrentController(), null);
            } else {
                replaceSearchAreaController(partialAddress);
                applyAddressSelection();
            }
        }
    }

    /**
     * Takes a delivered destination as the address: its position is kept for onStatus, and its
     * parent becomes currentAddress through setCurrentAddress. Options are shown with no language
     * code, and a waiting drive-to option finishes here.
     */
    public final void onDriveToAddress(DestinationInfo destination) {
        driveToAddress = destination.getPositionSource();
        if (DebugFlags.DEBUG_UI && driveToAddress != null) {
            new StringBuilder("Drive to address is ").append(driveToAddress.getAddressFields()).toString();
        }
        setCurrentAddress(destination);

        view.setAddressOptionsWithHouseNumber(true, "", isSplitScreenSearchEnabled());
        if (addressState == AddressState.DRIVE_TO_PENDING_ADDRESS) {
            navigator.onFinish();
        }
        addressState = AddressState.ADDRESS_READY;
    }

    /**
     * Both the settings flag, which defaults to false, and a present route task are required.
     */
    public final boolean isSplitScreenSearchEnabled() {
        return appServices.getSystemPort().getSettings("com.obsatro.navui.settings")
                .getBoolean("com.obsatro.navui.setting.feature.SplitScreenSearch", false) && splitScreenEnabled;
    }

    /**
     * Applies searchAreaController, which must be non-null, as the chosen address. It updates the
     * current address, the drive-to position and the crossing option, then rewrites the search
     * text and cursor, and finally clears the search area.
     */
    public final void applyAddressSelection() {
        setCurrentAddress(searchAreaController);
        view.setAddressOptionsWithHouseNumber(true, "", isSplitScreenSearchEnabled());
        navigator.setDriveToAddress(searchAreaController.getPositionSource());
        updateAddCrossingOption(searchAreaController);
        int searchCursorPosition = 0;
        if (searchAreaController instanceof DestinationInfo) {
            DestinationInfo destination = (DestinationInfo) searchAreaController;
            final TextSelection selection;
            // A crossing shows only its postal code, with the cursor at its end; for example "12"
            // puts the cursor at 2.
            if (isCrossingAddress(searchAreaController)) {
                final String addressString = destination.getPostalCode();
                searchCursorPosition = addressString.length();
                selection = new TextSelection(addressString, searchCursorPosition, searchCursorPosition);
            } else {
                final String street;
                int selectionStart = 0;
                int selectionEnd = 0;
                // The street falls back to the region, then to an empty string, which leaves a
                // stray space next to the postal code.
                if (NavUtils.hasText(destination.getStreet())) {
                    street = destination.getStreet();
                } else if (NavUtils.hasText(destination.getRegion())) {
                    street = destination.getRegion();
                } else {
                    street = "";
                }
                final String addressString;
                // Example for a house-number-first location: street "Main St" and postal code "12"
                // give "Main St 12", cursor after "Main St" at 7. Otherwise "12 Main St" with the
                // cursor at the end of the text.
                if (NavUtils.usesHouseNumberFirst(destination.getPositionSource().getAddressFields().getLocation())) {
                    addressString = street + " " + destination.getPostalCode();
                    selectionEnd = street.length();
                } else {
                    addressString = destination.getPostalCode() + " " + street;
                    selectionStart = addressString.length();
                    selectionEnd = addressString.length();
                }
                selection = new TextSelection(addressString, selectionStart, selectionEnd);
            }
            // The search area is set to IN_CITY for the destination's country, and the modifiers
            // button is disabled while an address is shown.
            view.setLocationModifier(SearchOptions.SearchArea.IN_CITY, destination.getCountry(), true);
            view.setSearchString(selection.text);
            view.setSearchCursorPosition(selection.selectionEnd);
            view.setModifiersButtonMode(VisibilityState.DISABLED);
            if (isCrossingAddress(searchAreaController)) {
                view.setCrossingString(destination.getCity());
            }
        } else if (searchAreaController instanceof PoiResult) {
            // For a POI the text stays as shown and the cursor goes to its end, or to 0 when
            // nothing is displayed.
            final CharSequence currentValue = view.getSearchInputDisplayString();
            searchCursorPosition = null != currentValue ? currentValue.length() : 0;
            view.setSearchCursorPosition(searchCursorPosition);
        }

        navigator.onBack();

        // For a partial address, its parent replaces the previous partialAddress, which is reset
        // first, and becomes the scope for getCurrentController. The query is saved and the view
        // switches to RESIZE unless softInputModeChanges is set.
        if (searchAreaController.getKind() == PlaceResult.PlaceKind.NAVIGATION_PARTIAL_ADDRESS) {
            final PlaceResult parent = null != searchAreaController ? searchAreaController.getParent() : null;
            if (null != partialAddress) {
                partialAddress.reset();
            }
            partialAddress = parent;
            lastSearchString = getQueryText();

            if (!softInputModeChanges) {
                navigationService.changeMode(ViewManipulator.ViewMode.RESIZE);
            }
        }
        // Clearing the search area means it is applied only once, because refreshAddressOptions
        // calls this method only while searchAreaController is set.
        replaceSearchAreaController(null);
    }

    /**
     * Turns saved PlaceData back into results through the location search task and clears each
     * pending value, so it is used once. It returns false and leaves both pending when no task
     * exists yet; refreshAddressOptions retries later.
     */
    public final boolean resolvePendingAddresses() {
        if (null != getLocationSearchTask()) {
            if (pendingStreetResult != null) {
                partialAddress = getLocationSearchTask().resolveItem(pendingStreetResult);
                pendingStreetResult = null;
            }
            if (pendingDriveToResult != null) {
                currentAddress = getLocationSearchTask().resolveItem(pendingDriveToResult);
                pendingDriveToResult = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Offers ADD_CROSSING only for a non-crossing location whose address type has ordinal 1 or 3,
     * or which has no position. Otherwise the option is removed and its slot remembered. For
     * example, [A, ADD_CROSSING, B] for a crossing saves 1 and leaves [A, B]; a later allowed
     * location puts it back at 1. The view model's list is changed in place and then set again.
     */
    public final void updateAddCrossingOption(PlaceResult location) {
        final MenuAction addCrossing = MenuAction.ADD_CROSSING;
        @SuppressWarnings("unchecked")
        final List<MenuAction> options = (List<MenuAction>) view.viewModel
                .getObject(BaseSearchProperty.ADDRESS_OPTIONS_LIST);
        if (options != null) {
            if (!isCrossingAddress(location)) {
                final Location2 position = location.getPositionSource();
                boolean canAddCrossing = true;
                if (position != null) {
                    final int addressTypeIndex = position.getAddressFields().getAddressType().ordinal();
                    if (addressTypeIndex != 1 && addressTypeIndex != 3) {
                        canAddCrossing = false;
                    }
                }
                if (canAddCrossing) {
                    if (addCrossingIndex != -1 && !options.contains(addCrossing)) {
                        options.add(addCrossingIndex, addCrossing);
                        view.setAddressOptions(options);
                    }
                    return;
                }
            }
            if (options.contains(addCrossing)) {
                addCrossingIndex = options.indexOf(addCrossing);
                options.remove(addCrossing);
                view.setAddressOptions(options);
            }
        }
    }

    @Override
    public NavInputField.InputAction getInputField() {
        return NavInputField.InputAction.NO_ACTION;
    }

    @Override
    public SearchMasterController.SearchType getNextScreenType() {
        return SearchMasterController.SearchType.FULL_ADDRESS_ENTRY;
    }

    @Override
    public void restoreState(Bundle previous, Bundle extras) {
        super.restoreState(previous, extras);
        if (previous != null) {
            pendingStreetResult = (PlaceResult.PlaceData) previous.getSerializable(buildStateKey("STREET_RESULT_KEY"));
            pendingDriveToResult = (PlaceResult.PlaceData) previous
                    .getSerializable(buildStateKey("DRIVE_TO_RESULT_KEY"));
            savedSearchString = lastSearchString = previous.getString(buildStateKey("INITIAL_SEARCH_STRING_KEY"));
            resolvePendingAddresses();

        }
    }

    public AddressSearchPresenter(final SearchMasterController screenController, final AppContext appContext,
            final SearchNavigationHost router, ResultsCollector resultsCollector) {
        super(screenController, appContext, router, resultsCollector);
        // The menu actions are kept here and handed to the view in attach.
        addressOptions = screenController.getMenuActions();
    }

    @Override
    public void onCreateTasks() {
        super.onCreateTasks();
        this.searchSession = new RouteStateSource(screenController.getCurrentRouteTask());
        splitScreenEnabled = ((Maybe) searchSession.value).isPresent();
        searchHistory.track(searchSession);

        if (controllerActive) {
            refreshAddressOptions();
            if (pendingNewAddress) {
                addressState = AddressState.NEW_ADDRESS_PENDING;
                view.setCrossingString(null); // A new address is being searched, the crossing information is no longer accurate.
                search(getQueryText(), null);
            }
        }
    }

    @Override
    public void attach(Context context, BaseSearchViewModel viewModel) {
        super.attach(context, viewModel);
        view.addChangeListener(BaseSearchProperty.SEARCH_STRING, searchStringListener == null ? (searchStringListener = new SearchStringListener()) : searchStringListener);
        view.addChangeListener(BaseSearchProperty.CURRENT_LOCATION_MODIFIER, currentLocationListener);
        view.addChangeListener(BaseSearchProperty.EDIT_MODE, editModeListener);
        view.addChangeListener(BaseSearchProperty.CROSSING_STRING, crossingStringListener);
        view.addChangeListener(BaseSearchProperty.SELECTION_MODE, selectionModeListener);
        view.addChangeListener(BaseSearchProperty.CROSSING_SEARCH_RESULT, crossingSearchListener);
        view.setAddressOptions(addressOptions);
        highlightSpan = new ForegroundColorSpan(NavUtils.getColorOrDefault(this.context, R.attr.navui_color14,
                13500416));
    }

    @Override
    public void detach(boolean preserveContent) {
        super.detach(preserveContent);
        // partialAddress is cleared before reset is called on the old value;
        // setCurrentAddress(null) then resets the current address and empties the adapter.
        if (null != partialAddress) {
            PlaceResult address = partialAddress;
            partialAddress = null;
            address.reset();
        }
        setCurrentAddress(null);
    }

    @Override
    public void releaseView() {
        // Removes exactly the listeners added in attach, then drops the span before the base class
        // releases the view.
        view.removeChangeListener(BaseSearchProperty.SEARCH_STRING, searchStringListener == null ? (searchStringListener = new SearchStringListener()) : searchStringListener);
        view.removeChangeListener(BaseSearchProperty.CURRENT_LOCATION_MODIFIER, currentLocationListener);
        view.removeChangeListener(BaseSearchProperty.EDIT_MODE, editModeListener);
        view.removeChangeListener(BaseSearchProperty.CROSSING_STRING, crossingStringListener);
        view.removeChangeListener(BaseSearchProperty.SELECTION_MODE, selectionModeListener);
        view.removeChangeListener(BaseSearchProperty.CROSSING_SEARCH_RESULT, crossingSearchListener);
        highlightSpan = null;
        super.releaseView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The option listener is removed here; onStart adds it again through
        // refreshAddressOptions.
        view.removeModelCallback(BaseSearchProperty.ADDRESS_OPTION_LISTENER, addressOptionListener);
    }

    @Override
    public void onStop() {
        // Runs the tracked route state source through execute before the base class stops.
        searchHistory.execute();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshAddressOptions();
    }

    /**
     * Acts only when there is a search area or an address and popSearchArea(false) returns false.
     * A new search area resets the full option list, records where ADD_CROSSING sits and applies
     * the selection. Otherwise a known address marks the state ready and brings back the address
     * options mode. Both paths end with navigator.onBack.
     */
    public final void refreshAddressOptions() {
        resolvePendingAddresses();
        if ((searchAreaController != null || currentAddress != null || partialAddress != null)
                && !popSearchArea(false)) {
            if (searchAreaController != null) {
                view.setAddressOptions(screenController.getMenuActions());
                @SuppressWarnings("unchecked")
                List<MenuAction> options = (List<MenuAction>) view.viewModel
                        .getObject(BaseSearchProperty.ADDRESS_OPTIONS_LIST);
                if (null != options) {
                    addCrossingIndex = options.indexOf(MenuAction.ADD_CROSSING);
                } else {
                    addCrossingIndex = -1;
                }
            }

            view.addModelCallback2(BaseSearchProperty.ADDRESS_OPTION_LISTENER, addressOptionListener);
            if (searchAreaController != null) {
                applyAddressSelection();
            } else { // no new address was set, re-draw text mode & address options
                if (currentAddress != null || partialAddress != null) {
                    addressState = AddressState.ADDRESS_READY;
                }
                view.setSelectionMode(NavBaseSearchView.SearchSelectionMode.ADDRESS_OPTIONS, true);
                if (currentAddress != null) {
                    updateAddCrossingOption(currentAddress);
                }
            }
            navigator.onBack();
        }
    }

    /**
     * Stores the item's parent, not the item, and resets the previous address. The navigator gets
     * the new drive-to position, and the adapter is rebuilt with one item, or left empty when item
     * is null.
     */
    public final void setCurrentAddress(PlaceResult item) {
        final PlaceResult newAddress;
        if (item != null) {
            newAddress = item.getParent();
        } else {
            newAddress = null;
        }
        if (currentAddress != null) {
            currentAddress.reset();
        }
        currentAddress = newAddress;
        if (null != newAddress) {
            navigator.setDriveToAddress(newAddress.getPositionSource());
        }
        addressResultsAdapter.clear();
        if (currentAddress != null) {
            addressResultsAdapter.createSearchItem(NavTextUtils.createSearchResultParams(currentAddress, context),
                    null, null);
        }
        addressResultsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMatch(final RouteRequest task, final LocationSearchTask.MatchResult type,
            final String searchString, final PlaceResult searchResult) {
        switch (type) {
            case UNMATCHED_HOUSE_NUMBER:
                if (view != null && searchResult != null) {
                    final CharSequence currentSearchString = view.getSearchInputDisplayString();
                    highlight:
                    if (currentSearchString != null
                            && NavUtils.hasText(searchString)) {
                        final int charIndex;
                        final String searchText = currentSearchString.toString();
                        // With the house number first, its first occurrence is used. Otherwise the
                        // last occurrence counts only at the very end: in "Main St 12" the number
                        // "12" starts at 8 and 8 + 2 = 10 equals the length, so it is marked; in
                        // "Main St 12b" 10 < 11, so nothing is marked.
                        if (NavUtils.usesHouseNumberFirst(searchResult.getPositionSource().getAddressFields().getLocation())) {
                            // If the number comes first, take its first occurrence
                            charIndex = searchText.indexOf(searchString);
                        } else {
                            charIndex = searchText.lastIndexOf(searchString);

                            // Ensure that the number is at the end of the search string
                            if (charIndex != -1 && searchText.length() > charIndex + searchString.length()) {
                                break highlight;
                            }
                        }
                        if (charIndex >= 0) {
                            if (ActionStats.loggingEnabled) {
                                ActionStats.recordEvent(AnalyticsEvent.UNMATCHED_HOUSE_NUMBER);
                            }
                            final Spannable spanned;
                            if (currentSearchString instanceof Spannable) {
                                spanned = (Spannable) currentSearchString;
                            } else {
                                // Plain text is copied into a new Spannable and written back to
                                // the view, so the span shows.
                                spanned = Spannable.Factory.getInstance().newSpannable(currentSearchString);
                            }
                            spanned.setSpan(highlightSpan, charIndex, charIndex + searchString.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            view.setSearchInputDisplayString(spanned);
                        }
                    }
                    // Runs whether or not a highlight was set; the options use the result's
                    // language code.
                    setCurrentAddress(searchResult);
                    view.setAddressOptionsWithHouseNumber(true, searchResult.getPositionSource().getAddressFields()
                            .getLanguageCode(), isSplitScreenSearchEnabled());
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown SearchInformation type "
                        + type.name());
        }
    }

    @Override
    public void onError(RouteRequest request, LocationSearchTask.SearchError error) {
    }

    @Override
    public void onSearchPrepared() {

    }

    @Override
    public void onBatchResults(final RouteRequest request, final List<PlaceResult> batch) {
        if (getActiveResult() == request && getLocationSearchTask() != null) {
            DestinationInfo result = null;
            for (final PlaceResult item : batch) {
                if (item instanceof DestinationInfo) {
                    result = (DestinationInfo) item;
                    break;
                }
            }
            if (result != null) {
                onDriveToAddress(result);
            }
        }
    }

    @Override
    public void onStatus(final RouteRequest request, int hits, LocationSearchTask.SearchStatus status) {
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.SEARCH_COMPLETE);
        }
        navigator.setDriveToAddress(driveToAddress);
        addressState = AddressState.ADDRESS_READY;
    }

    @Override
    public List<SearchAdapter> getProviderResults() {
        // A new one-element list on each call, always holding the same address adapter.
        final List<SearchAdapter> searchAdapters = new ArrayList<>(1);
        searchAdapters.add(addressResultsAdapter);
        return searchAdapters;
    }

    @Override
    public void onReset() {
        driveToAddress = null;
    }

    /**
     * Returns the partial address if one is set, otherwise the current address.
     * @return the scoped location.
     */
    @Override
    public PlaceResult getCurrentController() {
        PlaceResult controller;
        if (partialAddress != null) {
            controller = partialAddress;
        } else {
            controller = currentAddress;
        }
        return controller;
    }

    /**
     * False for null or any non-destination, because instanceof fails for them.
     */
    public static boolean isCrossingAddress(PlaceResult location) {
        return location instanceof DestinationInfo
                && ((DestinationInfo) location).getPositionSource().getAddressFields().getAddressType() == AddressFields.AddressType.CROSSING;
    }
}
