package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.ClickListener;
import app.text.Control;
import app.text.LongClickListener;
import app.ui.descriptor.string.StringDescriptor;

/**
 * Used to display a clickable string.
 */
public interface NavLink extends Control<NavLink.Attribute> {

    /**
     * Attributes of the control.
     */
    enum Attribute implements Model.Attribute {
        /**
         * The clickable text.
         */
        TEXT(CharSequence.class),
        /**
         * The clickable text as a {@link StringDescriptor}.
         */
        TEXT_DESCRIPTOR(StringDescriptor.class),
        /**
         * The highlight color.
         */
        HIGHLIGHT_COLOR(Integer.class),
        /**
         * When the user highlights the text, this is set to true.
         */
        HIGHLIGHTED(Boolean.class),
        /**
         * Click listener listens to clicks to the link.
         */
        CLICK_LISTENER(ClickListener.class),
        /**
         * Long click listener listens to long clicks on the text.
         */
        LONG_CLICK_LISTENER(LongClickListener.class), ;

        /**
         * Value class for the key; HIGHLIGHT_COLOR is a boxed Integer and HIGHLIGHTED a Boolean.
         */
        public final Class<?> valueClass;

        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * Order of getType and getCallbackFactory differs from the other controls but the
         * behaviour is the same.
         */
        @Override
        public Class<?> getType() {
            return valueClass;
        }

        /**
         * The link does not write its highlighted state back through a binder; the empty
         * configuration is used for every key.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
