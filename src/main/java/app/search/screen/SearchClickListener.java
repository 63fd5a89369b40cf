/*
 * Handles clicks for several search screens. One constructor binds a confirmation screen, and the
 * other binds an action id plus a target whose expected type depends on that id. onClick checks
 * the screen field first, so the id and target are read only when no screen is bound.
 */
package app.search.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obsatro.navui.appkit.EvConnectorTypeListScreen;
import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.search.analytics.SearchEvent.ElementSelected;
import app.search.analytics.SearchEvent.ElementType;
import app.context.AppContext;
import app.navigation.guidance.SearchSubScreenType;
import app.speech.VoiceSearchController;
import app.text.ClickListener;
import app.reporting.ScreenHost;
import app.poi.detail.PoiCategory;
import app.screen.util.ScreenUtilKt;

/**
 * Closes the confirmation screen. Shown-status is reported before the suggestions are reset, then
 * the screen navigates back.
 * Built with an id instead, one click listener class serves several actions selected by id; the
 * target's type depends on the id.
 */
public final class SearchClickListener implements ClickListener {

    /**
     * Set only by the one-argument constructor. In id mode it is null, and in screen mode id is -1
     * and target is null.
     */
    public final SuggestionConfirmationScreen screen;
    public final int id;
    public final Object target;

    @Override
    public final void onClick(final View it) {
        if (screen != null) {
            screen.onSuggestionDismissed();
            screen.suggestions.reset();
            screen.navigateBack();
            return;
        }
        int i = this.id;
        // 0 shows results as a list, 1 opens the EV connector screen, 2 opens POI subcategories, 3
        // starts voice search, 4 navigates back and 5 opens the location modifier of a search
        // screen; any other id throws.
        if (i == 4) {
            ((SearchScreenBase) target).navigateBack();
            ((SearchScreenBase) target).getController().isSearchActive();
            return;
        }
        // Turns the map off, then opens the location modifier with the current community-POI
        // filter mode in the bundle (false when unset).
        if (i == 5) {
            ScreenUtilKt.onMapActivationRequested(((SearchScreenBase) target).getScreenModel(), false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("navui-search-screen-poi-filter-mode",
                    ((SearchScreenBase) target).getSearchModel().viewModel.getBoolean(NavBaseSearchView.BaseSearchProperty.COMMUNITY_POI_SEARCH_MODE, false));
            BaseRouteOptionsScreen routeOptionsScreen = (SearchScreenBase) target;
            SearchSubScreenType screenAction = SearchSubScreenType.LOCATION_MODIFIER;
            Intent intent = new Intent(screenAction.simpleName);
            intent.putExtras(bundle);
            // Carries the same flags as the sub-category branch: the target is reused if it is
            // already on top, and any result goes back to the original requester.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            routeOptionsScreen.forwardIntent(intent);
            return;
        }
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        throw null;
                    }
                    VoiceSearchController voiceSearchController = ((FullTextSearchScreen) this.target).voiceSearchController;
                    // Recognition is started and the selection tracked only when voice recognition
                    // is available; otherwise the click does nothing.
                    if (voiceSearchController.recognitionAvailable) {
                        voiceSearchController.startRecognition();
                        ((FullTextSearchScreen) this.target).searchContext
                                .track(new ElementSelected(ElementType.GOOGLE_ASR_SELECTED, null, null, null, null, 30));
                    }
                    return;
                }
                PoiCategory poiCategory = ((FullTextSearchScreen) this.target).searchModel.getCurrentPoiCategory();
                // Id 2 requires a current POI category, because the sub-category screen is
                // filtered by it.
                if (poiCategory == null) {
                    throw new IllegalStateException("Category has to be set when clicking on show sub-categories.");
                }
                FullTextSearchScreen fullTextSearchScreen = (FullTextSearchScreen) this.target;
                Bundle bundle = new Bundle();
                bundle.putSerializable("navui-search-screen-search-poi-category-filter", poiCategory);
                SearchSubScreenType searchSubScreenType = SearchSubScreenType.POI_SUBCATEGORIES;
                Intent intent = new Intent(searchSubScreenType.simpleName);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                fullTextSearchScreen.forwardIntent(intent);
                return;
            }
            // For id 1 the target must be an AppContext. The EV connector list is opened by its
            // simple class name with the replan-active-route extra set to true.
            ScreenHost screenHost = ((AppContext) this.target).getSystemPort().getComponent(ScreenHost.class);
            Intent intent = new Intent(EvConnectorTypeListScreen.class.getSimpleName());
            intent.putExtra("navui-vehicleprofilescreen-replanactiveroute", true);
            screenHost.startIntent(intent);
            return;
        }
        // Id 0 switches the full-text search results to list display.
        FullTextSearchScreen.showItemsAsList((FullTextSearchScreen) this.target);
    }

    /**
     * Confirmation mode: the id is -1 and no target is kept.
     */
    public SearchClickListener(final SuggestionConfirmationScreen screen) {
        this.screen = screen;
        this.id = -1;
        this.target = null;
    }

    public SearchClickListener(int id, Object target) {
        this.screen = null;
        this.id = id;
        this.target = target;
    }
}
