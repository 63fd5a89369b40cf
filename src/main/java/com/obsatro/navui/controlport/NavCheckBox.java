package com.obsatro.navui.controlport;

import android.view.View;

import com.obsatro.navui.core.Model;

import app.text.Control;
import app.text.FocusChangeListener;
import app.text.TextStyleProvider;
import app.model.MappedModelBinding;
import app.ui.descriptor.string.StringDescriptor;

/**
 * Control definition for the CheckBox.
 */
public interface NavCheckBox extends Control<NavCheckBox.CheckBoxProperty>, TextStyleProvider {

    /** Type representing attributes of the CheckBox Control. */
    enum CheckBoxProperty implements Model.Attribute {

        /** {@link StringDescriptor}: text to be displayed next to the checkbox.
         *
         * @see StringDescriptor */
        TEXT(StringDescriptor.class),

        /** Boolean: indicates if the checkBox is checked or not. */
        CHECKED(Boolean.class),

        /**
         * {@link FocusChangeListener}: Callback called when the checked state changes.
         *
         * @see FocusChangeListener
         */
        STATE_CHANGE_LISTENER(FocusChangeListener.class, CheckedChangeListener::new)
        ;

        public final Class<?> valueType;
        /**
         * Null for attributes that need no binding back to the model.
         */
        public final Model.CallbackFactory bindingType;

        private CheckBoxProperty(Class<?> clz) {
            this.valueType = clz;
            this.bindingType = null;
        }

        private CheckBoxProperty(Class<?> clz, Model.CallbackFactory bt) {
            this.valueType = clz;
            this.bindingType = bt;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return bindingType;
        }

        /**
         * Writes the checkbox's checked state back into the source model under the key mapped from
         * CHECKED.
         */
        public static class CheckedChangeListener<P extends Enum<P> & Model.Attribute> extends MappedModelBinding<P, CheckBoxProperty> implements FocusChangeListener {
            public CheckedChangeListener(Model<P> source, Model.KeyMapper<CheckBoxProperty, P> mapper) {
                super(source, mapper);
            }

            @Override
            public void onFocusChanged(View view, boolean checked) {
                P k = mapper.convert(CheckBoxProperty.CHECKED);
                // A null mapping means the model does not track CHECKED, so the change is dropped.
                if (k != null) {
                    source.putBoolean(k, checked);
                }
            }
        }
    }
}
