package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.text.ClickListener;
import app.text.Control;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.StringDescriptor;

/**
 * An item displayed in a list.
 */
public interface NavListItem extends Control<NavListItem.Attribute> {

    /**
     * The type of list item used.
     */
    enum Type {
        /**
         * Text only.
         */
        TEXT_ONLY,

        /**
         * Item with an icon.
         */
        ICON,

        /**
         * Select single radio button.
         */
        RADIO_BUTTON,

        /**
         * Delete checkbox.
         */
        DELETE_CHECKBOX,

        /**
         * Tick checkbox.
         */
        TICK_CHECKBOX,

        /**
         * Switch button.
         */
        SWITCH_BUTTON,

        /**
         * Sub header.
         */
        SUB_HEADER,

        /**
         * A list item with a second button.
         */
        SECOND_BUTTON;
    }

    /**
     * Defines available listitem states
     */
    enum State {
        /**
         * Enabled list item.
         */
        ENABLED,
        /**
         * Disabled list item.
         */
        DISABLED,
        /**
         * Enabled list item that is not clickable.
         */
        ENABLED_NOT_CLICKABLE,
        /**
         * Disabled list item that is still clickable.
         */
        DISABLED_CLICKABLE
    }

    /**
     * Attributes to access properties of a {@link NavListItem}.
     */
    enum Attribute implements Model.Attribute {
        /**
         * Sets the type of list item to display.
         */
        TYPE(Type.class),
        /**
         * The state of the item.
         */
        STATE(State.class),
        /**
         * Every item in the list can be checked or unchecked.
         */
        CHECKED(Boolean.class),
        /**
         * The align text with absent icon.
         */
        ALIGN_TEXT_WITH_ABSENT_ICON(Boolean.class),
        /**
         * Element to set the text of the sub header.
         */
        SUB_HEADER_TEXT(StringDescriptor.class),
        /**
         * The primary icon to display.
         */
        PRIMARY_ICON_DRAWABLE(DrawableDescriptor.class),
        /**
         * The tint color of the primary icon.
         */
        PRIMARY_ICON_COLOR(Integer.class),
        /**
         * The secondary icon to display.
         */
        SECONDARY_ICON_DRAWABLE(DrawableDescriptor.class),
        /**
         * The tint color of the secondary icon.
         */
        SECONDARY_ICON_COLOR(Integer.class),
        /**
         * The tertiary icon to display.
         */
        TERTIARY_ICON_DRAWABLE(DrawableDescriptor.class),
        /**
         * The primary text of this item.
         */
        PRIMARY_TEXT(StringDescriptor.class),
        /**
         * When enabled numbers inside the string descriptor will be converted into the current
         * locale.
         */
        PRIMARY_TEXT_SHOULD_LOCALISE_NUMBERS_IN_STRINGS(Boolean.class),
        /**
         * When set, the primary text in the list item will be restricted by this many lines.
         */
        PRIMARY_TEXT_MAX_LINES(Integer.class),
        /**
         * The secondary text of this item.
         */
        SECONDARY_TEXT(StringDescriptor.class),
        /**
         * When enabled numbers inside the string descriptor will be converted into the current
         * locale.
         */
        SECONDARY_TEXT_SHOULD_LOCALISE_NUMBERS_IN_STRINGS(Boolean.class),
        /**
         * The tertiary text of this item.
         */
        TERTIARY_TEXT(StringDescriptor.class),
        /**
         * When enabled numbers inside the string descriptor will be converted into the current
         * locale.
         */
        TERTIARY_TEXT_SHOULD_LOCALISE_NUMBERS_IN_STRINGS(Boolean.class),
        /**
         * The active text of this item.
         */
        ACTIVE_TEXT(StringDescriptor.class),
        /**
         * When enabled numbers inside the string descriptor will be converted into the current
         * locale.
         */
        ACTIVE_TEXT_SHOULD_LOCALISE_NUMBERS_IN_STRINGS(Boolean.class),
        /**
         * Sub text in quantity format.
         */
        SUB_TEXT_QUANTITY(QuantityDescriptor.class),
        /**
         * Modify button text.
         */
        MODIFY_BUTTON_TEXT(StringDescriptor.class),
        /**
         * Modify button click listener
         */
        MODIFY_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * Element to set the click listener of the second button.
         */
        SECOND_BUTTON_LISTENER(ClickListener.class),

        /**
         * Notifies the caller when a disabled item is clicked.
         */
        DISABLED_CLICK_LISTENER(ClickListener.class), ;

        /**
         * Value class for the key; text attributes take StringDescriptor while the *_COLOR
         * attributes take a boxed Integer.
         */
        public final Class<?> valueClass;

        /**
         * Adding a new item attribute requires naming the class its value must have.
         */
        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * No item attribute writes back into the model; CHECKED is only read here, with no binder
         * to report changes.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Reports the expected value class so the model can type-check values such as Type for
         * TYPE or State for STATE.
         */
        @Override
        public Class<?> getType() {
            return valueClass;
        }
    }
}
