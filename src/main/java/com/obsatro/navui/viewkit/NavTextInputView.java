package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;

import app.text.TextWatcher2;
import app.text.TextChangeListener;
import app.ui.descriptor.string.StringDescriptor;
import app.model.ModelConfigs;
import app.navview.DefaultViewProvider;
import app.navview.ViewWrapper;

/**
 * Contract between view and NavView. The view is a component that will contain a text input or a filtered text input.
 */
public interface NavTextInputView extends ViewWrapper<NavTextInputView.TextInputProperty>, DefaultViewProvider {

    /**
     * Clears the text input field.
     */
    void clear();

    /**
     * Focus the text input view.
     */
    void focus();

    /**
     * The action buttons in a text input view.
     */
    enum InputButton {
        /**
         * No input action.
         */
        NONE,
        /**
         * Input action done through the done button.
         */
        DONE_BUTTON,
        /**
         * Input action done through the input field.
         */
        INPUT_FIELD,
        /**
         * Input action done through the keyboard button.
         */
        KEYBOARD_BUTTON
    }

    // CHECKSTYLE.OFF: MultipleStringLiterals - These are attribute names, which are fine this way.
    // CHECKSTYLE.OFF: JavadocVariable - These should be fairly self descriptive.
    enum TextInputProperty implements Model.Attribute {
        /**
         * The constants declare value types only; cursor position and max length are boxed Integer
         * values, so a model may hold null for them.
         */
        HINT(StringDescriptor.class),
        HELP(StringDescriptor.class),
        TEXT_WATCHER(TextWatcher2.class),
        ACTION_LISTENER(TextChangeListener.class),
        INPUT_STRING(CharSequence.class),
        INPUT_CURSOR_POSITION(Integer.class),
        INPUT_TEXT_SELECTED(Boolean.class),
        INPUT_ACTION(NavInputField.InputAction.class),
        MAX_TEXT_LENGTH(Integer.class),
        INPUT_MODE(NavInputField.ValidationState.class),
        /**
         * DEFAULT_FOCUS accepts any enum, since only Enum.class is checked, not one specific enum
         * type.
         */
        DEFAULT_FOCUS(Enum.class),
        INPUT_TYPE(NavInputField.InputFieldType.class);
        // CHECKSTYLE.ON: JavadocVariable - These should be fairly self descriptive.

        public final Class<?> valueType;

        /**
         * Stores the class that getType returns for this attribute.
         */
        private TextInputProperty(Class<?> type) {
            this.valueType = type;
        }

        @Override
        public Class<?> getType() {
            // INPUT_STRING reports CharSequence, so any text type, not just String, is accepted.
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callbacks are configured; text changes come through the TEXT_WATCHER and
            // ACTION_LISTENER values.
            return ModelConfigs.emptyConfig(this);
        }
    }
    // CHECKSTYLE.ON: MultipleStringLiterals
}
