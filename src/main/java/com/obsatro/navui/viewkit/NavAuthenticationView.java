package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.TextInputListener;
import app.navview.ViewWrapper;
import app.text.TextChangeListener;

/**
 * An {@link NavAuthenticationView} represents a widget that allows the user to
 * log in and log out
 */
public interface NavAuthenticationView extends ViewWrapper<NavAuthenticationView.AuthenticationProperty> {

    /**
     * Two groups of fields: plain String labels and the interactive username and password input
     * fields with their hints, watchers, listeners and cursors.
     */
    enum AuthenticationProperty implements Model.Attribute {
        /**
         * login message
         *
         * @type {@link String}
         */
        LOGIN_MSG(String.class),

        /**
         * username text
         *
         * @type {@link String}
         */
        USERNAME(String.class),

        /**
         * password text
         *
         * @type {@link String}
         */
        PASSWORD(String.class),

        /**
         * login button text
         *
         * @type {@link String}
         */
        LOGIN(String.class),

        /**
         * logout button text
         *
         * @type {@link String}
         */
        LOGOUT(String.class),

        /**
         * status text
         *
         * @type {@link String}
         */
        STATUS(String.class),

        /**
         * username text
         *
         * @type {@link CharSequence}
         */
        USERNAME_TEXT(CharSequence.class),

        /**
         * username hint
         *
         * @type {@link app.ui.descriptor.string.StringDescriptor}
         */
        USERNAME_HINT(app.ui.descriptor.string.StringDescriptor.class),

        /**
         * username text watcher
         *
         * @type {@link com.obsatro.navui.controlport.InputTextWatcher}
         */
        USERNAME_TEXT_WATCHER(app.text.TextWatcher2.class),

        /**
         * username action listener
         *
         * @type {@link TextChangeListener}
         */
        USERNAME_ACTION_LISTENER(TextChangeListener.class),

        /**
         * username cursor position
         *
         * @type {@link Integer}
         */
        USERNAME_CURSOR_POSITION(Integer.class),

        /**
         * password text
         *
         * @type {@link CharSequence}
         */
        PASSWORD_TEXT(CharSequence.class),

        /**
         * password hint
         *
         * @type {@link app.ui.descriptor.string.StringDescriptor}
         */
        PASSWORD_HINT(app.ui.descriptor.string.StringDescriptor.class),

        /**
         * password text watcher
         *
         * @type {@link com.obsatro.navui.controlport.InputTextWatcher}
         */
        PASSWORD_TEXT_WATCHER(app.text.TextWatcher2.class),

        /**
         * password action listener
         *
         * @type {@link TextChangeListener}
         */
        PASSWORD_ACTION_LISTENER(TextChangeListener.class),

        /**
         * password cursor position
         *
         * @type {@link Integer}
         */
        PASSWORD_CURSOR_POSITION(Integer.class),

        /**
         * authscreen action listener
         *
         * @type {@link TextInputListener}
         */
        AUTH_SCREEN_ACTION_LISTENER(TextInputListener.class);

        /**
         * The class expected for values stored under this property.
         */
        private final Class<?> valueType;

        private AuthenticationProperty(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public final Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
