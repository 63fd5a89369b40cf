package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.Model;

import app.context.SearchOptions;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.DefaultViewProvider;
import app.navview.ListMode;
import app.text.ClickListener;
import app.text.FocusChangeListener2;
import app.text.TextWatcher2;
import app.text.TextChangeListener;
import app.util.VisibilityState;

import kotlin.jvm.internal.Reflection;

/**
 * Search header contract. It holds the search input plus the location modifier group, and adds
 * direct methods for keyboard, cursor and modifier visibility alongside the model keys.
 */
public interface NavSearchHeaderView extends NavModelReaderView<NavSearchHeaderView.Attributes>, DefaultViewProvider {

    /**
     * Notified when the header's edit mode changes.
     */
    interface SearchModeListener {
        void onSearchModeChanged(NavBaseSearchView.EditMode mode);
    }

    /**
     * Each key is given a class reference wrapped by x.a and converted back to a Class in the
     * constructor, so getType still returns a plain Class.
     */
    enum Attributes implements Model.Attribute {
        /**
         * Used to define if one or multiple destination selection is required.
         * Type: {@link NavBaseSearchView.SearchSelectionMode}
         */
        SELECTION_MODE(Reflection.getOrCreateKotlinClass(NavBaseSearchView.SearchSelectionMode.class)),

        /**
         * Indicates if the search is used in NAV, full screen, landscape, list mode etc.
         * Type: {@link ListMode}
         */
        ITEM_SCREEN_MODE(Reflection.getOrCreateKotlinClass(ListMode.class)),

        /**
         * RevertToPreviousMode callback.
         * Type: {@link NavBaseSearchView.RevertToPreviousModeCallback}.
         */
        REVERT_TO_PREVIOUS_MODE_CALLBACK(Reflection.getOrCreateKotlinClass(NavBaseSearchView.RevertToPreviousModeCallback.class)),

        /**
         * Defines which input field is focused by default
         * Type: {@link NavBaseSearchView.InputFocus}
         */
        DEFAULT_INPUT_FOCUS(Reflection.getOrCreateKotlinClass(NavBaseSearchView.InputFocus.class)),

        /**
         * Boolean flag to indicate if a MapCode is successfully matched (false by default).
         * Cleared on any search text change.
         * Type: {@link Boolean}
         */
        MAPCODE_MATCHED(Reflection.getOrCreateKotlinClass(Boolean.class)),

        /**
         * Current search edit mode
         * @see {@link NavBaseSearchView.EditMode}
         * Type: {@link NavBaseSearchView.EditMode}
         */
        EDIT_MODE(Reflection.getOrCreateKotlinClass(NavBaseSearchView.EditMode.class)),

        /**
         * Enable/disable the search input filter string to be writable
         * Type: {@link Boolean}
         */
        READ_ONLY_FILTER_STRING(Reflection.getOrCreateKotlinClass(Boolean.class)),
        /**
         * Previous search string (relevant for instant search).
         * Type: {@link String}
         */
        PREVIOUS_SEARCH_STRING(Reflection.getOrCreateKotlinClass(String.class)),
        /**
         * Search string, this has been used as input previously.
         * Type: {@link String}
         */
        SEARCH_STRING(Reflection.getOrCreateKotlinClass(String.class)),
        /**
         * Crossing string, this has been used to search crossings.
         * Type: {@link String}
         */
        CROSSING_STRING(Reflection.getOrCreateKotlinClass(String.class)),
        /**
         * Search display string, string which is actual displayed as input, could differ from SEARCH_STRING (e.g. when it contains control characters).
         * Type: {@link CharSequence}
         */
        SEARCH_INPUT_DISPLAY_STRING(Reflection.getOrCreateKotlinClass(CharSequence.class)),
        /**
         * Text definition for the search input hint text, e.g. "Where To?"
         *
         * Type: {@link StringDescriptor}
         */
        SEARCH_INPUT_HINT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /**
         * Text watcher for the search input. As soon as the text is typed into the search
         * text view, the given watcher callbacks should be called.
         *
         * Type: {@link InputTextWatcher}
         */
        SEARCH_INPUT_TEXT_WATCHER(Reflection.getOrCreateKotlinClass(TextWatcher2.class)),
        /**
         * Action listener called when Enter is clicked on the keyboard. You can use this listener
         * if you want to pass the search terms to a navigator engine, in order to find results of
         * the search.
         *
         * Type: {@link TextChangeListener }
         */
        SEARCH_INPUT_ACTION_LISTENER(Reflection.getOrCreateKotlinClass(TextChangeListener.class)),

        /**
         * Search input search cursor position, set to -1 to keep the current search cursor
         * position unmodified, set to [0,length] to modify position.
         *
         * Type: {@link java.lang.Integer}
         */
        SEARCH_INPUT_SEARCH_CURSOR_POSITION(Reflection.getOrCreateKotlinClass(Integer.class)),

        /**
         * Click listener attached to the search input. This is called when an item from search
         * results is selected.
         *
         * Type: {@link app.text.ClickListener }
         */
        SEARCH_INPUT_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
        /**
         * Search input validation state, e.g. DEFAULT, ERROR.
         *
         * Type: {@link NavInputField.ValidationState}
         */
        SEARCH_INPUT_MODE(Reflection.getOrCreateKotlinClass(NavInputField.ValidationState.class)),
        /**
         * Defines whether the search text view of this widget has focus, this could be used to
         * force focus changes.
         *
         * Type: {@link Boolean}
         */
        SEARCH_INPUT_FOCUS_MODE(Reflection.getOrCreateKotlinClass(Boolean.class)),
        /**
         * Search input action type, e.g. OPTION_1, OPTION_2
         *
         * Type: {@link NavInputField.InputAction}
         */
        SEARCH_INPUT_ACTION(Reflection.getOrCreateKotlinClass(NavInputField.InputAction.class)),
        /**
         * Maximum length of the search input.
         *
         * Type: {@link java.lang.Integer}
         */
        SEARCH_INPUT_MAXIMUM_LENGTH(Reflection.getOrCreateKotlinClass(Integer.class)),
        /**
         * Search input field type, e.g. STATIC, EDITABLE, SEARCH etc.
         *
         * Type: {@link NavInputField.InputFieldType}
         */
        SEARCH_INPUT_FIELD_TYPE(Reflection.getOrCreateKotlinClass(NavInputField.InputFieldType.class)),
        /**
         * SearchInput filter string.
         *
         * Type: {@link String}
         */
        SEARCH_INPUT_FILTER_STRING(Reflection.getOrCreateKotlinClass(String.class)),
        /**
         * Search input filter icon.
         *
         * Type: {@link String}
         */
        SEARCH_INPUT_FILTER_ICON(Reflection.getOrCreateKotlinClass(String.class)),

        /**
         * Search input filter display mode VISIBLE, INACTIVE_SHOWN, INACTIVE_HIDDEN.
         *
         * Type: {@link VisibilityState}
         */
        SEARCH_INPUT_DISPLAY_MODE(Reflection.getOrCreateKotlinClass(VisibilityState.class)),

        /**
         * Listener for custom selection change feature.
         *
         * Type: {@link NavInputField.CursorListener}
         */
        SEARCH_INPUT_SELECTION_CHANGED_LISTENER(Reflection.getOrCreateKotlinClass(NavInputField.CursorListener.class)),

        /**
         * Focus change listener attached to the search input.
         *
         * Type: {@link app.text.FocusChangeListener2 }
         */
        SEARCH_INPUT_FOCUS_LISTENER(Reflection.getOrCreateKotlinClass(FocusChangeListener2.class)),
        /**
         * Location modifiers to perform a localized search.
         *
         * @group Location Modifier
         * @see SearchOptions.SearchArea
         * Type: {@link SearchOptions}
         */
        LOCATION_MODIFIERS(Reflection.getOrCreateKotlinClass(SearchOptions.class)),
        /**
         * Current location modifier of the location button.
         *
         * @group Location Modifier
         * @see SearchOptions.SearchArea
         * Type: {@link SearchOptions.SearchArea}
         */
        CURRENT_LOCATION_MODIFIER(Reflection.getOrCreateKotlinClass(SearchOptions.SearchArea.class)),
        /**
         * Click listener for the location modifier button.
         *
         * @group Location Modifier
         * Type: {@link app.text.ClickListener}
         */
        LOCATION_MODIFIER_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
        /**
         * Location modifier label override string, can be used to override the default labels, e.g. nearby to show Around name of location.
         *
         * @group Location Modifier
         * Type: {@link String}
         */
        LOCATION_MODIFIER_LABEL_OVERRIDE_STRING(Reflection.getOrCreateKotlinClass(String.class)),
        /**
         * Enables/disables focus state for location button.

         * @see #LOCATION_MODIFIER_BACKGROUND_STATE
         *
         * @group Location Modifier
         * Type: {@link Boolean}, True if focus enabled
         */
        LOCATION_MODIFIER_FOCUS_MODE(Reflection.getOrCreateKotlinClass(Boolean.class)),
        /**
         * Set the background of the location button, either TRANSPARENT or DEFAULT
         *
         * @see #LOCATION_MODIFIER_FOCUS_MODE
         *
         * @group Location Modifier
         * Type: {@link NavSpecialButton.BackgroundState}
         */
        LOCATION_MODIFIER_BACKGROUND_STATE(Reflection.getOrCreateKotlinClass(NavSpecialButton.BackgroundState.class)),
        /**
         * Reduced mode for location button. If enabled displays only
         * the label. Otherwise displays modifier options as well as the label.
         *
         * Type: {@link Boolean}, True if location button should reduced
         *
         * @group Location Modifier
         */
        LOCATION_MODIFIER_REDUCED_MODE(Reflection.getOrCreateKotlinClass(Boolean.class)),
        /**
         * Shows or hides location modifier button and dividers.
         *  @see VisibilityState#VISIBLE
         *  @see VisibilityState#INACTIVE_SHOWN
         *
         * Type: {@link VisibilityState}
         *
         * @group Location Modifier
         */
        LOCATION_MODIFIER_DISPLAY_MODE(Reflection.getOrCreateKotlinClass(VisibilityState.class)),
        /**
         * Current location modifier user input text.
         * Only evaluated if the Current location modifier is set to CUSTOM_SEARCH_AREA
         *
         * @group Location Modifier
         * Type: {@link CharSequence}
         */
        LOCATION_MODIFIER_INPUT_TEXT(Reflection.getOrCreateKotlinClass(CharSequence.class)),
        /**
         * Text watcher for the location modifier input. As soon as the text is typed into the
         * input, the given watcher callbacks should be called.
         *
         * @group Location Modifier
         * Type: {@link InputTextWatcher}
         */
        LOCATION_MODIFIER_INPUT_TEXT_WATCHER(Reflection.getOrCreateKotlinClass(TextWatcher2.class)),
        /**
         * Action listener called when Enter is clicked on the keyboard. You can use this listener
         * if you want to pass the search terms to a navigator engine, in order to find results of
         * the search.
         *
         * @group Location Modifier
         * Type: {@link TextChangeListener }
         */
        LOCATION_MODIFIER_INPUT_ACTION_LISTENER(Reflection.getOrCreateKotlinClass(TextChangeListener.class)),

        /**
         * Current location modifier text hint
         *
         * Type: {@link StringDescriptor}
         *
         * @group Location Modifier
         */
        LOCATION_MODIFIER_INPUT_HINT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        /**
         * Set the cursor position for user input text.
         * Only evaluated if the Current location modifier is set to custom search area
         *
         *
         * @group Location Modifier
         * Type: {@link Integer}
         */
        LOCATION_MODIFIER_INPUT_CURSOR_POSITION(Reflection.getOrCreateKotlinClass(Integer.class)),

        /**
         * Click listener attached to the location modifier button. This is called when the
         * location modifier is clicked by the user, opening the location modifier dialog.
         *
         * Type: {@link ClickListener }
         * @group Location Modifier
         */
        LOCATION_MODIFIER_INPUT_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),

        /**
         * Click listener triggered when user clicks the X clear button or the text
         * label part on the search input when the mode is {@link
         * NavInputField.ValidationState#ERROR}
         *
         * Type: {@link ClickListener }
         *
         */
        SEARCH_INPUT_CLEAR_CLICK_LISTENER_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),

        /**
         * Click listener triggered when user clicks the text field when there is no text available
         *
         * Type: {@link ClickListener }
         */
        SEARCH_INPUT_EMPTY_TEXT_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),

        /**
         * Search button mode of the edit text
         *
         * @group Clear Button
         *
         * Type: {@link NavClearInputButtonView.ClearInputButtonMode}
         */
        SEARCH_INPUT_CLEAR_MODE(Reflection.getOrCreateKotlinClass(NavClearInputButtonView.ClearInputButtonMode.class)),


        /**
         * Click listener triggered when user clicks the clear section when there is some text
         * available.
         *
         * Type: {@link ClickListener }
         */
        LOCATION_MODIFIER_INPUT_CLEAR_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),

        /**
         * {@link StringDescriptor} to be displayed as a hint in search input field when MivaRa is enabled.
         *
         * Type: {@link StringDescriptor}
         */
        SAFETY_LOCK_SEARCH_INPUT_HINT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        /**
         * The behaviour of search views when Safety Lock is enabled.
         *
         * Type: {@link NavBaseSearchView.MivaRaBehavior}
         */
        SAFETY_LOCK_BEHAVIOR(Reflection.getOrCreateKotlinClass(NavBaseSearchView.MivaRaBehavior.class));

        /**
         * Holds the Class produced once from the wrapped reference passed to the constructor, so
         * getType returns a stored field with no further conversion.
         */
        public final Class<? extends Object> valueType;

        /**
         * Converts the argument once, here in the constructor. This differs from
         * NavSearchMaxResultCountView, which stores the wrapped form and converts it on each
         * getType call.
         */
        Attributes(final kotlin.reflect.KClass<?> type) {
            valueType = kotlin.jvm.JvmClassMappingKt.getJavaClass(type);
        }

        @Override
        public Class<?> getType() {
            // Returns the Class computed in the constructor.
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Every key uses the empty callback configuration.
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * Returns maximum expected search bar width (in pixels) below which the label in the modifier
     * button should be hidden and only the direction icon is shown. From this width until
     * {@link #getMinScreenWidthForReducedModifierButtons()} the modifier button should
     * switch to a smaller font and the spacing between the direction icon and label be made
     * smaller.
     *
     * @return maximum screen width in pixels for reduced modifier button label visibility
     *  and smaller font
     */
    int getMaxScreenWidthForReducedModifierButtons();


    /**
     * Returns minimum expected search bar width (in pixels) above which the label in the modifier
     * button should start being shown
     *
     * @return minimum screen width in pixels for reduced modifier button label visibility
     */
    int getMinScreenWidthForReducedModifierButtons();

    /**
     * Get the spannable string for crossing type.
     *
     * @return the spannable string for crossing type
     */
    ImageSpan getCrossingSpan();

    /**
     * Get the character style to apply to POI category inserts
     *
     * @return the character style to apply to POI category inserts
     */
    CharacterStyle getPoiCategoryCharacterStyle();

    /**
     * Makes the keyboard visible
     */
    void showKeyboard();

    /**
     * Hides the keyboard
     */
    void hideKeyboard();

    /**
     * Clears the search input field
     */
    void clearSearchInput();

    /**
     * Sets the location modifier visibility.
     *
     * @param visibility see {@link View#getVisibility()}
     */
    void setLocationModifierVisibility(int visibility);


    /**
     * Sets the location modifier input visibility, when the custom option is selected
     * the control will show a text entry field.
     *
     * @param visibility see {@link View#getVisibility()}
     */
    void setLocationModifierInputVisibility(int visibility);

    /**
     * Enables editing of location modifier user input text.
     *
     * @param freezeFocus when set to true, the current modifier search string will not
     *                    be editable
     */
    void setLocationModifierInputFocusable(boolean freezeFocus);

    /**
     * Set the cursor position for search text.
     *
     * @param start cursor position
     * @param end   inclusive end position, using start as end sets the cursor position to start
     */
    void setSearchCursorPosition(final int start, final int end);


    /**
     * @return true if the location modifier is shown, false otherwise
     */
    boolean isLocationModifierShown();

    /**
     * Get the map code icon as a {@link android.graphics.drawable.Drawable}.
     *
     * @return the map code icon as a {@link android.graphics.drawable.Drawable}.
     */
    Drawable getMapCodeDrawable();

}
