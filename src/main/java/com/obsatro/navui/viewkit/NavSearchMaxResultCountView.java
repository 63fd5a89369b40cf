package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.text.ClickListener;
import app.text.TextWatcher2;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Contract for the screen that edits the maximum number of search results, with a text input,
 * validation state and save button.
 */
public interface NavSearchMaxResultCountView extends NavModelReaderView<NavSearchMaxResultCountView.Attributes> {

    /**
     * SAVE_ENABLED is declared with the primitive boolean class; getType gives its boxed Boolean,
     * as for the Boolean keys used in the other views.
     */
    enum Attributes implements Model.Attribute {
        /**
         * Title for the view
         * <p>
         * Type: {@link StringDescriptor}
         */
        TITLE(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /**
         * Text value for the search result count input
         *
         * Type: {@link CharSequence}
         */
        SEARCH_MAX_RESULT_COUNT_TEXT(Reflection.getOrCreateKotlinClass(CharSequence.class)),
        /**
         * Text hint for the search result count input
         *
         * Type: {@link StringDescriptor}
         */
        SEARCH_MAX_RESULT_COUNT_HINT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /**
         * Validation mode of the input
         *
         * Type: {@link NavInputField.ValidationState}
         */
        SEARCH_MAX_RESULT_COUNT_INPUT_MODE(Reflection.getOrCreateKotlinClass(NavInputField.ValidationState.class)),
        /**
         * Text for the save button.
         *
         * Type: {@link StringDescriptor}
         */
        SAVE_TEXT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /**
         * Click listener for the save button.
         *
         * Type: {@link ClickListener}
         */
        SAVE_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
        /**
         * Text watcher for the search result count input.
         *
         * Type: {@link InputTextWatcher}
         */
        SEARCH_MAX_RESULT_COUNT_TEXT_WATCHER(Reflection.getOrCreateKotlinClass(TextWatcher2.class)),

        /**
         * Set save button enabled or disabled.
         *
         * Type: boolean
         */
        SAVE_ENABLED(Reflection.getOrCreateKotlinClass(boolean.class));

        /**
         * Stores the wrapped class reference itself, not a Class.
         */
        public final KClass<?> valueType;

        Attributes(final KClass<?> type) {
            // Keeps the argument as given. Conversion is deferred until getType is called.
            valueType = type;
        }

        @Override
        public Class<? extends Object> getType() {
            // Converts the stored reference on every call.
            return kotlin.jvm.JvmClassMappingKt.getJavaObjectType(valueType);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Every key uses the empty callback configuration.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
