package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * Contract between view and NavView. The view is a component bubble to display a destination image for a guidance suggestion.
 * Visual representation of
 * {@link NavSuggestionBubbleView.SuggestionBubbleProperty}
 * <ul>
 * <li>{@link NavSuggestionBubbleView.SuggestionBubbleProperty#IMAGE_DRAWABLE}</li>
 * <li>{@link NavSuggestionBubbleView.SuggestionBubbleProperty#IS_BRAND}</li>
 * <li>{@link NavSuggestionBubbleView.SuggestionBubbleProperty#IMAGE_URI}</li>
 * </ul>
 */
public interface NavSuggestionBubbleView extends ViewWrapper<NavSuggestionBubbleView.SuggestionBubbleProperty> {
    // CHECKSTYLE.OFF: JavadocVariable - These should be fairly self descriptive.
    enum SuggestionBubbleProperty implements Model.Attribute {
        /** Image uri. */
        IMAGE_URI(String.class),
        /** Is it a branded bubble. */
        IS_BRAND(Boolean.class),
        /** The drawable to use as the destination image. */
        IMAGE_DRAWABLE(Drawable.class),
        /** The primary text. */
        PRIMARY_TEXT(CharSequence.class),
        /** The click listener. */
        CLICK_LISTENER(ClickListener.class),
        /** The enable state of the entire bubble. */
        ENABLED(Boolean.class);
        // CHECKSTYLE.ON: JavadocVariable - These should be fairly self descriptive.

        public final Class<?> valueType;

        /**
         * The declared value type is stored as given, so a value held under this key is expected
         * to match it, e.g. a String for IMAGE_URI.
         */
        private SuggestionBubbleProperty(Class<?> type) {
            this.valueType = type;
        }

        @Override
        public Class<?> getType() {
            // Models can check values against this class, so changing a constant's class changes
            // what values it accepts.
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // The empty configuration means these attributes take part in no callback wiring of
            // their own.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
