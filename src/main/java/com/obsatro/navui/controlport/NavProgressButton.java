package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.FocusProvider;
import app.navview.ListSelectionListener;
import app.text.ClickListener;
import app.text.Control;
import app.ui.descriptor.string.StringDescriptor;

/**
 * A composition of a progress wheel and a button.
 */
public interface NavProgressButton extends Control<NavProgressButton.Attribute>, FocusProvider {

    /**
     * Attributes of the nav progress button.
     */
    enum Attribute implements Model.Attribute {
        /**
         * Sets the text on the button ring
         */
        TEXT(CharSequence.class),
        /**
         * Sets the text on the button ring as {@link StringDescriptor}.
         */
        TEXT_DESCRIPTOR(StringDescriptor.class),
        /**
         * Sets the click listener on the button ring
         */
        CLICK_LISTENER(ClickListener.class),
        /**
         * The focus mode of the button.
         */
        FOCUS_MODE(Boolean.class),
        /**
         * The progress value.
         */
        PROGRESS_VALUE(Integer.class),
        /**
         * Listener notified when the visibility changes.
         */
        VISIBILITY_CHANGED_LISTENER(ListSelectionListener.class),
        /**
         * Set the enabled state of this view.
         */
        ENABLED(Boolean.class),
        /**
         * Click listener used when the button is disabled but still clickable.
         */
        DISABLED_CLICKABLE_CLICK_LISTENER(ClickListener.class), ;

        /**
         * Value class for the key; here PROGRESS_VALUE is an Integer, unlike the String used by
         * NavProgressBar and NavToast.
         */
        public final Class<?> valueClass;

        /**
         * Each constant names the class its model value must have.
         */
        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * The button writes no state back; VISIBILITY_CHANGED_LISTENER is stored as a
         * ListSelectionListener with no binder.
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

    /**
     * Set the progress level.
     *
     * @param value the progress value
     */
    void setProgressLevel(int value);

}
