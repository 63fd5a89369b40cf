/*
 * Declares the contract for an account registration view. RegistrationAttributes keys mirror the
 * login screen's email and password entries and add password-hiding state, a country button with a
 * name, a flag Drawable and a listener, a newsletter checkbox, and a create-account button. Direct
 * calls cover switching the password field's input type, focusing a field, submitting the
 * registration and setting a FocusListener. That listener hears about focus changes on the two
 * RegistrationField values.
 */
package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;
import app.text.ClickListener;
import app.text.FocusChangeListener;
import app.text.TextChangeListener;
import app.text.TextWatcher2;

/**
 * Defines an interface for the view that control view of the account registration screen.
 * 
 */
public interface NavUserRegistrationView extends ViewWrapper<NavUserRegistrationView.RegistrationAttributes>
{
    public enum RegistrationAttributes implements Model.Attribute
    {
        SCREEN_HEADER(StringDescriptor.class),

        EMAIL_TEXT(CharSequence.class),
        EMAIL_HINT_TEXT(StringDescriptor.class),
        EMAIL_INPUT_MODE(NavInputField.ValidationState.class),
        EMAIL_TEXT_WATCHER(TextWatcher2.class),
        EMAIL_INPUT_ACTION_LISTENER(TextChangeListener.class),

        PASSWORD_TEXT(CharSequence.class),
        PASSWORD_HINT_TEXT(StringDescriptor.class),
        PASSWORD_INPUT_MODE(NavInputField.ValidationState.class),
        PASSWORD_TEXT_WATCHER(TextWatcher2.class),
        PASSWORD_INPUT_ACTION_LISTENER(TextChangeListener.class),
        /**
         * The hiding toggle's state is a Boolean key, while setPasswordInputFieldType below
         * changes the password field's input type by a direct call rather than through a key.
         */
        PASSWORD_HIDING_CHECKED(Boolean.class),
        /**
         * The toggle's listener key is typed FocusChangeListener, not ClickListener like the
         * country and create-account buttons.
         */
        PASSWORD_HIDING_CHANGE_LISTENER(FocusChangeListener.class),

        COUNTRY_BUTTON_NAME(StringDescriptor.class),
        COUNTRY_BUTTON_FLAG(Drawable.class),
        COUNTRY_BUTTON_LISTENER(ClickListener.class),
        
        CHECKBOX_NEWSLETTER_DESCRIPTION(StringDescriptor.class),
        CHECKBOX_NEWSLETTER_CHECKED(Boolean.class),

        CREATE_ACCOUNT_BUTTON_LABEL(StringDescriptor.class),
        CREATE_ACCOUNT_BUTTON_LISTENER(ClickListener.class),
        
        /**
         * A single Boolean covers all of the screen's controls, as SCREEN_CONTROLS_ENABLED does on
         * the login screen.
         */
        SCREEN_CONTROLS_ENABLED(Boolean.class);

        public final Class<?> valueClass;

        private RegistrationAttributes(Class<?> valueClass)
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
            return ModelConfigs.<Model.Attribute>emptyConfig(this);
        }
    }

    enum RegistrationField
    {
        EMAIL,
        PASSWORD
    }

    /**
     * Takes a NavInputField.InputFieldType, so callers can switch the password field's type
     * without going through an attribute key.
     */
    void setPasswordInputFieldType(NavInputField.InputFieldType type);

    void focusField(RegistrationField fieldType);

    void submitRegistration();

    void setFocusListener(FocusListener listener);

    /**
     * Told when one of the registration fields gains or loses focus.
     */
    interface FocusListener
    {
        void onFieldFocusChanged(RegistrationField field, boolean hasFocus);
    }
}
