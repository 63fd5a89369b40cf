package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.ui.descriptor.string.StringDescriptor;
import app.model.ModelConfigs;
import app.navview.ViewAttachListener;
import app.text.quantity.QuantityDescriptor;

/**
 * Contract between view and NavView. The view is a component that displays the guidance suggestion list items in the guidance suggestion list view.
 */
public interface NavSuggestionListItemView extends NavModelReaderView<NavSuggestionListItemView.SuggestionListItemProperty> {
    // CHECKSTYLE.OFF: JavadocVariable - These should be fairly self descriptive.
    enum SuggestionListItemProperty implements Model.Attribute {
        /** The icon to display next to the list item. */
        NOTIFICATION_ICON(Drawable.class),
        /** The title to display on the list item. */
        TITLE_TEXT(String.class),
        /** The countdown or the absolute timestamp value of the suggestion. */
        TIMESTAMP_VALUE(QuantityDescriptor.class),
        /** The inline absolute timestamp value of the suggestion. */
        INLINE_TIMESTAMP_VALUE(QuantityDescriptor.class),
        /** The separator between {@link SuggestionListItemProperty#TIMESTAMP_VALUE} and {@link SuggestionListItemProperty#SUGGESTION_START_OFFSET} */
        INLINE_TIMESTAMP_SEPARATOR(StringDescriptor.class),
        /** The time offset of the suggestion. */
        SUGGESTION_START_OFFSET(StringDescriptor.class),
        /** The click listener for when the main suggestion listitem container was clicked. */
        CONTAINER_CLICK_LISTENER(ClickListener.class),
        /** Controls the visibility of the listitem. */
        SUGGESTION_VISIBLE(Boolean.class),
        /** The label to display in the button which is used to clear the suggestion. E.g. "Ok", "Hide". */
        CLEAR_LABEL_TEXT(StringDescriptor.class),
        /** The listener for clearing the suggestion. */
        CLEAR_LISTENER(ViewAttachListener.class),
        /** The click listener for the right button. */
        RIGHT_BUTTON_CLICK_LISTENER(ClickListener.class),
        /** The value which signifies the substantial value. E.g. "45" (min), "12" (km) */
        SUB_TEXT_VALUE(String.class),
        /** The measurement unit which is used to explain the substantial value. E.g. "min", "km" */
        SUB_TEXT_UNIT(String.class),
        /** The icon drawable which is used to represent the subtext. */
        SUB_TEXT_ICON(Drawable.class);
        // CHECKSTYLE.ON: JavadocVariable - These should be fairly self descriptive.

        public final Class<?> valueType;

        /**
         * The stored class is what the model reads as the attribute type; TITLE_TEXT and SUB_TEXT
         * fields hold raw String, not descriptors.
         */
        private SuggestionListItemProperty(Class<?> type) {
            this.valueType = type;
        }

        @Override
        public Class<?> getType() {
            // TIMESTAMP_VALUE and INLINE_TIMESTAMP_VALUE both report QuantityDescriptor, so only
            // the constant, not the type, tells them apart.
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // The callback configuration is empty, so clearing runs only through the ViewAttachListener
            // value set under CLEAR_LISTENER.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
