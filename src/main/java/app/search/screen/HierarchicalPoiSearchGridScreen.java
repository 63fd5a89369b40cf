/*
 * Shows a grid of POI categories as a search sub-screen and sends the user on to the next list.
 * When the view is created, it attaches the browse-categories button, the search input's click and
 * focus callbacks, and a listener on the selected-category property. Picking a category records an
 * analytics event, clears the selection, and forwards an intent to either a category list or a
 * candidate list, depending on whether the category is open. One DefaultSearchView instance serves
 * as both the search model and the presenter.
 */
package app.search.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.subscreen.HierarchicalPoiSearchGridSubScreen;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.hierarchicalpoisearch.NavHierarchicalPoiSearchGridView;

import app.search.analytics.SearchEvent.ElementSelected;
import app.search.analytics.SearchEvent.ElementType;
import app.search.analytics.SearchEvent.SearchSubScreen;
import app.search.analytics.SearchEvent.SearchFilter.Category2;
import app.search.analytics.SearchEvent.SearchFilter.Index;
import app.screens.AppContext;
import d.a.a.a.search.SearchDirectives;
import app.navigation.guidance.SearchSubScreenType;
import app.search.controller.BaseSearchViewModel;
import app.search.controller.SearchMasterController.SearchType;
import app.search.view.BaseSearchView;
import app.search.view.DefaultSearchView;
import app.text.ClickListener;
import app.ui.descriptor.string.ResourceStringDescriptor;

/**
 * Implements the Search Hierarchical POI Search Grid screen
 */
public final class HierarchicalPoiSearchGridScreen
        extends AbstractSearchScreen<NavHierarchicalPoiSearchGridView>
        implements HierarchicalPoiSearchGridSubScreen {

    /**
     * This one instance is returned by both getSearchModel and getSearchPresenter, so the model
     * and the presenter read and write the same view-model state.
     */
    public final DefaultSearchView searchViewModel;
    public final SearchType gridType =
            SearchType.HIERARCHICAL_POI_GRID;
    public final SearchSubScreen screenId =
            SearchSubScreen.HIERARCHICAL_POI_SEARCH_GRID;

    public HierarchicalPoiSearchGridScreen(final AppContext appContext) {
        super(appContext, NavHierarchicalPoiSearchGridView.class);
        searchViewModel = new DefaultSearchView(screenModel);
    }

    @Override
    public SearchSubScreen getScreenTypeForAnalytics() {
        return screenId;
    }

    @Override
    public BaseSearchViewModel getSearchModel() {
        return searchViewModel;
    }

    @Override
    public BaseSearchView getSearchPresenter() {
        return searchViewModel;
    }

    @Override
    public void onViewCreated(final Context displayContext, final NavHierarchicalPoiSearchGridView navView) {
        // The superclass setup runs first, and only then are the grid-specific callbacks and the
        // listener added.
        super.onViewCreated(displayContext, navView);

        searchViewModel.viewModel.addModelCallback(NavBaseSearchView.BaseSearchProperty.BROWSE_POI_CATEGORIES_BUTTON_CLICK_LISTENER, browseCategoriesListener);
        searchViewModel.viewModel.putStringDescriptor(NavBaseSearchView.BaseSearchProperty.BROWSE_POI_CATEGORIES_BUTTON_TEXT,
                new ResourceStringDescriptor(R.string.navui_search_browse_categories));
        searchViewModel.viewModel.addModelCallback(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLICK_LISTENER, locationClickListener);
        searchViewModel.viewModel.addModelCallback(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FOCUS_LISTENER, focusListener);

        // The handler below reads the selection and writes null back to it, and its null check
        // ignores any change that arrives carrying null.
        screenModel.addModelChangedListener(NavBaseSearchView.BaseSearchProperty.SELECTED_POI_CATEGORY, this::onPoiCategoryTypeSelected);
    }

    public final ClickListener browseCategoriesListener = new ClickListener() {

        @Override
        public void onClick(final View view) {
            // This opens the category list with an empty bundle, so no category filter extra is
            // passed, unlike the intents built when a category is selected.
            final Intent intent = new Intent(SearchSubScreenType.HIERARCHICAL_POI_CATEGORY_LIST.simpleName);
            intent.putExtras(new Bundle());
            // With SINGLE_TOP, an instance already on top is reused instead of stacking a new one,
            // and FORWARD_RESULT passes any result on to this screen's own caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            HierarchicalPoiSearchGridScreen.this.forwardIntent(intent);
        }
    };

    /**
     * Tracks the selected category and opens either its subcategory list or its candidate list.
     */
    private void onPoiCategoryTypeSelected() {
        final NavBaseSearchView.PoiCategoryInfo c = (NavBaseSearchView.PoiCategoryInfo) searchViewModel.viewModel
                .getObject(NavBaseSearchView.BaseSearchProperty.SELECTED_POI_CATEGORY);
        if (c != null) {
            // The pick is logged with the item's grid index and its category before the selection
            // is cleared and before navigation starts.
            searchContext.track(
                    new ElementSelected(
                            ElementType.HIERARCHICAL_POI_SEARCH_GRID_ITEM,
                            null,
                            new Index(c.index),
                            new Category2(c.category.getCategory()),
                            null,
                            18));

            // The selection is consumed here, so a later change to the property is not handled
            // again as the same pick.
            searchViewModel.viewModel.putObject(NavBaseSearchView.BaseSearchProperty.SELECTED_POI_CATEGORY, null);
            final Bundle bundle = new Bundle();
            // The next screen receives the chosen category under this key.
            bundle.putSerializable("navui-search-screen-search-poi-category-filter", c.category);
            final Intent intent;
            // An open category forwards HIERARCHICAL_POI_CATEGORY_LIST and any other category
            // forwards HIERARCHICAL_POI_CANDIDATE_LIST, and both intents carry the same bundle and
            // flags.
            if (c.category.isOpen()) {
                intent = new Intent(SearchSubScreenType.HIERARCHICAL_POI_CATEGORY_LIST.simpleName);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            } else {
                intent = new Intent(SearchSubScreenType.HIERARCHICAL_POI_CANDIDATE_LIST.simpleName);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            }
            forwardIntent(intent);
        }
    }

    @Override
    public SearchDirectives getSearchScreenController() {
        // This screen supplies no directives controller, so callers receive null.
        return null;
    }

    @Override
    public SearchType getSearchType() {
        return gridType;
    }
}
