package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.model.ModelConfigs;
import app.navview.FocusProvider;
import app.text.quantity.QuantityDescriptor;

/**
 * Contract between view and NavView. The view is a component that will display a confirmation dialog for a suggested destination.
 */
public interface NavSuggestionConfirmationView extends NavModelReaderView<NavSuggestionConfirmationView.SuggestionConfirmationProperty>, FocusProvider {

    /**
     * Tell the guidance suggestion confirmation view to be canceled.
     */
    void cancel();

    /**
     * Tell the guidance suggestion confirmation view to be confirmed.
     */
    void confirm();

    /**
     * Tell the guidance suggestion confirmation view to be modified.
     */
    void modify();

    // CHECKSTYLE.OFF: JavadocVariable - These should be fairly self descriptive.
    enum SuggestionConfirmationProperty implements Model.Attribute {
        /** The dialog title. */
        TITLE(StringDescriptor.class),
        /** The suggestion icon. */
        SUGGESTION_ICON_DRAWABLE_DESCRIPTOR(DrawableDescriptor.class),
        /** The destination description. */
        SUGGESTION_DESCRIPTION(StringDescriptor.class),
        /** The time separator. */
        SUGGESTION_START_TIME_SEPARATOR(StringDescriptor.class),
        /** The suggested time. */
        SUGGESTION_START_TIME(QuantityDescriptor.class),
        /** The time offset of the suggestion. */
        SUGGESTION_START_OFFSET(StringDescriptor.class),
        /** The destination address description. */
        SUGGESTION_ADDRESS(StringDescriptor.class),
        /** The button text. */
        PRIMARY_BUTTON_TEXT(StringDescriptor.class),
        /** The button text. */
        MODIFY_BUTTON_TEXT(StringDescriptor.class),
        /** The button text. */
        CANCEL_BUTTON_TEXT(StringDescriptor.class),
        /** The click listener. */
        PRIMARY_BUTTON_CLICK_LISTENER(ClickListener.class),
        /** The click listener. */
        MODIFY_BUTTON_CLICK_LISTENER(ClickListener.class),
        /** The click listener. */
        CANCEL_BUTTON_CLICK_LISTENER(ClickListener.class),
        /** The image of the modify button. */
        MODIFY_BUTTON_IMAGE(DrawableDescriptor.class);

        /**
         * Every constant carries its own class, so two constants may share a type, as the three
         * click listeners do.
         */
        public final Class<?> valueType;

        /**
         * The enum constructor is private by the language rules anyway; the class passed in fixes
         * the attribute's value type.
         */
        private SuggestionConfirmationProperty(Class<?> type) {
            this.valueType = type;
        }

        @Override
        public Class<?> getType() {
            // SUGGESTION_START_TIME reports QuantityDescriptor while the other text fields report
            // StringDescriptor, so the time value is handled apart from the plain labels.
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callbacks are configured, so confirm, modify and cancel are reached through the
            // listener attributes and the interface methods instead.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
