package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.text.ClickListener;
import app.text.InputTextWatcher;

import o0.v.c.x;
import o0.z.b;

/**
 * Contract for the screen that edits the maximum number of search results, with a text input,
 * validation state and save button.
 */
public interface NavSearchMaxResultCountView extends NavModelReaderView<NavSearchMaxResultCountView.Attributes> {

    /**
     * SAVE_ENABLED is keyed on the primitive boolean class, unlike the Boolean keys used in the
     * other views. Code that compares types against Boolean.class will not match it.
     */
    enum Attributes implements Model.Attribute {
        /**
         * Title for the view
         * <p>
         * Type: {@link StringDescriptor}
         */
        TITLE(x.a(StringDescriptor.class)),
        /**
         * Text value for the search result count input
         *
         * Type: {@link CharSequence}
         */
        SEARCH_MAX_RESULT_COUNT_TEXT(x.a(CharSequence.class)),
        /**
         * Text hint for the search result count input
         *
         * Type: {@link StringDescriptor}
         */
        SEARCH_MAX_RESULT_COUNT_HINT(x.a(StringDescriptor.class)),
        /**
         * Validation mode of the input
         *
         * Type: {@link NavInputField.ValidationState}
         */
        SEARCH_MAX_RESULT_COUNT_INPUT_MODE(x.a(NavInputField.ValidationState.class)),
        /**
         * Text for the save button.
         *
         * Type: {@link StringDescriptor}
         */
        SAVE_TEXT(x.a(StringDescriptor.class)),
        /**
         * Click listener for the save button.
         *
         * Type: {@link ClickListener}
         */
        SAVE_CLICK_LISTENER(x.a(ClickListener.class)),
        /**
         * Text watcher for the search result count input.
         *
         * Type: {@link InputTextWatcher}
         */
        SEARCH_MAX_RESULT_COUNT_TEXT_WATCHER(x.a(InputTextWatcher.class)),

        /**
         * Set save button enabled or disabled.
         *
         * Type: boolean
         */
        SAVE_ENABLED(x.a(boolean.class));

        /**
         * Stores the wrapped class reference itself, not a Class.
         */
        public final b<?> valueType;

        Attributes(final b<?> type) {
            // Keeps the argument as given. Conversion is deferred until getType is called.
            valueType = type;
        }

        @Override
        public Class<? extends Object> getType() {
            // Converts the stored reference on every call.
            return m0.a.k0.a.G(valueType);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Every key uses the empty callback configuration.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
