/*
 * Function reference bound to a FullTextSearchScreen that applies the search model's city location
 * modifier. When a city result is present, it empties the displayed search input and reports the
 * change with the IN_CITY search area and that city result.
 */
package app.search.screen;

import app.context.SearchOptions.SearchArea;
import app.core.result.PlaceResult;
import app.screen.util.ScreenUtilKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CitySelectedAction extends FunctionReferenceImpl implements Function0 {
    public CitySelectedAction(FullTextSearchScreen fullTextSearchScreen) {
        super(0, fullTextSearchScreen, FullTextSearchScreen.class, "onCitySelected", "onCitySelected()V", 0);
    }

    @Override
    public Unit invoke() {
        FullTextSearchScreen fullTextSearchScreen = (FullTextSearchScreen) this.receiver;
        PlaceResult locationModifierCitySearchResult = fullTextSearchScreen.searchModel.getLocationModifierCitySearchResult();
        // With no city result the call changes nothing and still returns Unit.
        if (locationModifierCitySearchResult != null) {
            fullTextSearchScreen.searchModel.setSearchInputDisplayString("");
            ScreenUtilKt.onLocationModifierChanged(fullTextSearchScreen.getUuidModel(), SearchArea.IN_CITY, locationModifierCitySearchResult);
        }
        return Unit.INSTANCE;
    }
}
