/*
 * Declares the contract for a login screen view. LoginAttributes keys hold the header, the email
 * and password field state, the forgot-password and login button wiring, and one flag for whether
 * the screen's controls are enabled. Besides this model-driven state, the view exposes direct
 * calls to focus the email or password field and to submit the login. It reports field focus
 * changes to a FocusListener set through setFocusListener.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;
import app.text.ClickListener;
import app.text.TextWatcher2;
import app.text.TextChangeListener;

public interface NavUserLoginView extends ViewWrapper<NavUserLoginView.LoginAttributes>
{
    public enum LoginAttributes implements Model.Attribute
    {
        SCREEN_HEADER(StringDescriptor.class),

        EMAIL_TEXT(CharSequence.class),
        EMAIL_HINT_TEXT(StringDescriptor.class),
        /**
         * Each input field has its own NavInputField.ValidationState key, kept apart from the
         * field's text, watcher and action listener.
         */
        EMAIL_INPUT_MODE(NavInputField.ValidationState.class),
        EMAIL_TEXT_WATCHER(TextWatcher2.class),
        EMAIL_INPUT_ACTION_LISTENER(TextChangeListener.class),
        
        PASSWORD_TEXT(CharSequence.class),
        PASSWORD_HINT_TEXT(StringDescriptor.class),
        PASSWORD_INPUT_MODE(NavInputField.ValidationState.class),
        PASSWORD_TEXT_WATCHER(TextWatcher2.class),
        PASSWORD_INPUT_ACTION_LISTENER(TextChangeListener.class),
        
        FORGOT_PASSWORD_LABEL(StringDescriptor.class),
        FORGOT_PASSWORD_LISTENER(ClickListener.class),
        
        LOGIN_ACCOUNT_BUTTON_LABEL(StringDescriptor.class),
        LOGIN_ACCOUNT_BUTTON_LISTENER(ClickListener.class),

        SCREEN_CONTROLS_ENABLED(Boolean.class);

        public final Class<?> valueClass;

        private LoginAttributes(Class<?> valueClass)
        {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType()
        {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory()
        {
            // The type argument here is Model.Attribute rather than LoginAttributes, and the call
            // still passes this constant itself.
            return ModelConfigs.<Model.Attribute>emptyConfig(this);
        }

    }

    enum LoginField
    {
        EMAIL,
        PASSWORD
    }

    /**
     * Takes a LoginField value, which names the same two fields that FocusListener reports on.
     */
    void focusField(LoginField fieldType);

    void submitLogin();

    void setFocusListener(FocusListener listener);

    /**
     * Told when one of the login fields gains or loses focus.
     */
    interface FocusListener
    {
        void onFieldFocusChange(LoginField field, boolean focused);
    }
}
