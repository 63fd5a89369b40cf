package app.navui.binding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;

import app.model.ModelReaders;
import app.navview.CompletionCallback;
import app.navview.DefaultViewProvider;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;

/**
 * A view that allows the user to input free text.
 *
 */
public abstract class AbstractTextInputView<K extends Enum<K> & Model.Attribute> extends ModelBackedComponent<K> implements DefaultViewProvider {

    /**
     * Both fields stay null until inflateView runs; bindFilters and setModel check for that.
     */
    public NavLabel helpLabel;
    public NavInputField inputField;

    // The following two members are used to keep track of the normal and disabled text colors.
    public int normalTextColor;
    public int disabledTextColor;


    /**
     * Create a new AbstractTextInputView.
     * @param navViewHost the {@link ViewHost} that will be host for this component
     * @param context the {@link Context} of this component
     * @param modelClass the class to which model is casted.
     */
    public AbstractTextInputView(ViewHost navViewHost, Context context, Class<K> modelClass) {
        super(navViewHost, context, modelClass);
    }

    @Override
    public void inflateView(final Class<? extends ViewGroup> viewGroupClass, final AttributeSet attrs, final int defStyleAttr, final int defTheme,
                               final int layoutResId) {
        super.inflateView(viewGroupClass, attrs, defStyleAttr, defTheme, layoutResId);

        // Both views must be found before bindFilters can wire them to the model.
        inputField = (NavInputField) findViewTyped(R.id.navui_textInputInputField);
        helpLabel = (NavLabel) findViewTyped(R.id.navui_textInputHelp);

        // Cache the text colors.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleAttrIds.TEXT_INPUT_HELP_ATTRS, R.attr.navui_textInputHelpStyle, 0);
        disabledTextColor = ta.getColor(0, Color.TRANSPARENT);
        normalTextColor = ta.getColor(1, Color.TRANSPARENT);
        // The TypedArray must be recycled once the colors are read.
        ta.recycle();
    }

    /**
     * Bind filters for all the fields to the original ones that came from the model.
     */
    public final void bindFilters() {
        if (this instanceof TextInputKeys && helpLabel != null && inputField != null) {
            final K helpTextReaderKey = toAttribute(TextInputKeys.TextInputKey.HELP);
            // Help label visibility follows the HELP value, bound by its own listener.
            model.addModelChangedListener(helpTextReaderKey, new ViewVisibilityBinder(this, helpTextReaderKey));
            helpLabel.setModel((ModelReaders.createReader(model, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, helpTextReaderKey)));

            final K maxLengthKey = toAttribute(TextInputKeys.TextInputKey.MAX_TEXT_LENGTH);
            model.addModelChangedListener(maxLengthKey, new MaxLengthBinder(this, maxLengthKey));

            final K inputFieldTypeKey = toAttribute(TextInputKeys.TextInputKey.INPUT_TYPE);
            model.addModelChangedListener(inputFieldTypeKey, new InputFieldTypeBinder(this, inputFieldTypeKey));

            final K inputFieldModeKey = toAttribute(TextInputKeys.TextInputKey.INPUT_MODE);
            inputField.setModel((ModelReaders.createReader(model, NavInputField.InputFieldProperty.class)
                    .addFilter(NavInputField.InputFieldProperty.HINT, toAttribute(TextInputKeys.TextInputKey.HINT))
                    .addFilter(NavInputField.InputFieldProperty.TEXT_WATCHER, toAttribute(TextInputKeys.TextInputKey.TEXT_WATCHER))
                    .addFilter(NavInputField.InputFieldProperty.ACTION_LISTENER, toAttribute(TextInputKeys.TextInputKey.ACTION_LISTENER))
                    .addFilter(NavInputField.InputFieldProperty.TEXT, toAttribute(TextInputKeys.TextInputKey.INPUT_STRING))
                    .addFilter(NavInputField.InputFieldProperty.CURSOR_POSITION, toAttribute(TextInputKeys.TextInputKey.INPUT_CURSOR_POSITION))
                    .addFilter(NavInputField.InputFieldProperty.INPUT_TEXT_SELECTED, toAttribute(TextInputKeys.TextInputKey.INPUT_TEXT_SELECTED))
                    .addFilter(NavInputField.InputFieldProperty.INPUT_ACTION, toAttribute(TextInputKeys.TextInputKey.INPUT_ACTION))
                    .addFilter(NavInputField.InputFieldProperty.INPUT_MODE, inputFieldModeKey)));

            // The mode listener sits on the input field model, so it reacts to the filtered
            // INPUT_MODE value.
            inputField.getModel().addModelChangedListener(NavInputField.InputFieldProperty.INPUT_MODE,
                    new InputModeBinder(this, inputFieldModeKey));
        }
    }

    @Override
    public void setModel(final Model<K> model) {
        // Children are detached from the old model first, so they stop reading it before its
        // listeners are removed.
        if (this.model != null) {
            if (helpLabel != null) {
                helpLabel.setModel(null);
            }
            if (inputField != null) {
                inputField.setModel(null);
            }
        }

        if (this.model != null) {
            // All listeners on the old model are dropped; bindFilters re-adds them for the new
            // one.
            this.model.removeModelChangedListeners();
        }
        this.model = model;

        // A null model leaves the children detached and registers nothing.
        if (this.model != null) {
            bindFilters();
        }
    }

    /**
     * Hides the soft input of the input field.
     */
    public void clear() {
        // inputField is set only by inflateView; calling this earlier throws NullPointerException.
        inputField.hideSoftInput();
    }

    /**
     * Focuses the input field.
     */
    public void focus() {
        inputField.showSoftInput();
    }

    @Override
    public void onFocusChanged2(final CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public boolean isFocused() {
        // Focus is reported from the view's enabled state as ViewStateHelper tracks it.
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusLost(final CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

    /**
     * Keeps all text input view keys in common interface.
     * @deprecated Use the generalized version of text input view.
     */
    @Deprecated
    public interface TextInputKeys {
        /**
         * This enum defines all the keys for the TextInputView model.
         * @deprecated Use the generalized version of text input view.
         */
        @Deprecated
        public enum TextInputKey {
            /**
             * Marks the help text for this text input field.
             */
            HELP,
            /**
             * Marks the maximum length accepted by this component.
             */
            MAX_TEXT_LENGTH,
            /**
             * Set the input type on the inputfield.
             */
            INPUT_TYPE,
            /**
             * Set the hint text on the inputfield.
             */
            HINT,
            /**
             * Mark the text watcher listener on the inputfield.
             */
            TEXT_WATCHER,
            /**
             * Mark the action listener on the inputfield.
             */
            ACTION_LISTENER,
            /**
             * Set the text string on the inputfield.
             */
            INPUT_STRING,
            /**
             * Set the input text cursor position on the inputfield.
             */
            INPUT_CURSOR_POSITION,
            /**
             * Set the text selected on the inputfield.
             */
            INPUT_TEXT_SELECTED,
            /**
             * Set the action to take on the inputfield.
             */
            INPUT_ACTION,
            /**
             * Set the input mode on the inputfield.
             */
            INPUT_MODE
        }
    }

}
