/*
 * Builds narrower model readers for the child views of a search screen out of one shared base
 * search model. Each factory wraps the given reader in a new FilterModel typed by a child view's
 * property enum and chains addFilter calls onto it. In every call the child's constant comes first
 * and the base search constant it is paired with comes second. The class holds no state and each
 * call returns a fresh reader, so callers that need a single instance must keep the result
 * themselves.
 */
package app.ui.search2;

import androidx.annotation.NonNull;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavGridView;
import com.obsatro.navui.viewkit.NavSearchHeaderView;
import com.obsatro.navui.viewkit.NavSearchResultsPanelView;

import app.model.ModelReader;

/**
 * Only static factories live here. Nothing is cached, so calling a factory twice gives two
 * separate FilterModel instances over the same source reader.
 */
public final class SearchModelFilters {

    /**
     * Reader for a single button. Its text descriptor and click listener are paired with the base
     * model's BROWSE_POI_CATEGORIES_BUTTON text and click-listener entries.
     */
    @NonNull
    public static final ModelReader<NavButton.ButtonProperty> poiCategoriesButtonModel(@NonNull ModelReader<NavBaseSearchView.BaseSearchProperty> model) {
        // The property Class passed here is the same enum the returned reader is typed by.
        return new FilterModel<>(model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, NavBaseSearchView.BaseSearchProperty.BROWSE_POI_CATEGORIES_BUTTON_TEXT)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavBaseSearchView.BaseSearchProperty.BROWSE_POI_CATEGORIES_BUTTON_CLICK_LISTENER);
    }

    /**
     * Reader for the button bar, with only two pairings. FILTERED_DIRECTIVE_LIST reads
     * BUTTON_BAR_DIRECTIVE_LIST and CLICK_LISTENER reads BUTTON_BAR_CLICK_LISTENER, so search by
     * the base name when tracing where the list comes from.
     */
    @NonNull
    public static final ModelReader<NavButtonBarView.ButtonBarProperty> buttonBarModel(@NonNull ModelReader<NavBaseSearchView.BaseSearchProperty> model) {
        return new FilterModel<>(model, NavButtonBarView.ButtonBarProperty.class)

                .addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, NavBaseSearchView.BaseSearchProperty.BUTTON_BAR_DIRECTIVE_LIST)
                .addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER,
                        NavBaseSearchView.BaseSearchProperty.BUTTON_BAR_CLICK_LISTENER);
    }

    /**
     * Reader for the category grid. The short and the full category list adapters are both paired
     * with the one LIST_ADAPTER property, the short list first.
     */
    @NonNull
    public static final ModelReader<NavGridView.GridAttribute> poiCategoriesGridModel(@NonNull ModelReader<NavBaseSearchView.BaseSearchProperty> model) {
        return new FilterModel<>(model, NavGridView.GridAttribute.class)
                .addFilter(NavGridView.GridAttribute.LIST_ADAPTER, NavBaseSearchView.BaseSearchProperty.POI_CATEGORIES_SHORT_LIST_ADAPTER)
                .addFilter(NavGridView.GridAttribute.LIST_ADAPTER, NavBaseSearchView.BaseSearchProperty.POI_CATEGORIES_FULL_LIST_ADAPTER);
    }

    /**
     * Reader for the search header, the largest mapping here. Most pairs join constants of the
     * same name, but three are renamed and easy to miss when tracing a value:
     * LOCATION_MODIFIER_DISPLAY_MODE reads MODIFIERS_BUTTON_MODE, LOCATION_MODIFIER_INPUT_TEXT
     * reads LOCATION_MODIFIER_INFO, and SEARCH_INPUT_FIELD_TYPE reads INPUT_FIELD_TYPE.
     * LOCATION_MODIFIER_INFO and SEARCH_INPUT_FILTER_STRING are also paired in
     * searchResultsPanelModel, so the header and the results panel read the same base entries for
     * them.
     */
    @NonNull
    public static final ModelReader<NavSearchHeaderView.Attributes> searchHeaderModel(@NonNull ModelReader<NavBaseSearchView.BaseSearchProperty> model) {
        // A header attribute with no addFilter line in this chain gets no pairing from this
        // reader. A new header attribute needs both a matching base constant and its own line
        // here.
        return new FilterModel<>(model, NavSearchHeaderView.Attributes.class)
                .addFilter(NavSearchHeaderView.Attributes.LOCATION_MODIFIER_LABEL_OVERRIDE_STRING,
                        NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_LABEL_OVERRIDE_STRING)

                .addFilter(NavSearchHeaderView.Attributes.SELECTION_MODE,
                        NavBaseSearchView.BaseSearchProperty.SELECTION_MODE)
                .addFilter(NavSearchHeaderView.Attributes.ITEM_SCREEN_MODE,
                        NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE)
                .addFilter(NavSearchHeaderView.Attributes.MAPCODE_MATCHED,
                        NavBaseSearchView.BaseSearchProperty.MAPCODE_MATCHED)
                .addFilter(NavSearchHeaderView.Attributes.EDIT_MODE,
                        NavBaseSearchView.BaseSearchProperty.EDIT_MODE)
                .addFilter(NavSearchHeaderView.Attributes.CROSSING_STRING,
                        NavBaseSearchView.BaseSearchProperty.CROSSING_STRING)

                .addFilter(NavSearchHeaderView.Attributes.SEARCH_INPUT_DISPLAY_STRING,
                        NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_DISPLAY_STRING)
                .addFilter(NavSearchHeaderView.Attributes.SEARCH_INPUT_HINT,
                        NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_HINT)
                .addFilter(NavSearchHeaderView.Attributes.SEARCH_INPUT_TEXT_WATCHER,
                        NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_TEXT_WATCHER)
                .addFilter(NavSearchHeaderView.Attributes.SEARCH_INPUT_ACTION_LISTENER,
                        NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_ACTION_LISTENER)

                .addFilter(NavSearchHeaderView.Attributes.SEARCH_INPUT_SEARCH_CURSOR_POSITION,
                        NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_SEARCH_CURSOR_POSITION)
                .addFilter(NavSearchHeaderView.Attributes.SEARCH_INPUT_CLICK_LISTENER,
                        NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLICK_LISTENER)
                .addFilter(NavSearchHeaderView.Attributes.SEARCH_INPUT_FILTER_STRING,
                        NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_STRING)
                .addFilter(NavSearchHeaderView.Attributes.SEARCH_INPUT_FILTER_ICON,
                        NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_ICON)
                .addFilter(NavSearchHeaderView.Attributes.LOCATION_MODIFIERS,
                        NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIERS)

                .addFilter(NavSearchHeaderView.Attributes.CURRENT_LOCATION_MODIFIER,
                        NavBaseSearchView.BaseSearchProperty.CURRENT_LOCATION_MODIFIER)

                .addFilter(NavSearchHeaderView.Attributes.LOCATION_MODIFIER_REDUCED_MODE,
                        NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_REDUCED_MODE)
                .addFilter(NavSearchHeaderView.Attributes.LOCATION_MODIFIER_CLICK_LISTENER,
                        NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_CLICK_LISTENER)
                .addFilter(NavSearchHeaderView.Attributes.SEARCH_INPUT_ACTION,
                        NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_ACTION)
                .addFilter(NavSearchHeaderView.Attributes.SEARCH_INPUT_DISPLAY_MODE,
                        NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_DISPLAY_MODE)
                .addFilter(NavSearchHeaderView.Attributes.SEARCH_INPUT_CLEAR_CLICK_LISTENER_LISTENER,
                        NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLEAR_CLICK_LISTENER_LISTENER)
                .addFilter(NavSearchHeaderView.Attributes.SEARCH_INPUT_EMPTY_TEXT_CLICK_LISTENER,
                        NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_EMPTY_TEXT_CLICK_LISTENER)
                .addFilter(NavSearchHeaderView.Attributes.SEARCH_INPUT_CLEAR_MODE,
                        NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLEAR_MODE)
                .addFilter(NavSearchHeaderView.Attributes.LOCATION_MODIFIER_INPUT_CLEAR_CLICK_LISTENER,
                        NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_INPUT_CLEAR_CLICK_LISTENER)
                .addFilter(NavSearchHeaderView.Attributes.SEARCH_INPUT_SELECTION_CHANGED_LISTENER,
                        NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_SELECTION_CHANGED_LISTENER)
                .addFilter(NavSearchHeaderView.Attributes.DEFAULT_INPUT_FOCUS,
                        NavBaseSearchView.BaseSearchProperty.DEFAULT_INPUT_FOCUS)
                .addFilter(NavSearchHeaderView.Attributes.SEARCH_INPUT_FOCUS_LISTENER,
                        NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FOCUS_LISTENER)
                .addFilter(NavSearchHeaderView.Attributes.LOCATION_MODIFIER_DISPLAY_MODE,
                        NavBaseSearchView.BaseSearchProperty.MODIFIERS_BUTTON_MODE)
                .addFilter(NavSearchHeaderView.Attributes.SEARCH_INPUT_MODE,
                        NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_MODE)
                .addFilter(NavSearchHeaderView.Attributes.LOCATION_MODIFIER_INPUT_TEXT,
                        NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_INFO)
                .addFilter(NavSearchHeaderView.Attributes.LOCATION_MODIFIER_INPUT_TEXT_WATCHER,
                        NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_INPUT_TEXT_WATCHER)
                .addFilter(NavSearchHeaderView.Attributes.SEARCH_INPUT_FIELD_TYPE,
                        NavBaseSearchView.BaseSearchProperty.INPUT_FIELD_TYPE)
                .addFilter(NavSearchHeaderView.Attributes.READ_ONLY_FILTER_STRING,
                        NavBaseSearchView.BaseSearchProperty.READ_ONLY_FILTER_STRING)
                .addFilter(NavSearchHeaderView.Attributes.SAFETY_LOCK_BEHAVIOR,
                        NavBaseSearchView.BaseSearchProperty.SAFETY_LOCK_BEHAVIOR)
                .addFilter(NavSearchHeaderView.Attributes.SAFETY_LOCK_SEARCH_INPUT_HINT,
                        NavBaseSearchView.BaseSearchProperty.SAFETY_LOCK_SEARCH_INPUT_HINT);
    }

    /**
     * Reader for the results panel. Three pairs are renamed: LIST_CALLBACK reads
     * RESULTS_LIST_CALLBACK, DISPLAY_LOCATION_MODIFIER_STRING reads LOCATION_MODIFIER_INFO, and
     * FILTER_STRING reads SEARCH_INPUT_FILTER_STRING. The rest, including the three
     * SHOW_SUBCATEGORIES_BUTTON entries, use the same name on both sides.
     */
    @NonNull
    public static final ModelReader<NavSearchResultsPanelView.ResultsPanelProperty> searchResultsPanelModel(
            @NonNull ModelReader<NavBaseSearchView.BaseSearchProperty> model) {
        // The three result groups, which are search results, POI suggestions and recent
        // destinations, are each paired one to one with a base entry of the same name.
        return new FilterModel<>(model, NavSearchResultsPanelView.ResultsPanelProperty.class)
                .addFilter(NavSearchResultsPanelView.ResultsPanelProperty.RESULTS_SEARCH, NavBaseSearchView.BaseSearchProperty.RESULTS_SEARCH)
                .addFilter(NavSearchResultsPanelView.ResultsPanelProperty.RESULTS_POI_SUGGESTIONS,
                        NavBaseSearchView.BaseSearchProperty.RESULTS_POI_SUGGESTIONS)
                .addFilter(NavSearchResultsPanelView.ResultsPanelProperty.RESULTS_RECENT_DESTINATIONS,
                        NavBaseSearchView.BaseSearchProperty.RESULTS_RECENT_DESTINATIONS)
                .addFilter(NavSearchResultsPanelView.ResultsPanelProperty.LIST_CALLBACK, NavBaseSearchView.BaseSearchProperty.RESULTS_LIST_CALLBACK)
                .addFilter(NavSearchResultsPanelView.ResultsPanelProperty.SEARCH_STRING, NavBaseSearchView.BaseSearchProperty.SEARCH_STRING)
                .addFilter(NavSearchResultsPanelView.ResultsPanelProperty.DISPLAY_LOCATION_MODIFIER_STRING,
                        NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_INFO)
                .addFilter(NavSearchResultsPanelView.ResultsPanelProperty.FILTER_STRING, NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_STRING)
                .addFilter(NavSearchResultsPanelView.ResultsPanelProperty.SHOW_SUBCATEGORIES_BUTTON_VISIBLE,
                        NavBaseSearchView.BaseSearchProperty.SHOW_SUBCATEGORIES_BUTTON_VISIBLE)
                .addFilter(NavSearchResultsPanelView.ResultsPanelProperty.SHOW_SUBCATEGORIES_BUTTON_TEXT,
                        NavBaseSearchView.BaseSearchProperty.SHOW_SUBCATEGORIES_BUTTON_TEXT)
                .addFilter(NavSearchResultsPanelView.ResultsPanelProperty.SHOW_SUBCATEGORIES_BUTTON_CLICK_LISTENER,
                        NavBaseSearchView.BaseSearchProperty.SHOW_SUBCATEGORIES_BUTTON_CLICK_LISTENER);
    }

}
