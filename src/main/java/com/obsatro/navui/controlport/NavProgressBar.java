package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.DefaultViewProvider;
import app.text.ClickListener;
import app.text.Control;

/**
 * This control is used to display progress to the user.
 */
public interface NavProgressBar extends Control<NavProgressBar.Attribute>, DefaultViewProvider {

    /**
     * Attributes of the nav progress bar.
     */
    enum Attribute implements Model.Attribute {
        /**
         * Whether the progress can be cancelled
         */
        CANCELABLE(Boolean.class),
        /**
         * The message of the progress bar.
         */
        MESSAGE(CharSequence.class),
        /**
         * The click listener when the cancel button is pressed.
         */
        CANCEL_CLICK_LISTENER(ClickListener.class),
        /**
         * The progress value.
         */
        PROGRESS_VALUE(String.class),
        /**
         * The progress unit.
         */
        PROGRESS_UNIT(String.class),
        /**
         * The boolean whether the progress value and unit should be visible.
         */
        SHOW_PROGRESS_QUANTITY(Boolean.class),
        /**
         * Size progress value.
         */
        SIZE_VALUE(String.class),
        /**
         * Size value unit.
         */
        SIZE_UNIT(String.class),
        /**
         * Size separator.
         */
        SIZE_SEPARATOR(String.class),
        /**
         * Size total.
         */
        SIZE_TOTAL(String.class),
        /**
         * Size total unit.
         */
        SIZE_TOTAL_UNIT(String.class),
        /**
         * The size quantity visibility.
         */
        SHOW_SIZE_QUANTITY(Boolean.class), ;

        /**
         * Value class for the key; progress and size values and units are passed as preformatted
         * Strings, not numbers.
         */
        public final Class<?> valueClass;

        /**
         * Each constant names the class its model value must have.
         */
        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * No attribute writes back into the model, including CANCEL_CLICK_LISTENER.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Lets the model check that, for example, PROGRESS_VALUE holds a String.
         */
        @Override
        public Class<?> getType() {
            return valueClass;
        }
    }

}
