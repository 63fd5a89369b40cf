package app.navigation.guidance;

import com.obsatro.navui.appkit.subscreen.AddressOptionsSearchSubScreen;
import com.obsatro.navui.appkit.subscreen.CitySelectionSubScreen;
import com.obsatro.navui.appkit.subscreen.CoordinateSearchSubScreen;
import com.obsatro.navui.appkit.subscreen.CrossingSearchSubScreen;
import com.obsatro.navui.appkit.subscreen.FullTextSearchSubScreen;
import com.obsatro.navui.appkit.subscreen.HierarchicalPoiSearchCandidateListSubScreen;
import com.obsatro.navui.appkit.subscreen.HierarchicalPoiSearchCategoryListSubScreen;
import com.obsatro.navui.appkit.subscreen.HierarchicalPoiSearchGridSubScreen;
import com.obsatro.navui.appkit.subscreen.LocationModifierSearchSubScreen;
import com.obsatro.navui.appkit.subscreen.PhoneNumberSearchSubScreen;
import com.obsatro.navui.appkit.subscreen.PoiCategoriesSearchSubScreen;
import com.obsatro.navui.appkit.subscreen.PoiGridSearchSubScreen;
import com.obsatro.navui.appkit.subscreen.PoiSubCategoriesSearchSubScreen;

import m0.a.k0.a;

/**
 * Holds the simple class name of the sub screen shown for each search type.
 */
public enum SearchSubScreenType {
    FULL_TEXT(o0.v.c.x.a(FullTextSearchSubScreen.class)),
    POI_GRID(o0.v.c.x.a(PoiGridSearchSubScreen.class)),
    LOCATION_MODIFIER(o0.v.c.x.a(LocationModifierSearchSubScreen.class)),
    CITY_SELECTION(o0.v.c.x.a(CitySelectionSubScreen.class)),
    ADDRESS_OPTIONS(o0.v.c.x.a(AddressOptionsSearchSubScreen.class)),
    COORDINATE(o0.v.c.x.a(CoordinateSearchSubScreen.class)),
    POI_CATEGORIES(o0.v.c.x.a(PoiCategoriesSearchSubScreen.class)),
    POI_SUBCATEGORIES(o0.v.c.x.a(PoiSubCategoriesSearchSubScreen.class)),
    CROSSING(o0.v.c.x.a(CrossingSearchSubScreen.class)),
    HIERARCHICAL_POI_GRID(o0.v.c.x.a(HierarchicalPoiSearchGridSubScreen.class)),
    HIERARCHICAL_POI_CATEGORY_LIST(o0.v.c.x.a(HierarchicalPoiSearchCategoryListSubScreen.class)),
    HIERARCHICAL_POI_CANDIDATE_LIST(o0.v.c.x.a(HierarchicalPoiSearchCandidateListSubScreen.class)),
    PHONE_NUMBER(o0.v.c.x.a(PhoneNumberSearchSubScreen.class));

    public final String simpleName;

    SearchSubScreenType(o0.z.b<?> type) {
        // The name is read once when the enum initialises from the class passed in.
        simpleName = a.G(type).getSimpleName();
    }
}
