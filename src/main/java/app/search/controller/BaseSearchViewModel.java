/*
 * Wraps a Model keyed by BaseSearchProperty and turns search-screen actions into typed reads and
 * writes of its properties, so the search view can be driven from that model. Beside the model's
 * own listener lists it keeps changeListeners, a per-property set of SearchChangeListener. Several
 * setters call notifyChangeListeners before they write the new value, so those listeners still see
 * the old value in place. Most setters skip the write when the value is unchanged, and the getters
 * cast whatever the model holds to the expected type. The POI category grid adapters arrive
 * through the PoiCategoryGridCallbacks methods and are stored in the model like any other
 * property.
 */
package app.search.controller;

import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavGridView;

import app.context.ContextualMenuProvider;
import app.context.SearchOptions;
import app.core.Location2;
import app.poi.detail.PoiCategory;
import app.core.result.PlaceResult;
import app.navview.ListMode;
import app.navview.ListViewContract;
import app.poi.category.PoiCategoryPanel;
import app.screens.AddressOptionsProvider;
import app.screens.SearchLocationModifierAdapter;
import d.a.a.a.search.CombinedResultsAdapter;
import app.search.provider.BubbleSearchResultsAdapter;
import app.search.provider.SearchResultAdapter;
import app.search.provider.SearchResultsAdapter;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.DebugFlags;
import app.util.VisibilityState;
import app.screen.NavUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseSearchViewModel implements PoiCategoryPanel.PoiCategoryGridCallbacks {
    /**
     * Maps each property to its listeners. LinkedHashMap and LinkedHashSet keep registration
     * order, so notifyChangeListeners calls listeners in the order they were added. Adding the
     * same listener twice to one property keeps a single entry.
     */
    public final Map<NavBaseSearchView.BaseSearchProperty, Set<SearchChangeListener>> changeListeners = new LinkedHashMap();

    /**
     * Backing store for every getter and setter here. It is the instance passed to the
     * constructor, so writes reach any listener registered on it elsewhere.
     */
    public final Model<NavBaseSearchView.BaseSearchProperty> viewModel;

    /**
     * Told through onSearchChanged just before a watched property is overwritten. Because it is
     * also a Model.Listener, addChangeListener registers it on the model as well.
     */
    public interface SearchChangeListener extends Model.Listener {
        void onSearchChanged();
    }

    public BaseSearchViewModel(Model<NavBaseSearchView.BaseSearchProperty> model) {
        this.viewModel = model;
    }

    /**
     * Reaches only listeners added through addChangeListener; a property with no set does nothing.
     * Callers invoke it before the put, so a listener that reads the property gets the value about
     * to be replaced.
     */
    public final void notifyChangeListeners(NavBaseSearchView.BaseSearchProperty propertyId) {
        Set<SearchChangeListener> listeners = this.changeListeners.get(propertyId);
        if (listeners != null) {
            for (SearchChangeListener listener : listeners) {
                listener.onSearchChanged();
            }
        }
    }

    /**
     * Registers the listener in two places. The local set, created on first use, receives
     * onSearchChanged; viewModel receives the registration for the model's own change callbacks.
     */
    public final void addChangeListener(NavBaseSearchView.BaseSearchProperty propertyId, SearchChangeListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addChangeListener " + propertyId;
        }
        Set<SearchChangeListener> listeners = (Set) this.changeListeners.get(propertyId);
        if (listeners == null) {
            listeners = new LinkedHashSet<>();
            this.changeListeners.put(propertyId, listeners);
        }
        listeners.add(listener);
        this.viewModel.addModelChangedListener(propertyId, listener);
    }

    /**
     * Goes straight to the model, so listeners added here are never reached by
     * notifyChangeListeners.
     */
    public final void addModelChangedListener(NavBaseSearchView.BaseSearchProperty propertyId, Model.Listener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addModelChangedListener " + propertyId;
        }
        this.viewModel.addModelChangedListener(propertyId, listener);
    }

    public final void addModelCallback2(NavBaseSearchView.BaseSearchProperty propertyId, Model.Callback2 callback) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addModelCallback " + propertyId;
        }
        this.viewModel.addModelCallback(propertyId, callback);
    }

    public final boolean hasCrossingString() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Only null counts as absent; an empty crossing string still makes this true.
        return this.viewModel.getString(NavBaseSearchView.BaseSearchProperty.CROSSING_STRING) != null;
    }

    public boolean isAddressOptionsMode() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // A null selection mode compares unequal, so an unset mode gives false.
        return (NavBaseSearchView.SearchSelectionMode) this.viewModel.getEnum(NavBaseSearchView.BaseSearchProperty.SELECTION_MODE) == NavBaseSearchView.SearchSelectionMode.ADDRESS_OPTIONS;
    }

    /**
     * Throws only when no listener was ever added for this property; removing an unknown listener
     * from an existing set does nothing. Only the local set changes, and the registration that
     * addChangeListener made on viewModel stays in place.
     */
    public final void removeChangeListener(NavBaseSearchView.BaseSearchProperty propertyId, SearchChangeListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeChangeListener " + propertyId;
        }
        Set set = (Set) this.changeListeners.get(propertyId);
        if (set == null) {
            throw new IllegalStateException("Removing unregistered listener!");
        }
        set.remove(listener);
    }

    public final void removeModelCallback(NavBaseSearchView.BaseSearchProperty propertyId, Model.Callback2 callback) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeModelCallback " + propertyId;
        }
        this.viewModel.removeModelCallback(propertyId, callback);
    }

    /**
     * Stores the parent of the given place, not the place itself, and stores null when place is
     * null. The old value is reset first, but only when it is a PlaceResult.
     */
    public final void replaceSearchResult(PlaceResult place, NavBaseSearchView.BaseSearchProperty propertyId) {
        PlaceResult newPlace = place != null ? place.getParent() : null;
        Object property = this.viewModel.getObject(propertyId);
        PlaceResult oldPlace = property instanceof PlaceResult ? (PlaceResult) property : null;
        if (oldPlace != null) {
            oldPlace.reset();
        }
        this.viewModel.putObject(propertyId, newPlace);
    }

    public void clearLocationModifierInfo() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Writes an empty text rather than null.
        this.viewModel.putCharSequence(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_INFO, "");
    }

    public final void setAddressOptionsEnabled(boolean enabled) {
        // Uses an empty unmatched house number and false for addressHasHouseNumber.
        setAddressOptionsWithHouseNumber(enabled, "", false);
    }

    public void setAddressOptionsWithHouseNumber(boolean enabled, String unmatchedHouseNumber, boolean addressHasHouseNumber) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        if (enabled) {
            // The provider is stored before the mode switches, so anything reacting to
            // ADDRESS_OPTIONS finds its info already set.
            this.viewModel.putValueObject(NavBaseSearchView.BaseSearchProperty.ADDRESS_OPTIONS_INFO, new AddressOptionsProvider(unmatchedHouseNumber, addressHasHouseNumber));
            this.viewModel.putEnum(NavBaseSearchView.BaseSearchProperty.SELECTION_MODE, NavBaseSearchView.SearchSelectionMode.ADDRESS_OPTIONS);
        } else if (getSelectionMode() != NavBaseSearchView.SearchSelectionMode.LOCATION_MODIFIERS) {
            this.viewModel.putEnum(NavBaseSearchView.BaseSearchProperty.SELECTION_MODE, NavBaseSearchView.SearchSelectionMode.SUGGESTIONS);
        }
    }

    public void setSearchInputAction(NavInputField.InputAction inputAction) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.viewModel.putObject(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_ACTION, inputAction);
    }

    public void setSearchInputFilter(String filter, String filterIcon, Integer color) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // The null-aware comparison looks at the filter string alone. A call with the same string
        // but a different icon or color writes nothing.
        if (!NavUtils.equalsNullable(getSearchInputFilterString(), filter)) {
            // A null color is stored as -1. Color and icon are written before the string.
            this.viewModel.putInt(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_ICON_BACKGROUND_COLOR, color != null ? color.intValue() : -1);
            this.viewModel.putString(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_ICON, filterIcon);
            this.viewModel.putString(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_STRING, filter);
        }
    }

    public void setSearchInputDisplayString(CharSequence string) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.viewModel.putCharSequence(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_DISPLAY_STRING, string);
    }

    public void setSearchInputWarning(boolean warn) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.viewModel.putEnum(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_MODE, warn ? NavInputField.ValidationState.WARN : NavInputField.ValidationState.NORMAL);
    }

    public void setSearchCursorPosition(int position) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.viewModel.putInt(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_SEARCH_CURSOR_POSITION, position);
    }

    public void setLocationModifierCitySearchResult(PlaceResult result) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // A null result gives a null location. areEqual is null-safe, so clearing a slot that is
        // already empty does nothing.
        Location2 newLocation = result != null ? result.getPositionSource() : null;
        PlaceResult previousResult = getLocationModifierCitySearchResult();
        // Compares the new result's position with that of the object currently stored, which
        // replaceSearchResult set to the parent of an earlier result. The replace runs only when
        // the two differ.
        if (!Intrinsics.areEqual(newLocation, previousResult != null ? previousResult.getPositionSource() : null)) {
            replaceSearchResult(result, NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_CITY_SEARCH_RESULT);
        }
    }

    public void setLocationModifier(SearchOptions.SearchArea searchArea, String locationModifierString, boolean resetSearch) {
        // Runs first, so CURRENT_LOCATION_MODIFIER listeners are told before the search string is
        // cleared.
        setCurrentLocationModifierMode(searchArea);
        if (resetSearch) {
            setSearchString("");
        }
        // Only IN_CITY also sets the label override; other areas leave any earlier override in
        // place.
        if (searchArea == SearchOptions.SearchArea.IN_CITY) {
            this.viewModel.putString(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_LABEL_OVERRIDE_STRING, locationModifierString);
        }
        this.viewModel.putCharSequence(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_INFO, locationModifierString);
    }

    public void setLocationModifierLabelOverride(String modifierString) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.viewModel.putString(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_LABEL_OVERRIDE_STRING, modifierString);
    }

    public void setReadOnlyFilter(boolean readOnly) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.viewModel.putBoolean(NavBaseSearchView.BaseSearchProperty.READ_ONLY_FILTER_STRING, readOnly);
    }

    public void setCrossingString(String crossingString) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // The notice comes before the put, so a SearchChangeListener on CROSSING_STRING reads the
        // old string. setCrossingStringRaw writes without this comparison or notice.
        if (!Intrinsics.areEqual(crossingString, getCrossingString())) {
            notifyChangeListeners(NavBaseSearchView.BaseSearchProperty.CROSSING_STRING);
            this.viewModel.putString(NavBaseSearchView.BaseSearchProperty.CROSSING_STRING, crossingString);
        }
    }

    public void setCrossingStringRaw(String crossingString) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.viewModel.putString(NavBaseSearchView.BaseSearchProperty.CROSSING_STRING, crossingString);
    }

    public void setSearchString(String searchString) {
        // Same order as setCrossingString. Equal strings, including two nulls, cause neither a
        // notice nor a write.
        if (!Intrinsics.areEqual(searchString, getSearchString())) {
            notifyChangeListeners(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING);
            this.viewModel.putString(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING, searchString);
        }
    }

    public void setSearchText(String oldSearchString, String newSearchString, boolean navigateToEnd, int cursorPosition) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // The comparison uses the caller's oldSearchString, not the value stored in the model, and
        // no change listeners are notified.
        if (!Intrinsics.areEqual(oldSearchString, newSearchString)) {
            this.viewModel.putString(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING, newSearchString);
        }
        // The cursor moves only when navigateToEnd is set, and it goes to the caller's position.
        if (navigateToEnd) {
            this.viewModel.putInt(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_SEARCH_CURSOR_POSITION, cursorPosition);
        }
    }

    public void updateSearchInputText(CharSequence oldSearchString, CharSequence newSearchString, boolean navigateToEnd) {
        // TextUtils.equals compares content and is null-safe.
        if (!TextUtils.equals(oldSearchString, newSearchString)) {
            this.viewModel.putCharSequence(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_DISPLAY_STRING, newSearchString);
        }
        // newSearchString must be non-null here, because its length becomes the cursor position;
        // for "Berlin" the cursor goes to 6.
        if (navigateToEnd) {
            this.viewModel.putInt(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_SEARCH_CURSOR_POSITION, newSearchString.length());
        }
    }

    public void setDefaultInputFocus(NavBaseSearchView.InputFocus inputFocus) {
        this.viewModel.putEnum(NavBaseSearchView.BaseSearchProperty.DEFAULT_INPUT_FOCUS, inputFocus);
    }

    public void setSelectionMode(NavBaseSearchView.SearchSelectionMode selectionMode, boolean ignoreLocationModifiers) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // An unchanged mode does nothing. Listeners are told only when ignoreLocationModifiers is
        // true, while the write happens either way.
        if (getSelectionMode() != selectionMode) {
            if (ignoreLocationModifiers) {
                notifyChangeListeners(NavBaseSearchView.BaseSearchProperty.SELECTION_MODE);
            }
            this.viewModel.putEnum(NavBaseSearchView.BaseSearchProperty.SELECTION_MODE, selectionMode);
        }
    }

    public void setCurrentLocationModifierMode(SearchOptions.SearchArea mode) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Same notify-then-write order as setSearchString; an unchanged mode is ignored.
        if (getCurrentLocationModifierMode() != mode) {
            if (DebugFlags.DEBUG_UI) {
                String message = "Switching to " + mode + " mode";
            }
            notifyChangeListeners(NavBaseSearchView.BaseSearchProperty.CURRENT_LOCATION_MODIFIER);
            this.viewModel.putEnum(NavBaseSearchView.BaseSearchProperty.CURRENT_LOCATION_MODIFIER, mode);
        }
    }

    public void setSearchHint(SearchOptions.SearchArea locationModifierMode, StringDescriptor defaultHintStringDescriptor) {
        // locationModifierMode must be non-null because its ordinal is read below. The default
        // descriptor stays for every area not listed.
        StringDescriptor hint = defaultHintStringDescriptor;
        // Only a few search areas, picked by their position in SearchArea, replace the default hint
        switch (locationModifierMode.ordinal()) {
            case 2:
                // This area gets a blank hint, except while the edit mode is SEARCH_STRING.
                if (getEditMode() != NavBaseSearchView.EditMode.SEARCH_STRING) {
                    hint = new StaticStringDescriptor("");
                }
                break;
            case 4:
                hint = new ResourceStringDescriptor(R.string.navui_search_hint_category);
                break;
            case 11:
            case 12:
                hint = new StaticStringDescriptor("");
                break;
            default:
                break;
        }
        this.viewModel.putStringDescriptor(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_HINT, hint);
    }

    public void setScreenMode(SearchScreen.ResultsViewMode screenMode) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "setScreenMode " + screenMode;
        }
        Model<NavBaseSearchView.BaseSearchProperty> model = this.viewModel;
        NavBaseSearchView.BaseSearchProperty baseSearchProperty = NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE;
        int ordinal = screenMode.ordinal();
        // Maps by ordinal: 0 to ITEMS_AS_LIST, 1 to ITEMS_ON_MAP, 2 to
        // POI_CATEGORIES_THEN_ITEMS_ON_MAP, and anything else stores null. getScreenMode maps
        // these back by name.
        model.putEnum(baseSearchProperty, ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? null : ListMode.POI_CATEGORIES_THEN_ITEMS_ON_MAP : ListMode.ITEMS_ON_MAP : ListMode.ITEMS_AS_LIST);
    }

    /**
     * Fills three slots from one list, each in a separate pass that takes the first element of a
     * matching type. A slot gets null when nothing matches, so it is cleared when its type is
     * missing. With [BubbleSearchResultsAdapter b, SearchResultAdapter s], POI suggestions become
     * null, recent destinations b and search s. Each element is tested for each slot on its own,
     * so one element could fill more than one slot.
     */
    public void setResultAdapters(List<? extends ListViewContract> adapters) {
        Object poiSuggestionsAdapter;
        if (DebugFlags.DEBUG_LOGGING) {
        }
        Model<NavBaseSearchView.BaseSearchProperty> model = this.viewModel;
        NavBaseSearchView.BaseSearchProperty poiSuggestionsProperty = NavBaseSearchView.BaseSearchProperty.RESULTS_POI_SUGGESTIONS;
        Iterator it = adapters.iterator();
        while (true) {
            if (!it.hasNext()) {
                poiSuggestionsAdapter = null;
                break;
            }
            Object candidate = it.next();
            if (((ListViewContract) candidate) instanceof SearchResultsAdapter) {
                poiSuggestionsAdapter = candidate;
                break;
            }
        }
        model.putObject(poiSuggestionsProperty, (ListViewContract) poiSuggestionsAdapter);
        Object recentDestinationsAdapter;
        Model<NavBaseSearchView.BaseSearchProperty> model2 = this.viewModel;
        NavBaseSearchView.BaseSearchProperty recentDestinationsProperty = NavBaseSearchView.BaseSearchProperty.RESULTS_RECENT_DESTINATIONS;
        Iterator it2 = adapters.iterator();
        while (true) {
            if (!it2.hasNext()) {
                recentDestinationsAdapter = null;
                break;
            }
            Object candidate = it2.next();
            if (((ListViewContract) candidate) instanceof BubbleSearchResultsAdapter) {
                recentDestinationsAdapter = candidate;
                break;
            }
        }
        model2.putObject(recentDestinationsProperty, (ListViewContract) recentDestinationsAdapter);
        Object searchAdapter;
        Model<NavBaseSearchView.BaseSearchProperty> model3 = this.viewModel;
        NavBaseSearchView.BaseSearchProperty searchProperty = NavBaseSearchView.BaseSearchProperty.RESULTS_SEARCH;
        Iterator it3 = adapters.iterator();
        while (true) {
            if (!it3.hasNext()) {
                searchAdapter = null;
                break;
            }
            Object candidate = it3.next();
            ListViewContract listViewContract = (ListViewContract) candidate;
            // Either of two adapter types fills the search slot; whichever comes first in the list
            // wins.
            if ((listViewContract instanceof SearchResultAdapter) || (listViewContract instanceof CombinedResultsAdapter)) {
                searchAdapter = candidate;
                break;
            }
        }
        model3.putObject(searchProperty, (ListViewContract) searchAdapter);
    }

    public void activateInputMethod() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Shares INPUT_METHOD_ACTIVE with hideKeyboard, which writes false.
        this.viewModel.putBoolean(NavBaseSearchView.BaseSearchProperty.INPUT_METHOD_ACTIVE, true);
    }

    public void hideKeyboard() {
        this.viewModel.putBoolean(NavBaseSearchView.BaseSearchProperty.INPUT_METHOD_ACTIVE, false);
    }

    @Override // app.poi.category.PoiCategoryPanel.PoiCategoryGridCallbacks
    public void onItemsReady(NavGridView.GridAdapter itemsAdapter) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // The short-list adapter from the category panel goes into the model; onSpecialItemsReady
        // fills the full-list property the same way.
        this.viewModel.putObject(NavBaseSearchView.BaseSearchProperty.POI_CATEGORIES_SHORT_LIST_ADAPTER, itemsAdapter);
    }

    public void setModifiersButtonMode(VisibilityState visibilityState) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.viewModel.putEnum(NavBaseSearchView.BaseSearchProperty.MODIFIERS_BUTTON_MODE, visibilityState);
    }

    @Override // app.poi.category.PoiCategoryPanel.PoiCategoryGridCallbacks
    public void onSpecialItemsReady(NavGridView.GridAdapter itemsAdapter) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.viewModel.putObject(NavBaseSearchView.BaseSearchProperty.POI_CATEGORIES_FULL_LIST_ADAPTER, itemsAdapter);
    }

    public void setNotificationVisible(boolean visible) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.viewModel.putBoolean(NavBaseSearchView.BaseSearchProperty.NOTIFICATION_VISIBLE, visible);
    }

    public void setAddressOptions(List<? extends ContextualMenuProvider.MenuAction> options) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.viewModel.putObject(NavBaseSearchView.BaseSearchProperty.ADDRESS_OPTIONS_LIST, options);
    }

    public void setLocationModifiers(SearchLocationModifierAdapter modifiersAdapter) {
        this.viewModel.putObject(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIERS, modifiersAdapter);
    }

    public void setSubcategoriesButtonVisible(boolean visible) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.viewModel.putBoolean(NavBaseSearchView.BaseSearchProperty.SHOW_SUBCATEGORIES_BUTTON_VISIBLE, visible);
    }

    public void clearSearchFilter() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Clears through setSearchInputFilter, so when no filter string is set nothing is written
        // and the icon and color keep their values.
        setSearchInputFilter(null, null, null);
    }

    public CharSequence getSearchInputDisplayString() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        return this.viewModel.getCharSequence(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_DISPLAY_STRING);
    }

    public NavBaseSearchView.EditMode getEditMode() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        return (NavBaseSearchView.EditMode) this.viewModel.getEnum(NavBaseSearchView.BaseSearchProperty.EDIT_MODE);
    }

    public String getSearchInputFilterString() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        return this.viewModel.getString(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_STRING);
    }

    public int getSearchInputFilterLength() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        String filterStr = getSearchInputFilterString();
        // Adds 2 to the filter length when a filter exists and returns 0 otherwise; "abc" gives 5.
        return filterStr != null ? filterStr.length() + 2 : 0;
    }

    /**
     * Length of the text shown in the search input; no text gives 0.
     */
    public int getSearchInputLength() {
        CharSequence displayString = getSearchInputDisplayString();
        return displayString != null ? displayString.length() : 0;
    }

    public ListMode getItemScreenMode() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Like the other getters, this casts whatever the model holds, so a value of another type
        // raises ClassCastException.
        return (ListMode) this.viewModel.getEnum(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE);
    }

    public SearchOptions.SearchArea getCurrentLocationModifierMode() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        return (SearchOptions.SearchArea) this.viewModel.getEnum(NavBaseSearchView.BaseSearchProperty.CURRENT_LOCATION_MODIFIER);
    }

    public SearchOptions getLocationModifiers() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        return (SearchOptions) this.viewModel.getObject(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIERS);
    }

    public SearchScreen.ResultsViewMode getScreenMode() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // An unset mode yields null, and a ListMode outside the three cases also falls through to
        // null.
        ListMode listMode = getItemScreenMode();
        if (listMode != null) {
            switch (listMode) {
                case ITEMS_AS_LIST:
                    return SearchScreen.ResultsViewMode.ITEMS_AS_LIST;
                case ITEMS_ON_MAP:
                    return SearchScreen.ResultsViewMode.ITEMS_ON_MAP;
                case POI_CATEGORIES_THEN_ITEMS_ON_MAP:
                    return SearchScreen.ResultsViewMode.POI_CATEGORIES_THEN_ITEMS_ON_MAP;
            }
        }
        return null;
    }

    public String getSearchString() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        return this.viewModel.getString(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING);
    }

    public NavBaseSearchView.SearchSelectionMode getSelectionMode() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        return (NavBaseSearchView.SearchSelectionMode) this.viewModel.getEnum(NavBaseSearchView.BaseSearchProperty.SELECTION_MODE);
    }

    public String getCrossingString() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        return this.viewModel.getString(NavBaseSearchView.BaseSearchProperty.CROSSING_STRING);
    }

    public PlaceResult getCrossingSearchResult() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        return (PlaceResult) this.viewModel.getObject(NavBaseSearchView.BaseSearchProperty.CROSSING_SEARCH_RESULT);
    }

    public NavBaseSearchView.InputFocus getDefaultInputFocus() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        return (NavBaseSearchView.InputFocus) this.viewModel.getEnum(NavBaseSearchView.BaseSearchProperty.DEFAULT_INPUT_FOCUS);
    }

    public PoiCategory getCurrentPoiCategory() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        return (PoiCategory) this.viewModel.getObject(NavBaseSearchView.BaseSearchProperty.CURRENT_POI_CATEGORY);
    }

    /**
     * Holds the parent stored by replaceSearchResult, not the result passed to
     * setLocationModifierCitySearchResult.
     */
    public final PlaceResult getLocationModifierCitySearchResult() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        return (PlaceResult) this.viewModel.getObject(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_CITY_SEARCH_RESULT);
    }

    public VisibilityState getModifiersButtonMode() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        return (VisibilityState) this.viewModel.getEnum(NavBaseSearchView.BaseSearchProperty.MODIFIERS_BUTTON_MODE);
    }

    public ListViewContract getPoiSuggestionsAdapter() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Returns the slot filled by setResultAdapters, which is null when the last list had no
        // matching adapter; the two getters below work the same way.
        return (ListViewContract) this.viewModel.getObject(NavBaseSearchView.BaseSearchProperty.RESULTS_POI_SUGGESTIONS);
    }

    public ListViewContract getRecentDestinationsAdapter() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        return (ListViewContract) this.viewModel.getObject(NavBaseSearchView.BaseSearchProperty.RESULTS_RECENT_DESTINATIONS);
    }

    public ListViewContract getSearchResultsAdapter() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        return (ListViewContract) this.viewModel.getObject(NavBaseSearchView.BaseSearchProperty.RESULTS_SEARCH);
    }
}
