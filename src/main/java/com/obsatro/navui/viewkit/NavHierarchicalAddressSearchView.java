package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.DefaultViewProvider;
import app.navview.ListAdapterContract;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import app.search.hierarchical.DialKey;

import java.util.List;
import java.util.Set;

/**
 * Screen contract for hierarchical address search; the model sets each Attribute with a value of
 * its valueClass, and DefaultViewProvider is implemented alongside.
 */
public interface NavHierarchicalAddressSearchView extends ViewWrapper<NavHierarchicalAddressSearchView.Attribute>, DefaultViewProvider {

    /**
     * Each constant pairs with its value type, so a value set under a constant must be an instance
     * of that class.
     */
    public enum Attribute implements Model.Attribute {

        /**
         * Set the visibility of the "Others ..." option.
         * Type of value: {@code Visibility2}
         */
        OTHERS_OPTION_VISIBILITY(Visibility2.class),

        /**
         * Allows to set a text for the "Others ..." option.
         *
         * Type of value: {@code StringDescriptor}
         */
        OTHERS_OPTION_TEXT(StringDescriptor.class),

        /**
         * Sets the click listener for the "Others" option.
         *
         * Type of value: {@code ClickListener}
         */
        OTHERS_OPTION_CLICK_LISTENER(ClickListener.class),

        /**
         * Sets the list adapter.
         *
         * Type of value: {@code ListAdapterContract}
         */
        ADAPTER(ListAdapterContract.class),

        /**
         * Sets the breadcrumb text.
         *
         * Type of value: {@code StringDescriptor}
         */
        BREAD_CRUMB_TEXT(StringDescriptor.class),

        /**
         * Sets the list item amount.
         *
         * Type of value: {@code QuantityDescriptor}
         */
        ITEM_AMOUNT_QUANTITY(QuantityDescriptor.class),

        /**
         * Set the history text value.
         *
         * Type of value: {@code CharSequence}
         */
        SEARCH_HISTORY_TEXT(CharSequence.class),

        /**
         * Set the user input (numeric only) for search purposes.
         *
         * Type of value: {@code String}
         */
        USER_NUMERIC_INPUT(String.class),

        /**
         * Set the history visibility.
         *
         * Type of value: {@code Visibility2}
         */
        SEARCH_HISTORY_VISIBILITY(Visibility2.class),

        /**
         * Sets if keypad is visible.
         *
         * Type of value: {@code Visibility2}
         */
        FILTER_KEYPAD_VISIBILITY(Visibility2.class),

         /**
         * Sets the keypad mode.
         *
         * Type of value: {@code KeypadMode}
         *
         * @see KeypadMode
         */
        KEYPAD_MODE(KeypadMode.class),

        /**
         * Sets the available keys.
         * Type of value: {@code Set}
         */
        AVAILABLE_KEYS(Set.class),

        /**
         * The selected key.
         *
         * Type of value: {@code DialKey}.
         */
        SELECTED_KEY(DialKey.class),

        /**
         * Sets the dial keypad's click listener.
         *
         * Type of value: {@code KeyClickListener}
         */
        KEY_CLICK_LISTENER(KeyClickListener.class),

        /**
         * Listener when user tries to drag an item.
         *
         * Type of value {@code NavSearchRecyclerView.DragListener}
         */
        DRAG_LISTENER(NavSearchRecyclerView.DragListener.class),

        /**
         * List of selected names.
         *
         * Type of value: {@code List}
         */
        SELECTED_NAMES(List.class),

        /**
         * Set the title text which is located at the top.
         *
         * <p>
         * Type of value: {@code StringDescriptor}<br/>
         * </p>
         */
        TITLE_TEXT(StringDescriptor.class),

        /**
         * Set the title visibility.
         *
         * <p>
         * Type of value: {@code Visibility2}<br/>
         * </p>
         */
        TITLE_VISIBILITY(Visibility2.class),

        /**
         * The listener that is responsible for handling filter text changed.
         *
         * Type of value {@code NavSearchRecyclerView.FilterListener}
         */
        FILTER_LISTENER(NavSearchRecyclerView.FilterListener.class),

        /**
         * Sets the position initially in the viewport list.
         *
         * Type of value: {@code Integer}
         *
         * @see ListAdapterContract
         */
        INITIAL_POSITION(Integer.class);

        /**
         * Checked via getType, so changing it changes what values the model accepts for the
         * attribute.
         */
        public final Class<?> valueClass;

        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // All attributes use the empty callback configuration, including the listener-typed
            // ones.
            return ModelConfigs.emptyConfig(this);
        }

    }

    /**
     * Value type of KEYPAD_MODE; adding a constant means every view implementation must handle it.
     */
    enum KeypadMode {
        NUMERIC,
        CONSONANT
    }

    /**
     * The listener that is responsible for handling key clicked.
     */
    interface KeyClickListener extends Model.Callback2 {

        /**
         * Notify the listener that a dial key is selected.
         * @param key the selected key
         */
        void onKeySelected(DialKey key);
    }

    /**
     * Index into the list adapter's items, matching the INITIAL_POSITION attribute's Integer
     * value.
     */
    void setInitialPosition(int index);
}
