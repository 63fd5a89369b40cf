package com.obsatro.navui.viewkit;

import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.text.ClickListener;
import app.text.ScrollListener;

/**
 * 
 * This interface should be used to transform a {@link android.view.View} into a TomTom Services View
 * 
 */
public interface NavTomTomServicesView extends ViewWrapper<NavTomTomServicesView.TomTomServicesProperty> {

    /**
     * Attributes list for {@link NavTomTomServicesView}
     */
    public enum TomTomServicesProperty implements Model.Attribute {
        /**
         * Title of the screen
         */
        TITLE(String.class),

        /**
         * Connecting message text
         */
        CONNECTING_MESSAGE_TEXT(String.class),

        /**
         * Whether the connecting overlay has a transparent background
         */
        CONNECTING_TRANSPARENT_BACKGROUND(Boolean.class),

        /**
         * Visibility of the Services list view
         */
        TOMTOM_SERVICES_LIST_VISIBILITY(Boolean.class),

        /**
         * The {@link android.widget.ListAdapter} instance that will fill the list
         */
        TOMTOM_SERVICES_LIST_ADAPTER(ListAdapter.class),

        /**
         * Callback of the Services list
         */
        TOMTOM_SERVICES_LIST_CALLBACK(ScrollListener.class),
        
        /**
         * Email Title.
         */
        EMAIL_TITLE(String.class),
        
        /**
         * Visibility of an Email Title.
         */
        EMAIL_TITLE_VISIBILITY(Boolean.class),
        
        /**
         * Visibility of the email divider.
         */
        EMAIL_DIVIDER_VISIBILITY(Boolean.class),
        
        /**
         * Email text.
         */
        EMAIL_TEXT(CharSequence.class),
        
        /**
         * Whether the email text is visible.
         */
        EMAIL_TEXT_VISIBILITY(Boolean.class),
        
        /**
         * Label of "Login Account" button.
         */
        LOGIN_ACCOUNT_BUTTON_LABEL(String.class),
        
        /**
         * Callback for "Login Account" button click listener.
         */
        LOGIN_ACCOUNT_BUTTON_LISTENER(ClickListener.class),
        
        /**
         * Visibility of the "Login Account" button.
         */
        LOGIN_ACCOUNT_BUTTON_VISIBILITY(Boolean.class),
        
        /**
         * Label of "Logout Account" button.
         */
        LOGOUT_ACCOUNT_BUTTON_LABEL(String.class),
        
        /**
         * Callback for "Logout Account" button click listener.
         */
        LOGOUT_ACCOUNT_BUTTON_LISTENER(ClickListener.class),
        
        /**
         * Visibility of the "Logout Account" button.
         */
        LOGOUT_ACCOUNT_BUTTON_VISIBILITY(Boolean.class);
        
        /**
         * TITLE and CONNECTING_MESSAGE_TEXT take String, while EMAIL_TEXT takes CharSequence.
         * Values must match the declared type of their own key.
         */
        public final Class<?> valueType;

        /**
         * Basic constructor.
         * 
         * @param valueType A {@link java.lang.Class} instance representing the type of the property.
         */
        TomTomServicesProperty(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callback configuration is attached to any services view attribute.
            return ModelConfigs.emptyConfig(this);
        }

    }

}
