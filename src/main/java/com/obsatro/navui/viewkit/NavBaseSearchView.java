package com.obsatro.navui.viewkit;

import android.widget.Adapter;
import android.widget.ListAdapter;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;

import app.core.PoiCategory;
import app.core.result.Place2;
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

import o0.v.c.Intrinsics;
import o0.v.c.x;

/**
 * Base search view; properties cover the input field, location modifiers, result lists, POI
 * categories and notifications.
 */
public interface NavBaseSearchView extends NavModelReaderView<NavBaseSearchView.BaseSearchProperty>, DefaultViewProvider {

    public enum PoiGridMode {
        SHORT,
        FULL,
    }

    public enum InputFocus {
        NONE,
        INPUT,
        MODIFIER_INPUT,
    }

    public enum SearchSelectionMode {
        SUGGESTIONS,
        LOCATION_MODIFIERS,
        ADDRESS_OPTIONS,
        DETAILED_SEARCH_HINT,
        POI_CATEGORIES_LIST
    }

    public enum EditMode {
        LOCATION_MODIFIER,
        SEARCH_STRING,
        NONE,
    }

    /**
     * Callback placed in the model under the revert-to-previous-mode property.
     */
    public interface RevertToPreviousModeCallback extends Model.Callback2 {
        void onRevertToPreviousMode();
    }

    /**
     * Types are Kotlin-style class references converted on each getType call.
     */
    public enum BaseSearchProperty implements Model.Attribute {
        CROSSING_SEARCH_RESULT          (x.a(Place2.class)),
        DETAILED_SEARCH_HINT_STRING     (x.a(String.class)),
        ADDRESS_OPTIONS_INFO            (x.a(ContextualMenuProvider.class)),
        ADDRESS_OPTIONS_LIST            (x.a(List.class)),
        ADDRESS_OPTION_LISTENER         (x.a(ShareListener.class)),
        INPUT_FIELD_TYPE                (x.a(NavInputField.InputFieldType.class)),
        REVERT_TO_PREVIOUS_MODE_CALLBACK(x.a(RevertToPreviousModeCallback.class)),
        POI_CATEGORIES_FULL_LIST_ADAPTER(x.a(NavGridView.GridAdapter.class)),
        UUID                            (x.a(String.class)),
        RESULTS_SEARCH                  (x.a(Adapter.class)),
        LOCATION_MODIFIER_INFO          (x.a(CharSequence.class)),
        LOCATION_MODIFIER_CITY_SEARCH_RESULT(x.a(Place2.class)),
        LOCATION_MODIFIER_LABEL_OVERRIDE_STRING (x.a(String.class)),
        RESULTS_POI_SUGGESTIONS         (x.a(Adapter.class)),
        RESULTS_RECENT_DESTINATIONS     (x.a(Adapter.class)),
        RESULTS_LIST_CALLBACK           (x.a(ScrollListener.class)),
        /**
         * Primitive boolean class references; the converter decides whether the primitive or boxed
         * class is returned.
         */
        INPUT_METHOD_ACTIVE             (x.a(boolean.class)),
        POI_CATEGORIES_VISIBLE          (x.a(boolean.class)),
        POI_GRID_MODE                   (x.a(PoiGridMode.class)),
        POI_CATEGORIES_LABELS_VISIBILITY(x.a(Visibility2.class)),
        MODIFIERS_BUTTON_MODE           (x.a(VisibilityState.class)),
        SEARCH_IS_STARTED               (x.a(boolean.class)),
        SELECTION_MODE                  (x.a(SearchSelectionMode.class)),
        ITEM_SCREEN_MODE                (x.a(ListMode.class)),
        MAPCODE_MATCHED                 (x.a(boolean.class)),
        EDIT_MODE                       (x.a(EditMode.class)),
        READ_ONLY_FILTER_STRING         (x.a(boolean.class)),
        SEARCH_STRING                   (x.a(String.class)),
        CROSSING_STRING                 (x.a(String.class)),
        SEARCH_INPUT_DISPLAY_STRING     (x.a(CharSequence.class)),
        SEARCH_INPUT_DISPLAY_MODE       (x.a(VisibilityState.class)),
        SEARCH_INPUT_HINT               (x.a(StringDescriptor.class)),
        SHOW_SUBCATEGORIES_BUTTON_VISIBLE(x.a(boolean.class)),
        SHOW_SUBCATEGORIES_BUTTON_TEXT  (x.a(CharSequence.class)),
        SHOW_SUBCATEGORIES_BUTTON_CLICK_LISTENER(x.a(ClickListener.class)),
        CURRENT_POI_CATEGORY            (x.a(PoiCategory.class)),
        SEARCH_INPUT_TEXT_WATCHER       (x.a(TextWatcher2.class)),
        SEARCH_INPUT_ACTION_LISTENER    (x.a(TextChangeListener.class)),
        SEARCH_INPUT_ACTION             (x.a(NavInputField.InputAction.class)),
        /**
         * Boxed Integer, so the cursor position can be null.
         */
        SEARCH_INPUT_SEARCH_CURSOR_POSITION(x.a(Integer.class)),
        SEARCH_INPUT_CLICK_LISTENER     (x.a(ClickListener.class)),
        SEARCH_INPUT_FILTER_STRING      (x.a(String.class)),
        SEARCH_INPUT_FILTER_ICON        (x.a(String.class)),
        SEARCH_INPUT_FILTER_ICON_BACKGROUND_COLOR(x.a(Integer.class)),
        LOCATION_MODIFIERS              (x.a(SearchOptions.class)),
        CURRENT_LOCATION_MODIFIER       (x.a(SearchOptions.SearchArea.class)),
        LOCATION_MODIFIER_REDUCED_MODE  (x.a(boolean.class)),
        LOCATION_MODIFIER_CLICK_LISTENER(x.a(ClickListener.class)),
        /**
         * Listener for the clear button of the main search input.
         */
        SEARCH_INPUT_CLEAR_CLICK_LISTENER_LISTENER(x.a(ClickListener.class)),
        SEARCH_INPUT_CLEAR_MODE         (x.a(NavClearInputButtonView.ClearInputButtonMode.class)),
        /**
         * A separate clear listener for the location modifier input, distinct from the one above.
         */
        LOCATION_MODIFIER_INPUT_CLEAR_CLICK_LISTENER(x.a(ClickListener.class)),
        SEARCH_INPUT_EMPTY_TEXT_CLICK_LISTENER(x.a(ClickListener.class)),
        /**
         * The short and full POI grids have separate adapters; the grid mode property chooses
         * which one is shown.
         */
        POI_CATEGORIES_SHORT_LIST_ADAPTER(x.a(NavGridView.GridAdapter.class)),
        BUTTON_BAR_DIRECTIVE_LIST       (x.a(List.class)),
        BUTTON_BAR_CLICK_LISTENER       (x.a(IntValueListener.class)),
        NOTIFICATION_TEXT               (x.a(StringDescriptor.class)),
        NOTIFICATION_ICON               (x.a(DrawableDescriptor.class)),
        NOTIFICATION_CLICKABLE_TEXT     (x.a(StringDescriptor.class)),
        NOTIFICATION_VISIBLE            (x.a(boolean.class)),
        NOTIFICATION_CLICK_CALLBACK     (x.a(ClickListener.class)),
        DEFAULT_INPUT_FOCUS             (x.a(InputFocus.class)),
        SEARCH_INPUT_FOCUS_LISTENER     (x.a(FocusChangeListener2.class)),
        SEARCH_INPUT_SELECTION_CHANGED_LISTENER (x.a(NavInputField.CursorListener.class)),
        MAP_VIEWABLE_AREA_LISTENER      (x.a(RangeSelectionListener.class)),
        LOCATION_MODIFIER_INPUT_TEXT_WATCHER(x.a(TextWatcher2.class)),
        BROWSE_POI_CATEGORIES_BUTTON_TEXT(x.a(StringDescriptor.class)),
        BROWSE_POI_CATEGORIES_BUTTON_CLICK_LISTENER(x.a(ClickListener.class)),
        LIST_ADAPTER                    (x.a(ListAdapter.class)),
        LIST_CALLBACK                   (x.a(ScrollListener.class)),
        SEARCH_INPUT_MODE               (x.a(NavInputField.ValidationState.class)),
        /**
         * Holds a category together with its index; equality needs both to match.
         */
        SELECTED_POI_CATEGORY           (x.a(PoiCategoryInfo.class)),
        SAFETY_LOCK_SEARCH_INPUT_HINT   (x.a(StringDescriptor.class)),
        SAFETY_LOCK_BEHAVIOR            (x.a(MivaRaBehavior.class)),
        ON_STREET_PARKING_PROBABILITY   (x.a(NavOnStreetParkingView.ParkingProbability.class)),
        ON_STREET_PARKING_PROBABILITY_LABEL(x.a(StringDescriptor.class)),
        ON_STREET_PARKING_DAY_NIGHT_MODE(x.a(NavOnStreetParkingView.DayNightMode.class)),
        HIDE_SOFT_INPUT_OVERRIDE        (x.a(boolean.class)),
        COMMUNITY_POI_SEARCH_MODE       (x.a(boolean.class)),
        ;

        public final o0.z.b<?> modelType;

        BaseSearchProperty(o0.z.b<?> modelType) {
            this.modelType = modelType;
        }

        @Override
        public Class<? extends Object> getType() {
            // Converts the stored reference to a Java class on each call.
            return m0.a.k0.a.G(modelType);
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
     * Three-state restriction applied to the search input while the safety lock is active.
     */
    public enum MivaRaBehavior {
        DISABLED,
        RESTRICTED,
        UNRESTRICTED,
    }

    void resetSearch();

    NavSearchHeaderView getHeaderView();
    /**
     * Immutable value pair of a POI category and its position.
     */
    final class PoiCategoryInfo {
        public final PoiCategory category;
        public final int index;

        public PoiCategoryInfo(PoiCategory category, int index) {
            // Rejects a null category at construction, so the category field is never null
            // afterwards.
            Intrinsics.e(category, "category");
            this.category = category;
            this.index = index;
        }

        @Override
        public boolean equals(Object other) {
            // Identity short-cut; otherwise equal only to another info with an equal category and
            // the same index.
            if (this != other) {
                if (other instanceof PoiCategoryInfo) {
                    PoiCategoryInfo info = (PoiCategoryInfo)other;
                    if (Intrinsics.a(this.category, info.category) && this.index == info.index) {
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
            // For example, a category hash of 7 and an index 2 give 7*31+2 = 219.
            return ((category != null ? category.hashCode() : 0) * 31 + this.index);
        }

        @Override
        public String toString() {
            // Produces text such as PoiCategoryInfo(category=..., index=2).
            return new StringBuilder("PoiCategoryInfo(category=")
                    .append(this.category).append(", index=").append(this.index).append(")").toString();
        }
    }
}
