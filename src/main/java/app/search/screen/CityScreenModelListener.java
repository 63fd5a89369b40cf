/*
 * Reacts to model changes for a CitySelectionScreen, with one class serving two roles chosen by
 * kind. Kind 0 passes the picked city on as an in-city location modifier and closes the screen;
 * kind 1 clears the screen's hasSearchResult flag.
 */
package app.search.screen;

import app.context.SearchOptions;
import app.screen.util.ScreenUtilKt;

import com.obsatro.navui.core.Model;

public final class CityScreenModelListener implements Model.Listener {

    public final int kind;
    public final Object screen;

    public CityScreenModelListener(int kind, Object screen) {
        this.kind = kind;
        this.screen = screen;
    }

    // kind 0: the location modifier city result changed; kind 1: the input display string changed.
    @Override
    public final void onChanged() {
        if (kind != 0) {
            if (kind != 1) {
                // Any kind other than 0 or 1 ends in a NullPointerException.
                throw null;
            }
            ((CitySelectionScreen) screen).hasSearchResult = false;
            return;
        }
        ScreenUtilKt.onLocationModifierChanged(((CitySelectionScreen) screen).getUuidModel(),
			SearchOptions.SearchArea.IN_CITY,
			((CitySelectionScreen) screen).searchModel.getLocationModifierCitySearchResult());
        ((CitySelectionScreen) screen).navigateBack();
    }
}
