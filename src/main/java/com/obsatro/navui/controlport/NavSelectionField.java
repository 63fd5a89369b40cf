package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.ClickListener;
import app.text.Control;
import app.text.LongClickListener;

/**
 * A selection field control.
 */
public interface NavSelectionField extends Control<NavSelectionField.SelectionFieldKey> {

    /** The model keys of the selection field. */
    enum SelectionFieldKey implements Model.Attribute {
        /** The resource identifier of the icon image. */
        ICON_IMAGE_ID(Integer.class),
        /** The text of the selection control. */
        TEXT(CharSequence.class),
        /** The click listener. */
        CLICK_LISTENER(ClickListener.class),
        /** The long click listener. */
        LONG_CLICK_LISTENER(LongClickListener.class);

        /**
         * The Java type that a value stored under this key must have; each constant fixes it in
         * its constructor.
         */
        private final Class<?> valueType;

        /**
         * Constructor.
         *
         * @param valueType The type of the model value.
         */
        SelectionFieldKey(final Class<?> valueType) {
            this.valueType = valueType;
        }

        /**
         * Declared final so no constant can override it and report a type other than the one given
         * at construction.
         */
        @Override
        public final Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
