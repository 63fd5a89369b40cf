/*
 * Handles two clicks on a CitySelectionScreen, chosen by kind as in CityScreenModelListener. Kind
 * 0 moves results from the map to the list; kind 1 starts voice recognition and reports it to
 * analytics.
 */
package app.search.screen;

import android.view.View;

import com.obsatro.navui.appkit.SearchScreen;

import app.search.analytics.SearchEvent.ElementType;
import app.search.analytics.SearchEvent;
import app.speech.VoiceSearchController;
import app.text.ClickListener;

public final class ScreenClickListener implements ClickListener {

    public final int kind;
    public final Object screen;

    public ScreenClickListener(int kind, Object screen) {
        this.kind = kind;
        this.screen = screen;
    }

    // kind 0: search input clicked; kind 1: empty-text area clicked (voice search).
    @Override
    public final void onClick(View view) {
        if (kind != 0) {
            if (kind != 1) {
                // Other kinds throw a NullPointerException.
                throw null;
            }
            VoiceSearchController voiceSearch = ((CitySelectionScreen) screen).googleAsrHelper;
            // When recognition is unavailable, the click does nothing and no event is tracked.
            if (voiceSearch.recognitionAvailable) {
                voiceSearch.startRecognition();
                ((CitySelectionScreen) screen).searchContext.track(new SearchEvent.ElementSelected(ElementType.GOOGLE_ASR_SELECTED_IN_CITY, null, null, null, null, 30));
            }
            return;
        }
        // Only map mode is switched; a screen already in list mode is left unchanged.
        if (((CitySelectionScreen) screen).searchModel.getScreenMode() == SearchScreen.ResultsViewMode.ITEMS_ON_MAP) {
            ((CitySelectionScreen) screen).searchModel.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);
        }
    }
}
