package com.obsatro.navui.controlport;

import android.view.View;

import com.obsatro.navui.core.Model;

import app.model.MappedModelBinding;
import app.text.Control;
import app.text.FocusChangeListener;
import app.ui.descriptor.string.StringDescriptor;

/**
 * The radio button wrapper. This element can be
 * bound to a model holding the checked state for the radio button.
 */
public interface NavRadioButton extends Control<NavRadioButton.Attribute> {

    /**
     * Attributes of the view radio button
     */
    enum Attribute implements Model.Attribute {
        /**
         * The text of this radio button.
         */
        TEXT_DESCRIPTOR(StringDescriptor.class),
        /**
         * Is this box set to checked?
         */
        CHECKED(Boolean.class),
        /**
         * The state change listener; its state is written to {@link #CHECKED}.
         */
        STATE_CHANGE_LISTENER(FocusChangeListener.class, CheckedListenerAdapter::new),
        /**
         * Content description used for accessibility.
         */
        DESCRIPTION(String.class), ;
        /**
         * Value class for the key, reported by getType().
         */
        public final Class<?> valueClass;
        /**
         * Callback factory for the key; null for every attribute built with the one-argument
         * constructor, set only for STATE_CHANGE_LISTENER.
         */
        public final Model.CallbackFactory binder;

        /**
         * Used by attributes that need no write-back; they get a null binder rather than the empty
         * configuration other controls use.
         */
        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
            this.binder = null;
        }

        /**
         * May return null, so callers must handle attributes with no binder.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return binder;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        /**
         * Used only by STATE_CHANGE_LISTENER, whose binder builds a CheckedListenerAdapter.
         */
        Attribute(Class<?> valueClass, Model.CallbackFactory binder) {
            this.valueClass = valueClass;
            this.binder = binder;
        }

        /**
         * Listener installed for STATE_CHANGE_LISTENER that copies the reported boolean into the
         * source model under the key mapped from CHECKED.
         */
        public static class CheckedListenerAdapter<P extends Enum<P> & Model.Attribute> extends
                MappedModelBinding<P, Attribute> implements FocusChangeListener {

            /**
             * source is the model to update and mapper translates this control's attributes into
             * that model's keys.
             */
            public CheckedListenerAdapter(Model<P> source, Model.KeyMapper<Attribute, P> mapper) {
                super(source, mapper);
            }

            /**
             * The hasFocus flag is treated as the new checked state and stored as-is.
             */
            @Override
            public void onFocusChanged(View view, boolean hasFocus) {
                // Looks up which key of the source model stands for CHECKED.
                P param = mapper.convert(CHECKED);
                // If the source model has no key for CHECKED, the change is dropped silently.
                if (param != null) {
                    source.putBoolean(param, hasFocus);
                }
            }
        }
    }
}
