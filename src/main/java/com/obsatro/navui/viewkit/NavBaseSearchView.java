/*
 * Declares the base search view: a model reader view that also provides a default view. A large
 * set of attributes drives it, covering the search input, location modifiers, result lists, POI
 * category grids, notifications and parking info. Nested enums give the modes that several
 * attributes can take, and PoiCategoryInfo is the value type of SELECTED_POI_CATEGORY. Each
 * attribute stores a Kotlin class and returns the boxed Java class from getType, so primitive
 * booleans read back as Boolean. Besides its attributes, the view offers resetSearch and access to
 * its header view.
 */
package com.obsatro.navui.viewkit;

import android.widget.Adapter;
import android.widget.ListAdapter;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;

import app.poi.detail.PoiCategory;
import app.core.result.PlaceResult;
import app.context.ContextualMenuProvider;
import app.context.SearchOptions;
import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navview.ListMode;
import app.navview.RangeSelectionListener;
import app.navview.DefaultViewProvider;
import app.navview.ShareListener;
import app.navview.Visibility2;
import app.text.ClickListener;
import app.text.FocusChangeListener2;
import app.text.IntValueListener;
import app.text.ScrollListener;
import app.text.TextChangeListener;
import app.text.TextWatcher2;
import app.ui.descriptor.string.StringDescriptor;
import app.util.VisibilityState;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Combines model reading over BaseSearchProperty with the default view contract, so an
 * implementation must satisfy both.
 */
public interface NavBaseSearchView extends NavModelReaderView<NavBaseSearchView.BaseSearchProperty>, DefaultViewProvider {

    /**
     * Value type of POI_GRID_MODE. Each grid has its own adapter attribute,
     * POI_CATEGORIES_SHORT_LIST_ADAPTER and POI_CATEGORIES_FULL_LIST_ADAPTER.
     */
    public enum PoiGridMode {
        SHORT,
        FULL,
    }

    /**
     * Value type of DEFAULT_INPUT_FOCUS: no field, the search input, or the location modifier
     * input.
     */
    public enum InputFocus {
        NONE,
        INPUT,
        MODIFIER_INPUT,
    }

    /**
     * Value type of SELECTION_MODE.
     */
    public enum SearchSelectionMode {
        SUGGESTIONS,
        LOCATION_MODIFIERS,
        ADDRESS_OPTIONS,
        DETAILED_SEARCH_HINT,
        POI_CATEGORIES_LIST
    }

    /**
     * Value type of EDIT_MODE. NONE comes last here, so its ordinal is 2, while NONE in InputFocus
     * has ordinal 0.
     */
    public enum EditMode {
        LOCATION_MODIFIER,
        SEARCH_STRING,
        NONE,
    }

    /**
     * Value type of REVERT_TO_PREVIOUS_MODE_CALLBACK; it extends Model.Callback2 like the other
     * callback interfaces in this package.
     */
    public interface RevertToPreviousModeCallback extends Model.Callback2 {
        void onRevertToPreviousMode();
    }

    /**
     * Each constant wraps its value type with Reflection.getOrCreateKotlinClass, whereas most
     * views in this package store a Java Class directly.
     */
    public enum BaseSearchProperty implements Model.Attribute {
        CROSSING_SEARCH_RESULT          (Reflection.getOrCreateKotlinClass(PlaceResult.class)),
        DETAILED_SEARCH_HINT_STRING     (Reflection.getOrCreateKotlinClass(String.class)),
        ADDRESS_OPTIONS_INFO            (Reflection.getOrCreateKotlinClass(ContextualMenuProvider.class)),
        /**
         * List-typed attributes record only the raw List class, so getType says nothing about
         * element types.
         */
        ADDRESS_OPTIONS_LIST            (Reflection.getOrCreateKotlinClass(List.class)),
        ADDRESS_OPTION_LISTENER         (Reflection.getOrCreateKotlinClass(ShareListener.class)),
        INPUT_FIELD_TYPE                (Reflection.getOrCreateKotlinClass(NavInputField.InputFieldType.class)),
        REVERT_TO_PREVIOUS_MODE_CALLBACK(Reflection.getOrCreateKotlinClass(RevertToPreviousModeCallback.class)),
        POI_CATEGORIES_FULL_LIST_ADAPTER(Reflection.getOrCreateKotlinClass(NavGridView.GridAdapter.class)),
        /**
         * UUID holds a String, not a java.util.UUID.
         */
        UUID                            (Reflection.getOrCreateKotlinClass(String.class)),
        /**
         * Three kinds of results, search results, POI suggestions and recent destinations, are
         * each exposed as an Android Adapter.
         */
        RESULTS_SEARCH                  (Reflection.getOrCreateKotlinClass(Adapter.class)),
        LOCATION_MODIFIER_INFO          (Reflection.getOrCreateKotlinClass(CharSequence.class)),
        LOCATION_MODIFIER_CITY_SEARCH_RESULT(Reflection.getOrCreateKotlinClass(PlaceResult.class)),
        LOCATION_MODIFIER_LABEL_OVERRIDE_STRING (Reflection.getOrCreateKotlinClass(String.class)),
        RESULTS_POI_SUGGESTIONS         (Reflection.getOrCreateKotlinClass(Adapter.class)),
        RESULTS_RECENT_DESTINATIONS     (Reflection.getOrCreateKotlinClass(Adapter.class)),
        RESULTS_LIST_CALLBACK           (Reflection.getOrCreateKotlinClass(ScrollListener.class)),
        /**
         * Declared with primitive boolean.class; getType boxes it, so this constant reports
         * Boolean.class.
         */
        INPUT_METHOD_ACTIVE             (Reflection.getOrCreateKotlinClass(boolean.class)),
        POI_CATEGORIES_VISIBLE          (Reflection.getOrCreateKotlinClass(boolean.class)),
        POI_GRID_MODE                   (Reflection.getOrCreateKotlinClass(PoiGridMode.class)),
        POI_CATEGORIES_LABELS_VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class)),
        MODIFIERS_BUTTON_MODE           (Reflection.getOrCreateKotlinClass(VisibilityState.class)),
        SEARCH_IS_STARTED               (Reflection.getOrCreateKotlinClass(boolean.class)),
        SELECTION_MODE                  (Reflection.getOrCreateKotlinClass(SearchSelectionMode.class)),
        ITEM_SCREEN_MODE                (Reflection.getOrCreateKotlinClass(ListMode.class)),
        MAPCODE_MATCHED                 (Reflection.getOrCreateKotlinClass(boolean.class)),
        EDIT_MODE                       (Reflection.getOrCreateKotlinClass(EditMode.class)),
        READ_ONLY_FILTER_STRING         (Reflection.getOrCreateKotlinClass(boolean.class)),
        SEARCH_STRING                   (Reflection.getOrCreateKotlinClass(String.class)),
        CROSSING_STRING                 (Reflection.getOrCreateKotlinClass(String.class)),
        SEARCH_INPUT_DISPLAY_STRING     (Reflection.getOrCreateKotlinClass(CharSequence.class)),
        SEARCH_INPUT_DISPLAY_MODE       (Reflection.getOrCreateKotlinClass(VisibilityState.class)),
        SEARCH_INPUT_HINT               (Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        SHOW_SUBCATEGORIES_BUTTON_VISIBLE(Reflection.getOrCreateKotlinClass(boolean.class)),
        SHOW_SUBCATEGORIES_BUTTON_TEXT  (Reflection.getOrCreateKotlinClass(CharSequence.class)),
        SHOW_SUBCATEGORIES_BUTTON_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
        CURRENT_POI_CATEGORY            (Reflection.getOrCreateKotlinClass(PoiCategory.class)),
        SEARCH_INPUT_TEXT_WATCHER       (Reflection.getOrCreateKotlinClass(TextWatcher2.class)),
        SEARCH_INPUT_ACTION_LISTENER    (Reflection.getOrCreateKotlinClass(TextChangeListener.class)),
        SEARCH_INPUT_ACTION             (Reflection.getOrCreateKotlinClass(NavInputField.InputAction.class)),
        /**
         * Integer.class is already the wrapper, so getType returns it unchanged.
         */
        SEARCH_INPUT_SEARCH_CURSOR_POSITION(Reflection.getOrCreateKotlinClass(Integer.class)),
        SEARCH_INPUT_CLICK_LISTENER     (Reflection.getOrCreateKotlinClass(ClickListener.class)),
        SEARCH_INPUT_FILTER_STRING      (Reflection.getOrCreateKotlinClass(String.class)),
        SEARCH_INPUT_FILTER_ICON        (Reflection.getOrCreateKotlinClass(String.class)),
        SEARCH_INPUT_FILTER_ICON_BACKGROUND_COLOR(Reflection.getOrCreateKotlinClass(Integer.class)),
        LOCATION_MODIFIERS              (Reflection.getOrCreateKotlinClass(SearchOptions.class)),
        CURRENT_LOCATION_MODIFIER       (Reflection.getOrCreateKotlinClass(SearchOptions.SearchArea.class)),
        LOCATION_MODIFIER_REDUCED_MODE  (Reflection.getOrCreateKotlinClass(boolean.class)),
        LOCATION_MODIFIER_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
        /**
         * The search input clear button, the location modifier clear button and the empty text all
         * use the ClickListener type, so only the constant tells them apart.
         */
        SEARCH_INPUT_CLEAR_CLICK_LISTENER_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
        SEARCH_INPUT_CLEAR_MODE         (Reflection.getOrCreateKotlinClass(NavClearInputButtonView.ClearInputButtonMode.class)),
        LOCATION_MODIFIER_INPUT_CLEAR_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
        SEARCH_INPUT_EMPTY_TEXT_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
        /**
         * The short-list POI grid adapter shares NavGridView.GridAdapter with the full-list
         * adapter declared above.
         */
        POI_CATEGORIES_SHORT_LIST_ADAPTER(Reflection.getOrCreateKotlinClass(NavGridView.GridAdapter.class)),
        BUTTON_BAR_DIRECTIVE_LIST       (Reflection.getOrCreateKotlinClass(List.class)),
        BUTTON_BAR_CLICK_LISTENER       (Reflection.getOrCreateKotlinClass(IntValueListener.class)),
        NOTIFICATION_TEXT               (Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        NOTIFICATION_ICON               (Reflection.getOrCreateKotlinClass(DrawableDescriptor.class)),
        NOTIFICATION_CLICKABLE_TEXT     (Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        NOTIFICATION_VISIBLE            (Reflection.getOrCreateKotlinClass(boolean.class)),
        NOTIFICATION_CLICK_CALLBACK     (Reflection.getOrCreateKotlinClass(ClickListener.class)),
        DEFAULT_INPUT_FOCUS             (Reflection.getOrCreateKotlinClass(InputFocus.class)),
        SEARCH_INPUT_FOCUS_LISTENER     (Reflection.getOrCreateKotlinClass(FocusChangeListener2.class)),
        SEARCH_INPUT_SELECTION_CHANGED_LISTENER (Reflection.getOrCreateKotlinClass(NavInputField.CursorListener.class)),
        MAP_VIEWABLE_AREA_LISTENER      (Reflection.getOrCreateKotlinClass(RangeSelectionListener.class)),
        LOCATION_MODIFIER_INPUT_TEXT_WATCHER(Reflection.getOrCreateKotlinClass(TextWatcher2.class)),
        BROWSE_POI_CATEGORIES_BUTTON_TEXT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        BROWSE_POI_CATEGORIES_BUTTON_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
        LIST_ADAPTER                    (Reflection.getOrCreateKotlinClass(ListAdapter.class)),
        LIST_CALLBACK                   (Reflection.getOrCreateKotlinClass(ScrollListener.class)),
        SEARCH_INPUT_MODE               (Reflection.getOrCreateKotlinClass(NavInputField.ValidationState.class)),
        /**
         * Typed as the nested PoiCategoryInfo class declared below, which pairs a category with an
         * int index.
         */
        SELECTED_POI_CATEGORY           (Reflection.getOrCreateKotlinClass(PoiCategoryInfo.class)),
        SAFETY_LOCK_SEARCH_INPUT_HINT   (Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /**
         * Value type is MivaRaBehavior, declared after this enum in the same interface.
         */
        SAFETY_LOCK_BEHAVIOR            (Reflection.getOrCreateKotlinClass(MivaRaBehavior.class)),
        ON_STREET_PARKING_PROBABILITY   (Reflection.getOrCreateKotlinClass(NavOnStreetParkingView.ParkingProbability.class)),
        ON_STREET_PARKING_PROBABILITY_LABEL(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        ON_STREET_PARKING_DAY_NIGHT_MODE(Reflection.getOrCreateKotlinClass(NavOnStreetParkingView.DayNightMode.class)),
        HIDE_SOFT_INPUT_OVERRIDE        (Reflection.getOrCreateKotlinClass(boolean.class)),
        COMMUNITY_POI_SEARCH_MODE       (Reflection.getOrCreateKotlinClass(boolean.class)),
        ;

        /**
         * Final and set once per constant by the constructor.
         */
        public final kotlin.reflect.KClass<?> modelType;

        BaseSearchProperty(kotlin.reflect.KClass<?> modelType) {
            this.modelType = modelType;
        }

        @Override
        public Class<? extends Object> getType() {
            // getJavaObjectType maps a primitive class to its wrapper and leaves other classes as
            // they are: boolean becomes Boolean, but String stays String.
            return kotlin.jvm.JvmClassMappingKt.getJavaObjectType(modelType);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * Value type of SAFETY_LOCK_BEHAVIOR, with three levels: disabled, restricted and
     * unrestricted.
     */
    public enum MivaRaBehavior {
        DISABLED,
        RESTRICTED,
        UNRESTRICTED,
    }

    void resetSearch();

    /**
     * Returns the header as a NavSearchHeaderView, which is a view interface separate from this
     * one.
     */
    NavSearchHeaderView getHeaderView();
    /**
     * Immutable value pairing a POI category with an int index; equals, hashCode and toString all
     * use both fields.
     */
    final class PoiCategoryInfo {
        public final PoiCategory category;
        public final int index;

        public PoiCategoryInfo(PoiCategory category, int index) {
            // Rejects a null category at construction: Kotlin's Intrinsics throws a
            // NullPointerException that names the parameter. The index is not range-checked, so
            // negative values are accepted.
            Intrinsics.checkNotNullParameter(category, "category");
            this.category = category;
            this.index = index;
        }

        @Override
        public boolean equals(Object other) {
            // The same instance returns true at once; otherwise the other object must be a
            // PoiCategoryInfo with an equal category and the same index.
            if (this != other) {
                if (other instanceof PoiCategoryInfo) {
                    PoiCategoryInfo info = (PoiCategoryInfo)other;
                    // Intrinsics.areEqual compares with equals and treats two nulls as equal.
                    if (Intrinsics.areEqual(this.category, info.category) && this.index == info.index) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            PoiCategory category = this.category;
            // Uses a 31-based combination: a category hash of 10 and an index of 3 give 10 * 31 +
            // 3 = 313. The null branch yields 0 for the category part, but the constructor already
            // rejects null.
            return ((category != null ? category.hashCode() : 0) * 31 + this.index);
        }

        @Override
        public String toString() {
            // Produces text such as PoiCategoryInfo(category=<category's toString>, index=2).
            return new StringBuilder("PoiCategoryInfo(category=")
                    .append(this.category).append(", index=").append(this.index).append(")").toString();
        }
    }
}
