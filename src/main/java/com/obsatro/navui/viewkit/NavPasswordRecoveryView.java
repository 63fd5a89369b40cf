/*
 * Declares the model attributes of a password recovery screen. It also declares two actions,
 * showRecoveryError and submitRecovery, that callers invoke directly on the view. The attributes
 * carry the texts, the email field's text, hint, watcher, action listener and validation state,
 * the button, and an enabled flag for the screen's controls.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.TextChangeListener;
import app.text.TextWatcher2;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;

public interface NavPasswordRecoveryView extends ViewWrapper<NavPasswordRecoveryView.PasswordRecoveryAttribute> {

    public enum PasswordRecoveryAttribute implements Model.Attribute {

        TITLE(StringDescriptor.class),

        DESCRIPTION(StringDescriptor.class),

        /**
         * The email text is a CharSequence, while the hint is a StringDescriptor.
         */
        EMAIL_TEXT(CharSequence.class),

        EMAIL_HINT_TEXT(StringDescriptor.class),

        /**
         * The watcher and the input action listener are separate keys, typed TextWatcher2 and
         * TextChangeListener.
         */
        EMAIL_TEXT_WATCHER(TextWatcher2.class),

        EMAIL_INPUT_ACTION_LISTENER(TextChangeListener.class),

        /**
         * The validation state type comes from NavInputField in the controlport package.
         */
        EMAIL_INPUT_MODE(NavInputField.ValidationState.class),

        POSITIVE_BUTTON_LABEL(StringDescriptor.class),

        POSITIVE_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * One Boolean flag for the whole screen's controls, not one per control.
         */
        SCREEN_CONTROLS_ENABLED(Boolean.class);

        public final Class<?> valueType;

        private PasswordRecoveryAttribute(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * The interface only declares this method and submitRecovery. Their behaviour is left to the
     * implementing view.
     */
    void showRecoveryError();

    void submitRecovery();
}
