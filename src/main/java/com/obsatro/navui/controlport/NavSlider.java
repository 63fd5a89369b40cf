package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.Control;
import app.text.SeekBarChangeListener;
import app.ui.descriptor.string.StringDescriptor;

/**
 * Slider control.
 */
public interface NavSlider extends Control<NavSlider.Attribute> {
    /**
     * Attributes of the control.
     */
    enum Attribute implements Model.Attribute {
        /**
         * The unit text of the NavSlider value.
         */
        SLIDER_PROGRESS_UNIT(StringDescriptor.class),
        /**
         * Current slider level.
         */
        CURRENT_LEVEL(Integer.class),
        /**
         * A listener to bring this control in sync with a slider.
         */
        SEEKBAR_LISTENER(SeekBarChangeListener.class),
        /**
         * Chooses to enable(true) or disable(false) the slider.
         */
        SLIDER_ENABLED(Boolean.class),
        /**
         * To set the popup text.
         */
        POPUP_TEXT(String.class),
        /**
         * The visibility of the popup.
         */
        POPUP_VISIBILITY(Boolean.class), ;

        /**
         * Value class for the key; CURRENT_LEVEL is an Integer and POPUP_VISIBILITY a Boolean.
         */
        public final Class<?> valueClass;

        /**
         * Each constant names the class its model value must have.
         */
        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * No binder, so slider movement is not written back to CURRENT_LEVEL by this enum.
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
