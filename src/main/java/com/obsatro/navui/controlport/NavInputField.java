package com.obsatro.navui.controlport;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.Control;
import app.text.FocusChangeListener2;
import app.text.FocusIds;
import app.text.TextChangeListener;
import app.text.TextWatcher2;
import app.text.TextWeight;
import app.model.MappedModelBinding;
import app.ui.descriptor.string.StringDescriptor;

/**
 * Text entry control; typed text and cursor moves flow back into the model through binding
 * attributes.
 */
public interface NavInputField extends Control<NavInputField.InputFieldProperty>
{
    /** Gets text of the inputfield */
    public CharSequence getText();

    /** Shows the soft keyboard */
    public void showSoftInput();

    /** Hides the softkeyboard */
    public void hideSoftInput();

    /** Sets the selection range */
    public void setSelectionRange(int start, int end);

    /** Adds a raw textwatcher to the inputfield */
    public void addTextChangedListener(TextWatcher textwatcher);

    /**
     * Sets the inputfield type.
     * @param inputType what type of inputs are expected
     */
    public void setInputFieldType(InputFieldType inputType);

    /** Sets the input action */
    public void setInputAction(InputAction inputAction);

    /** Clear the text */
    public void clearText();

    /** Sets the maximum text length */
    void setMaxLength (int maxlength);

    /**
     * Flag if the softkeyboard has to be shown when the inputfield gets focus.
     * @param showSoftInputOnFocus whether to show the softkeyboard on focus
     */
    void setShowSoftInputOnFocusGain (boolean showSoftInputOnFocus);

    /**
     * Set the Navtypeface
     * @param weight the text weight
     */
    void setNavTypeface (TextWeight weight);

    /**
     * set if onAction should automatically hide the softkeyboard.
     * @param onActionHidesSoftInput whether the action hides the softkeyboard
     */
    void setHideSoftInputOnAction(boolean onActionHidesSoftInput);

    public interface InputListener
    {
    }
    /**
     * Reports selection changes as start and end offsets.
     */
    public interface CursorListener extends Model.Callback2
    {
        void onCursorMoved(int selStart, int selEnd);
    }

    /**
     * Selection display mode of the inputfield.
     */
    public enum SelectionMode
    {
        NORMAL,
        HIGHLIGHT,
    }

    /**
     * Validation state of input entered in the inputfield
     */
    public static enum ValidationState
    {
        NORMAL,
        WARN,
        NONE
    }

    /** Type representing the type of input expected */
    public enum InputFieldType
    {
        DEFAULT,
        MULTILINE,
        PASSWORD,
        EMAILADDRESS,
        NUMBER,
        NUMERIC_PASSWORD,
        CAPITAL,
        VISIBLE_PASSWORD,
        PHONE,
        ;
    }

    /**
     * Type representing the action of the inputfield.
     */
    public enum InputAction
    {
        DEFAULT,
        SEARCH,
        ADD,
        SHOW_ALL,
        RENAME,
        NO_ACTION,
        DONE,
        COORDINATE,
        SAVE,
        REPORT,
        WUW_PHRASE,
        HOUSE_NUMBER,
        ;
    }

    public enum InputFieldProperty implements Model.Attribute
    {
        /** {@link CharSequence} to (setter) or from (getter) the inputfield */
        TEXT(CharSequence.class),

        /** {@link StringDescriptor} of the hint-text shown as long as the inputfield has no characters */
        HINT(StringDescriptor.class),

        /**
         * TextWatcher, i.e. callback that gets called when text changed
         * */
        TEXT_WATCHER(TextWatcher2.class, TextWatcherBinding::new),

        /** {@link TextChangeListener} Listener callback for the inputfield action */
        ACTION_LISTENER(TextChangeListener.class),

        /** Current cursor position in the text. */
        CURSOR_POSITION(Integer.class),
        /**
         * Keeps CURSOR_POSITION in the model in step with selection changes.
         */
        SELECTION_CHANGED_LISTENER(CursorListener.class, SelectionChangedListener::new),

        /** Is whole text selected {@link Boolean} */
        INPUT_TEXT_SELECTED(Boolean.class),

        /** Action button style */
        INPUT_ACTION(InputAction.class),

        /** {@link ValidationState} input mode */
        INPUT_MODE(ValidationState.class),

        /** Focus mode */
        FOCUS_MODE(Boolean.class),

        /** focus id of next sibling */
        NEXT_FOCUS(FocusIds.class),

        /** {@link ClickListener} called when the inputfield is clicked */
        CLICK_LISTENER(ClickListener.class),

        /** {@link FocusChangeListener2} called when the focus changes */
        FOCUS_CHANGE_LISTENER(FocusChangeListener2.class),
        ;

        private InputFieldProperty(Class<?> clz)
        {
            valueType = clz;
            // Null for attributes with no model write-back.
            this.bindingType = null;
        }

        private InputFieldProperty(Class<?> clz, Model.CallbackFactory bt)
        {
            valueType = clz;
            this.bindingType = bt;
        }

        @Override
        public Class<?> getType()
        {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return bindingType;
        }

        public final Class<?>     valueType;
        // CHECKSTYLE IGNORE check FOR NEXT 1 LINE
        public final Model.CallbackFactory bindingType;

        /**
         * Mirrors edited text and the cursor position into the source model after each change.
         */
        public static class TextWatcherBinding<P extends Enum<P> & Model.Attribute> extends MappedModelBinding<P, InputFieldProperty>
                implements TextWatcher2
        {
            public TextWatcherBinding(Model<P> m, Model.KeyMapper<InputFieldProperty, P> km)
            {
                super(m, km);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                final P textKey = mapper.convert(TEXT);
                if(textKey!=null)
                {
                    // The Editable itself is stored, not a snapshot of its text.
                    this.source.putCharSequence(textKey, s);
                }
                // Selection start is -1 when the text has no selection; that value is stored as it
                // is.
                final int position = Selection.getSelectionStart(s);
                final P key = mapper.convert(CURSOR_POSITION);
                if(key!=null)
                {
                    // Written after TEXT, so anything reading both after a change sees the new
                    // text with its cursor.
                    this.source.putInt(key, position);
                }
            }

        }

        /**
         * Stores only selectionStart; the end of a range selection is not kept in the model.
         */
        public static class SelectionChangedListener<P extends Enum<P> & Model.Attribute> extends MappedModelBinding<P, InputFieldProperty> implements CursorListener
        {
            public SelectionChangedListener(Model<P> m, Model.KeyMapper<InputFieldProperty, P> km)
            {
                super(m, km);
            }

            @Override
            public void onCursorMoved(final int selectionStart, int selectionEnd)
            {
                final P k = mapper.convert(CURSOR_POSITION);
                if(k!=null)
                {
                    this.source.putInt(k, selectionStart);
                }
            }
        }
    }
}
