package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navview.DefaultViewProvider;
import app.text.ClickListener;
import app.text.Control;
import app.ui.descriptor.string.StringDescriptor;

/**
 * The <code>NavToast</code> is a {@link Control} for a toast message.
 */
public interface NavToast extends Control<NavToast.Attribute>, DefaultViewProvider {

    /**
     * An enum holding the different types of messages to display.
     */
    enum MessageLevel {
        /**
         * Normal message.
         */
        NORMAL,
        /**
         * Critical message.
         */
        CRITICAL
    }

    /**
     * Attributes of the navview toast.
     */
    enum Attribute implements Model.Attribute {
        /**
         * Set the primary text to set on the toast.
         */
        MESSAGE(StringDescriptor.class),
        /**
         * Set the secondary text for the toast.
         */
        SECONDARY_MESSAGE(StringDescriptor.class),
        /**
         * The Click Listener of the primary text.
         */
        CLICK_LISTENER(ClickListener.class),
        /**
         * If true, this toast has a cancel button displayed.
         */
        CANCELABLE(Boolean.class),
        /**
         * The Cancel Click Listener.
         */
        CANCEL_CLICK_LISTENER(ClickListener.class),
        /**
         * The resource identifier of the icon.
         */
        ICON(Integer.class),
        /**
         * Set the type of message to be displayed
         */
        TYPE(MessageLevel.class),
        /**
         * Whether to show the progress in the toast.
         */
        SHOW_PROGRESS(Boolean.class),
        /**
         * Whether to show the progress bar in the toast.
         */
        SHOW_PROGRESS_BAR(Boolean.class),
        /**
         * The progress value.
         */
        PROGRESS_VALUE(String.class),
        /**
         * Whether the action button should be visible.
         */
        SHOW_ACTION_BUTTON(Boolean.class),
        /**
         * The text of the action button.
         */
        ACTION_BUTTON_TEXT(StringDescriptor.class),
        /**
         * The drawable of the action button.
         */
        ACTION_BUTTON_DRAWABLE(DrawableDescriptor.class),
        /**
         * The click listener of the action button.
         */
        ACTION_BUTTON_CLICK_LISTENER(ClickListener.class), ;

        /**
         * Value class for the key; ICON is a resource identifier as an Integer and PROGRESS_VALUE
         * a String.
         */
        public final Class<?> valueClass;

        /**
         * Each constant names the class its model value must have.
         */
        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * The toast writes nothing back into the model.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Lets the model check, for example, that TYPE holds a MessageLevel.
         */
        @Override
        public Class<?> getType() {
            return valueClass;
        }
    }

}
