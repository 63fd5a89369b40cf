package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;

import app.text.IntValueListener;
import app.text.TextChangeListener;
import app.text.TextWatcher2;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.speech.recognition.wakeup.model.WakeUpWordScore;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;

import java.util.List;

/**
 * The interface of the WUW input field view.
 */
public interface NavWuwInputView extends ViewWrapper<NavWuwInputView.WuwInputProperty>, FocusProvider {
    /**
     * Each property carries the class its model value must have.
     */
    enum WuwInputProperty implements Model.Attribute {
        /**
         * A String to use as a text input view hint.
         */
        HINT(StringDescriptor.class),
        /**
         * Help text is a string descriptor, the same type as the hint.
         */
        HELP(StringDescriptor.class),
        /**
         * Text watcher for the input field.
         */
        TEXT_WATCHER(TextWatcher2.class),

        /**
         * Listens for text changes through TextChangeListener, separate from TEXT_WATCHER.
         */
        ACTION_LISTENER(TextChangeListener.class),

        /**
         * Input string in its current state.
         */
        INPUT_STRING(CharSequence.class),

        /**
         * Position of the editing cursor.
         */
        INPUT_CURSOR_POSITION(Integer.class),

        /**
         * Whether the input text is selected.
         */
        INPUT_TEXT_SELECTED(Boolean.class),

        /**
         * The input action the view should react to.
         */
        INPUT_ACTION(NavInputField.InputAction.class),
        /**
         * Integer attribute for maximum number of the allowed characters for input to the text field.
         */
        MAX_TEXT_LENGTH(Integer.class),

        /**
         * The required mode of the input field.
         */
        INPUT_MODE(NavInputField.ValidationState.class),
        /**
         * The field type is a NavInputField.InputFieldType, separate from the validation state
         * held in INPUT_MODE.
         */
        INPUT_TYPE(NavInputField.InputFieldType.class),

        HEAR_IT_BUTTON_TEXT(StringDescriptor.class),

        TIPS_BUTTON_TEXT(StringDescriptor.class),

        /**
         * Receives clicks on the hear-it and tips buttons through WuwInputListener.
         */
        LISTENER(WuwInputListener.class),

        /**
         * The score is given as a WakeUpWordScore value.
         */
        WUW_SCORE(WakeUpWordScore.class),

        /**
         * Click listener that receives an int value.
         */
        CLICK_LISTENER(IntValueListener.class),
        /**
         * Filtered directive list passed to this view.
         */
        FILTERED_DIRECTIVE_LIST(List.class),

        FOCUS_MODE(Boolean.class),
        /**
         * The trailing semicolon closes the constant list; new constants go above it.
         */
        ;

        public final Class<?> valueType;

        private WuwInputProperty(Class<?> type) {
            this.valueType = type;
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
     * Dismisses the view.
     */
    void dismiss();

    /**
     * Clears the current input.
     */
    void clearInput();

    /**
     * Callback for the two extra buttons of the input view; set under LISTENER.
     */
    interface WuwInputListener extends Model.Callback2 {
        void onHearItClicked();

        void onTipsClicked();
    }
}
