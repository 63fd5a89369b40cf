/*
 * Defines the search analytics events, each holding a label and a screen name that its subclass
 * constructor fixes. Screen open and close events and search-bar selection carry constant text and
 * offer a shared instance. Sub-screen events take their screen from a SearchSubScreen constant.
 * ElementSelected takes both label and screen from an ElementType and adds optional SearchFilter
 * qualifiers. The classes with fields define value equality, hashing and readable toString output
 * over those fields.
 */
package app.search.analytics;

import app.core.Place2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SearchEvent {
    /**
     * Several events share one label, for example every SubScreenOpened uses "Search sub-screen
     * opened", so the screen field is what tells them apart.
     */
    public final String label;
    public final String screen;

    /**
     * Each constant's label becomes the screen field of the SubScreenOpened and SubScreenClosed
     * events built from it.
     */
    public enum SearchSubScreen {
        ADDRESS_OPTIONS("Search - address options"),
        CITY_SELECTION("Search - city selection"),
        COORDINATE("Search - coordinate"),
        CROSSING("Search - crossing"),
        FULL_TEXT("Search - full text"),
        HIERARCHICAL_POI_SEARCH_CANDIDATE_LIST("Search - hierarchical POI search candidate list"),
        HIERARCHICAL_POI_SEARCH_CATEGORY_LIST("Search - hierarchical POI search category list"),
        HIERARCHICAL_POI_SEARCH_GRID("Search - hierarchical POI search grid"),
        LOCATION_MODIFIER("Search - location modifier"),
        PHONE_NUMBER("Search - phone number"),
        POI_CATEGORIES("Search - POI categories"),
        POI_GRID("Search - POI grid"),
        POI_SUB_CATEGORIES("Search - POI sub-categories");

        public final String label;

        SearchSubScreen(String label) {
            this.label = label;
        }
    }

    /**
     * The marker argument is ignored, and every subclass passes null for it.
     */
    public SearchEvent(String label, String screen, DefaultConstructorMarker constructorMarker) {
        this.label = label;
        this.screen = screen;
    }

    public static final class SearchBarSelected extends SearchEvent {
        /**
         * Neither this class nor SearchEvent overrides equals, so two separately constructed
         * SearchBarSelected objects are unequal. Comparisons match only when the same object, such
         * as this instance, is used.
         */
        public static final SearchBarSelected instance = new SearchBarSelected();

        public SearchBarSelected() {
            super("Search bar selected", "Home screen", null);
        }
    }

    public static final class ElementSelected extends SearchEvent {
        public final ElementType type;
        public final SearchFilter.Brand brand;
        public final SearchFilter.Index index;
        public final SearchFilter.Category2 category;
        public final SearchFilter.InputSource2 input;

        // Set bits of the mask replace the matching optional argument with its default value.
        public ElementSelected(ElementType elementType, SearchFilter.Brand brand, SearchFilter.Index index, SearchFilter.Category2 category, SearchFilter.InputSource2 input, int mask) {
            // elementType is dereferenced here before anything is stored, so passing null throws
            // NullPointerException.
            super(elementType.label, elementType.screen, null);
            // Bit 1 is never tested, so the required elementType cannot be defaulted. Bits 2, 4
            // and 8 clear brand, index and category to null. For example, mask 6 clears brand and
            // index and keeps category and input.
            brand = (mask & 2) != 0 ? null : brand;
            index = (mask & 4) != 0 ? null : index;
            category = (mask & 8) != 0 ? null : category;
            // Bit 16 does not null the input; it swaps in the shared Default instance, which is
            // what equals later matches against.
            if ((mask & 16) != 0) {
                input = SearchFilter.InputSource2.Default.instance;
            }
            this.type = elementType;
            this.brand = brand;
            this.index = index;
            this.category = category;
            this.input = input;
        }

        @Override
        public int hashCode() {
            ElementType elementType = this.type;
            int inputHash = 0;
            // Combines the five fields with the usual multiply-by-31 scheme, counting null as 0.
            // index adds its raw int, which equals Index.hashCode, so this stays consistent with
            // equals. Example: with only type set, the result is type.hashCode() times 31 to the
            // fourth power.
            int hashCode = (elementType != null ? elementType.hashCode() : 0) * 31;
            SearchFilter.Brand brand = this.brand;
            int hashCode2 = (hashCode + (brand != null ? brand.hashCode() : 0)) * 31;
            SearchFilter.Index index = this.index;
            int hashCode3 = (hashCode2 + (index != null ? index.index : 0)) * 31;
            SearchFilter.Category2 category = this.category;
            int hashCode4 = (hashCode3 + (category != null ? category.hashCode() : 0)) * 31;
            SearchFilter.InputSource2 input = this.input;
            if (input != null) {
                inputHash = input.hashCode();
            }
            return hashCode4 + inputHash;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                // Intrinsics.areEqual is a null-safe equals, so two events with the same null
                // filters compare equal. InputSource2 variants do not override equals, so input
                // matches only the same instance.
                return (obj instanceof ElementSelected) && Intrinsics.areEqual(this.type, ((ElementSelected) obj).type) && Intrinsics.areEqual(this.brand, ((ElementSelected) obj).brand) && Intrinsics.areEqual(this.index, ((ElementSelected) obj).index) && Intrinsics.areEqual(this.category, ((ElementSelected) obj).category) && Intrinsics.areEqual(this.input, ((ElementSelected) obj).input);
            }
            return true;
        }

        @Override
        public String toString() {
            // Nested filters print through their own toString, for example index=Index(index=3).
            // Default and Typed fall back to Object's toString.
            StringBuilder builder = new StringBuilder("ElementSelected(type=");
            builder.append(this.type);
            builder.append(", brand=");
            builder.append(this.brand);
            builder.append(", index=");
            builder.append(this.index);
            builder.append(", category=");
            builder.append(this.category);
            builder.append(", input=");
            builder.append(this.input);
            builder.append(")");
            return builder.toString();
        }
    }

    public static final class SubScreenClosed extends SearchEvent {
        /**
         * Equality and hashing use type alone, because the label is constant and the screen
         * follows from type.
         */
        public final SearchSubScreen type;

        public SubScreenClosed(SearchSubScreen searchSubScreen) {
            // Throws NullPointerException on a null subscreen, since its label is read before type
            // is stored.
            super("Search sub-screen closed", searchSubScreen.label, null);
            this.type = searchSubScreen;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof SubScreenClosed) && Intrinsics.areEqual(this.type, ((SubScreenClosed) obj).type);
            }
            return true;
        }

        @Override
        public int hashCode() {
            SearchSubScreen searchSubScreen = this.type;
            if (searchSubScreen != null) {
                return searchSubScreen.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("SubScreenClosed(type=");
            builder.append(this.type);
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * Optional qualifiers for ElementSelected. Brand, Category2 and Index compare by their single
     * field, while the InputSource2 variants have no state and are told apart only by identity.
     */
    public static abstract class SearchFilter {

        public static final class Brand extends SearchFilter {
            public final String brand;

            public Brand(String brand) {
                super(null);
                this.brand = brand;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    return (obj instanceof Brand) && Intrinsics.areEqual(this.brand, ((Brand) obj).brand);
                }
                return true;
            }

            @Override
            public int hashCode() {
                String brand = this.brand;
                // A null brand hashes to 0, matching areEqual, which treats two nulls as equal.
                return brand != null ? brand.hashCode() : 0;
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder("Brand(brand=");
                return builder.append(this.brand).append(")").toString();
            }
        }

        public static final class Category2 extends SearchFilter {
            public final Place2.PlaceCategory categoryType;

            public Category2(Place2.PlaceCategory placeCategory) {
                super(null);
                this.categoryType = placeCategory;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    return (obj instanceof Category2) && Intrinsics.areEqual(this.categoryType, ((Category2) obj).categoryType);
                }
                return true;
            }

            @Override
            public int hashCode() {
                Place2.PlaceCategory placeCategory = this.categoryType;
                if (placeCategory != null) {
                    return placeCategory.hashCode();
                }
                return 0;
            }

            @Override
            public String toString() {
                // The printed prefix is "Category(" rather than the class name.
                StringBuilder builder = new StringBuilder("Category(categoryType=");
                builder.append(this.categoryType);
                builder.append(")");
                return builder.toString();
            }
        }

        public static final class Index extends SearchFilter {
            public final int index;

            public Index(int i) {
                super(null);
                this.index = i;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    return (obj instanceof Index) && this.index == ((Index) obj).index;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // The index value itself is the hash, and ElementSelected adds the same number
                // directly.
                return this.index;
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder("Index(index=");
                return builder.append(this.index).append(")").toString();
            }
        }

        /**
         * Its two variants carry no fields, so code should use each variant's shared instance when
         * comparing.
         */
        public static abstract class InputSource2 extends SearchFilter {

            public static final class Default extends InputSource2 {
                public static final Default instance = new Default();

                public Default() {
                    super(null);
                }
            }

            public static final class Typed extends InputSource2 {
                public static final Typed instance = new Typed();

                public Typed() {
                    super(null);
                }
            }

            /**
             * The marker is ignored; it only separates this constructor from others.
             */
            public InputSource2(DefaultConstructorMarker constructorMarker) {
                super(null);
            }
        }

        public SearchFilter() {
        }

        /**
         * Delegates to the no-argument constructor and ignores the marker.
         */
        public SearchFilter(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final class SearchScreenOpened extends SearchEvent {
        /**
         * Shared instance. Like the other constant events, it has identity equality only.
         */
        public static final SearchScreenOpened instance = new SearchScreenOpened();

        public SearchScreenOpened() {
            super("Search screen opened", "Search", null);
        }
    }

    public static final class SubScreenOpened extends SearchEvent {
        /**
         * An opened and a closed event for the same SearchSubScreen are never equal, because
         * equals checks for this exact class, even though their hash codes match.
         */
        public final SearchSubScreen type;

        public SubScreenOpened(SearchSubScreen searchSubScreen) {
            // Like SubScreenClosed, it reads the subscreen label first, so null throws
            // NullPointerException.
            super("Search sub-screen opened", searchSubScreen.label, null);
            this.type = searchSubScreen;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof SubScreenOpened) && Intrinsics.areEqual(this.type, ((SubScreenOpened) obj).type);
            }
            return true;
        }

        @Override
        public int hashCode() {
            SearchSubScreen searchSubScreen = this.type;
            if (searchSubScreen != null) {
                return searchSubScreen.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("SubScreenOpened(type=");
            builder.append(this.type);
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * Each constant fixes both the label and the screen of an ElementSelected. Many share a label
     * such as "Search result selected" or "POI category selected" and differ only by screen, and
     * the two GOOGLE_ASR constants differ only by screen. Most screen texts match SearchSubScreen
     * labels, but "Search - POI suggestion" and "Search - promoted POI" have no SearchSubScreen
     * constant.
     */
    public enum ElementType {
        ADDRESS_OPTIONS_SHOW_ON_MAP_BUTTON("Show on map selected", "Search - address options"),
        ADDRESS_OPTIONS_ADD_CROSSING_BUTTON("Add crossing selected", "Search - address options"),
        ADDRESS_OPTIONS_DRIVE_HERE_BUTTON("Drive here selected", "Search - address options"),
        ADDRESS_OPTIONS_SET_HOME_BUTTON("Set home selected", "Search - address options"),
        ADDRESS_OPTIONS_TRAVEL_VIA_BUTTON("Travel via selected", "Search - address options"),
        ADDRESS_OPTIONS_ADD_STOP_BUTTON("Add stop selected", "Search - address options"),
        ADDRESS_OPTIONS_ADD_FAVORITE_BUTTON("Add favorite selected", "Search - address options"),
        ADDRESS_OPTIONS_SET_THRILL_DESTINATION_BUTTON("Set thrill destination selected", "Search - address options"),
        ADDRESS_OPTIONS_SET_WORK_BUTTON("Set work selected", "Search - address options"),
        ADDRESS_OPTIONS_UPDATE_BUTTON("Update selected", "Search - address options"),
        CITY_SELECTION_ITEM("Search result selected", "Search - city selection"),
        COORDINATE_ITEM("Search result selected", "Search - coordinate"),
        CROSSING_ITEM("Search result selected", "Search - crossing"),
        FULL_TEXT_ITEM("Search result selected", "Search - full text"),
        FULL_TEXT_SUGGESTION("POI category selected", "Search - POI suggestion"),
        FULL_TEXT_PROMOTED("POI category selected", "Search - promoted POI"),
        POI_CATEGORIES_ITEM("POI category selected", "Search - POI categories"),
        POI_GRID_ITEM("POI category selected", "Search - POI grid"),
        POI_SUB_CATEGORIES_ITEM("POI category selected", "Search - POI sub-categories"),
        HIERARCHICAL_POI_SEARCH_CANDIDATE_LIST_ITEM("POI category selected", "Search - hierarchical POI search candidate list"),
        HIERARCHICAL_POI_SEARCH_CATEGORY_LIST_ITEM("POI category selected", "Search - hierarchical POI search category list"),
        HIERARCHICAL_POI_SEARCH_GRID_ITEM("POI category selected", "Search - hierarchical POI search grid"),
        GOOGLE_ASR_SELECTED("Google speech selected", "Search - full text"),
        GOOGLE_ASR_SELECTED_IN_CITY("Google speech selected", "Search - city selection");

        public final String label;
        public final String screen;

        ElementType(String label, String screen) {
            this.label = label;
            this.screen = screen;
        }
    }

    public static final class SearchScreenClosed extends SearchEvent {
        /**
         * Shared instance. Separately constructed objects do not compare equal to it.
         */
        public static final SearchScreenClosed instance = new SearchScreenClosed();

        public SearchScreenClosed() {
            super("Search screen closed", "Search", null);
        }
    }
}
