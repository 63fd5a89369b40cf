package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ProgressListener;
import app.navview.ViewWrapper;
import app.text.TextChangeListener;
import app.text.TextWatcher2;
import app.ui.descriptor.string.StringDescriptor;

/**
 * Setup form for online ASR: a base URL and HTTP and HTTPS ports.
 */
public interface NavOnlineAsrSetupView extends ViewWrapper<NavOnlineAsrSetupView.OnlineAsrSetupViewKey> {

    /**
     * Each field has a label, value, hint, text watcher, action listener and cursor position. The
     * two port fields also have a validation state.
     */
    enum OnlineAsrSetupViewKey implements Model.Attribute {

        /**
         * Type: {@link String}
         */
        TITLE(String.class),

        /**
         * Type: {@link String}
         */
        BASE_URL_LABEL(String.class),

        /**
         * Type: {@link CharSequence}
         */
        BASE_URL(CharSequence.class),

        /**
         * Type: {@link app.ui.descriptor.string.StringDescriptor}
         */
        BASE_URL_HINT(StringDescriptor.class),

        /**
         * Type: {@link app.text.TextWatcher2}
         */
        BASE_URL_TEXT_WATCHER(TextWatcher2.class),

        /**
         * Type: {@link app.text.TextChangeListener}
         */
        BASE_URL_ACTION_LISTENER(TextChangeListener.class),

        /**
         * Type: {@link Integer}
         */
        BASE_URL_CURSOR_POSITION(Integer.class),

        /**
         * Type: {@link String}
         */
        HTTP_PORT_LABEL(String.class),

        /**
         * Type: {@link CharSequence}
         */
        HTTP_PORT(CharSequence.class),

        /**
         * Type: {@link app.ui.descriptor.string.StringDescriptor}
         */
        HTTP_PORT_HINT(StringDescriptor.class),

        /**
         * Type: {@link app.text.TextWatcher2}
         */
        HTTP_PORT_TEXT_WATCHER(TextWatcher2.class),

        /**
         * Type: {@link app.text.TextChangeListener}
         */
        HTTP_PORT_ACTION_LISTENER(TextChangeListener.class),

        /**
         * Type: {@link Integer}
         */
        HTTP_PORT_CURSOR_POSITION(Integer.class),

        /**
         * Type: {@link NavInputField.ValidationState}
         */
        HTTP_PORT_INPUT_MODE_FILTERED(NavInputField.ValidationState.class),

        // HTTPS

        /**
         * Type: {@link String}
         */
        HTTPS_PORT_LABEL(String.class),

        /**
         * Type: {@link CharSequence}
         */
        HTTPS_PORT(CharSequence.class),

        /**
         * Type: {@link app.ui.descriptor.string.StringDescriptor}
         */
        HTTPS_PORT_HINT(StringDescriptor.class),

        /**
         * Type: {@link app.text.TextWatcher2}
         */
        HTTPS_PORT_TEXT_WATCHER(TextWatcher2.class),

        /**
         * Type: {@link app.text.TextChangeListener}
         */
        HTTPS_PORT_ACTION_LISTENER(TextChangeListener.class),

        /**
         * Type: {@link Integer}
         */
        HTTPS_PORT_CURSOR_POSITION(Integer.class),

        /**
         * Type: {@link NavInputField.ValidationState}
         */
        HTTPS_PORT_INPUT_MODE_FILTERED(NavInputField.ValidationState.class),

        /**
         * Type: {@link ProgressListener}
         */
        ONLINE_ASR_SETUP_CHANGED_LISTENER(ProgressListener.class),
        /**
         * Ends the constant list. New keys go above this line.
         */
        ;

        /**
         * The class of values that belong with this attribute.
         */
        public final Class<?> valueClass;

        /**
         * The stored class is the declared value type for values put under this key.
         */
        private OnlineAsrSetupViewKey(final Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            // Returns the constructor's class unchanged.
            return this.valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callbacks are configured for these keys.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
