package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.DefaultViewProvider;
import app.text.Control;
import app.text.LongClickListener;
import app.text.TouchListener;
import app.text.VisibilityListener;

/**
 * A pair of up and down buttons.
 */
public interface NavUpDownButtons extends Control<NavUpDownButtons.Attribute>, DefaultViewProvider {

    /**
     * Attributes of the up down buttons.
     */
    enum Attribute implements Model.Attribute {
        /**
         * The click listener of the up and down buttons.
         */
        CLICK_LISTENER(VisibilityListener.class),
        /**
         * The long click listener of the up and down buttons.
         */
        LONG_CLICK_LISTENER(LongClickListener.class),
        /**
         * The touch listener of the up and down buttons.
         */
        TOUCH_LISTENER(TouchListener.class),
        /**
         * Enables the up button.
         */
        UP_ENABLED(Boolean.class),
        /**
         * Enables the down button.
         */
        DOWN_ENABLED(Boolean.class),
        /**
         * The focus mode.
         */
        FOCUS_MODE(Boolean.class), ;

        /**
         * Value class for the key; CLICK_LISTENER is typed as VisibilityListener, not
         * ClickListener.
         */
        public final Class<?> valueClass;

        /**
         * Each constant names the class its model value must have.
         */
        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * Button enablement and listeners are one-way; no binder is used.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Reports the expected value class for the key.
         */
        @Override
        public Class<?> getType() {
            return valueClass;
        }
    }
}
