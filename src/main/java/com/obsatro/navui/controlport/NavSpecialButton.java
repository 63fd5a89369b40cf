package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.ClickListener;
import app.text.Control;
import app.text.FocusIds;
import app.text.LongClickListener;

/**
 * A button that responds differently on various interaction states.
 */
public interface NavSpecialButton extends Control<NavSpecialButton.Attribute> {

    /**
     * Attributes of the control.
     */
    enum Attribute implements Model.Attribute {
        /**
         * The click listener is called when the button is clicked in the enabled state.
         */
        CLICK_LISTENER(ClickListener.class),
        /**
         * The click listener is called when the button is clicked in the disabled state.
         */
        DISABLED_CLICKABLE_CLICK_LISTENER(ClickListener.class),
        /**
         * When the user presses the button for a long time, this long click is fired.
         */
        LONG_CLICK_LISTENER(LongClickListener.class),
        /**
         * The focus mode of the button.
         */
        FOCUS_MODE(Boolean.class),
        /**
         * Sets the {@link BackgroundState} of this button.
         */
        BACKGROUND_STATE(BackgroundState.class),
        /**
         * Element to specify which navigation item is focused next.
         */
        NEXT_FOCUS(FocusIds.class),
        /**
         * Visibility of the button.
         */
        VISIBILITY(Boolean.class), ;

        /**
         * Value class for the key; VISIBILITY here is a Boolean, unlike NavLabel which uses
         * Visibility.
         */
        public final Class<?> valueClass;

        /**
         * Each constant names the class its model value must have.
         */
        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * The button writes no state back into the model.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Lets the model check, for example, that BACKGROUND_STATE holds a BackgroundState.
         */
        @Override
        public Class<?> getType() {
            return valueClass;
        }
    }

    /**
     * Background state of the button.
     */
    enum BackgroundState {
        /**
         * Normal state.
         */
        NORMAL,
        /**
         * Pressed state.
         */
        PRESSED,
        /**
         * Highlight animation state.
         */
        HIGHLIGHT_ANIMATION;
    }
}
