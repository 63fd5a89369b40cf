package app.search.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obsatro.navui.appkit.EvConnectorTypeListScreen;

import app.search.analytics.ElementSelected;
import app.search.analytics.ElementType;
import app.context.AppContext;
import app.navigation.guidance.SearchSubScreenType;
import app.speech.VoiceSearchController;
import app.nav.ui.listener.ClickListener;
import app.reporting.ScreenHost;
import app.nav.ui.taskkit.PoiCategory;

/**
 * One click listener class for four actions selected by id; the target's type depends on the id.
 */
public final class SearchClickListener implements ClickListener {
    public final int id;
    public final Object target;

    public SearchClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        // 0 shows results as a list, 1 opens the EV connector screen, 2 opens POI subcategories, 3
        // starts voice search; any other id throws.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        // Throwing null raises a NullPointerException for an unknown id.
                        throw null;
                    }
                    VoiceSearchController voiceSearchController = ((FullTextSearchScreen) this.target).voiceSearchController;
                    // Without recognition the click does nothing, and no analytics event is
                    // posted.
                    if (voiceSearchController.recognitionAvailable) {
                        voiceSearchController.startRecognition();
                        ((FullTextSearchScreen) this.target).searchEvents
                                .post(new ElementSelected(ElementType.GOOGLE_ASR_SELECTED, null, null, null, null, 30));
                    }
                    return;
                }
                PoiCategory poiCategory = ((FullTextSearchScreen) this.target).searchModel.getCurrentPoiCategory();
                if (poiCategory == null) {
                    // Subcategories can only be shown for a selected category.
                    throw new IllegalStateException("Category has to be set when clicking on show sub-categories.");
                }
                FullTextSearchScreen fullTextSearchScreen = (FullTextSearchScreen) this.target;
                Bundle bundle = new Bundle();
                bundle.putSerializable("navui-search-screen-search-poi-category-filter", poiCategory);
                SearchSubScreenType searchSubScreenType = SearchSubScreenType.POI_SUBCATEGORIES;
                Intent intent = new Intent(searchSubScreenType.action);
                intent.putExtras(bundle);
                intent.addFlags(570425344);
                fullTextSearchScreen.forwardIntent(intent);
                return;
            }
            // For id 1 the target is the AppContext, not the screen.
            ScreenHost screenHost = ((AppContext) this.target).getSystemPort().getComponent(ScreenHost.class);
            Intent intent = new Intent(EvConnectorTypeListScreen.class.getSimpleName());
            intent.putExtra("navui-vehicleprofilescreen-replanactiveroute", true);
            screenHost.startIntent(intent);
            return;
        }
        FullTextSearchScreen.showItemsAsList((FullTextSearchScreen) this.target);
    }
}
