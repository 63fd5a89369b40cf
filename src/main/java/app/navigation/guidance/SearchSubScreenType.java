/*
 * Lists the search sub screens by kind, binding each constant to one sub screen class and exposing
 * that class's simple name as a string. The names are computed once, when the enum class
 * initialises, by wrapping each Java class in a Kotlin class reference and unwrapping it again.
 */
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


public enum SearchSubScreenType {
    FULL_TEXT(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FullTextSearchSubScreen.class)),
    POI_GRID(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PoiGridSearchSubScreen.class)),
    LOCATION_MODIFIER(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LocationModifierSearchSubScreen.class)),
    CITY_SELECTION(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CitySelectionSubScreen.class)),
    ADDRESS_OPTIONS(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AddressOptionsSearchSubScreen.class)),
    COORDINATE(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CoordinateSearchSubScreen.class)),
    POI_CATEGORIES(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PoiCategoriesSearchSubScreen.class)),
    POI_SUBCATEGORIES(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PoiSubCategoriesSearchSubScreen.class)),
    CROSSING(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CrossingSearchSubScreen.class)),
    HIERARCHICAL_POI_GRID(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(HierarchicalPoiSearchGridSubScreen.class)),
    HIERARCHICAL_POI_CATEGORY_LIST(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(HierarchicalPoiSearchCategoryListSubScreen.class)),
    HIERARCHICAL_POI_CANDIDATE_LIST(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(HierarchicalPoiSearchCandidateListSubScreen.class)),
    PHONE_NUMBER(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PhoneNumberSearchSubScreen.class));

    /**
     * Simple Java class name of the bound sub screen, for example FullTextSearchSubScreen for
     * FULL_TEXT.
     */
    public final String simpleName;

    /**
     * Each constant converts its Kotlin class reference back to the Java class only to read the
     * simple name; the reference itself is not kept.
     */
    SearchSubScreenType(kotlin.reflect.KClass<?> type) {
        simpleName = kotlin.jvm.JvmClassMappingKt.getJavaClass(type).getSimpleName();
    }
}
