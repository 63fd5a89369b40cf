package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.model.ModelConfigs;
import app.nav.kit.views.DestinationSelectedListener;
import app.navview.TimerListener;
import app.text.quantity.QuantityDescriptor;

import java.util.List;

/**
 * Contract between view and NavView. The view is a component that will display
 * the destination suggestions.
 * Visual representation of
 * <ul>
 * <li>{@link SuggestionsProperty#SELECTED_DESTINATION_LISTENER}</li>
 * <li>{@link SuggestionsProperty#SUGGESTION_VISIBLE_CHANGED_LISTENER}</li>
 * <li>{@link SuggestionsProperty#SUGGESTIONS}</li>
 * <li>{@link SuggestionsProperty#CLEAR_SUGGESTION_TEXT}</li>
 * <li>{@link SuggestionsProperty#TITLE}</li>
 * <li>{@link SuggestionsProperty#TIMESTAMP_SEPARATOR}</li>
 * </ul>.
 */
public interface NavSuggestionsView extends NavModelReaderView<NavSuggestionsView.SuggestionsProperty> {

    // CHECKSTYLE.OFF: JavadocVariable - These should be fairly self descriptive.
    enum SuggestionsProperty implements Model.Attribute {
        /**
         * Set to the listener that is told when a destination is chosen from the list.
         */
        SELECTED_DESTINATION_LISTENER(DestinationSelectedListener.class),
        /**
         * Set to the listener that is told when a suggestion becomes shown or hidden.
         */
        SUGGESTION_VISIBLE_CHANGED_LISTENER(TimerListener.class),
        /**
         * Declared as the raw List type, so the element type is not checked here; the items are
         * expected to be SuggestionItem.
         */
        SUGGESTIONS(List.class),
        CLEAR_SUGGESTION_TEXT(StringDescriptor.class),
        TITLE(StringDescriptor.class),
        /**
         * Separator text placed between a suggestion's timestamp and its offset label.
         */
        TIMESTAMP_SEPARATOR(StringDescriptor.class);

        public final Class<?> valueType;

        /**
         * Stores the value type that getType reports for this attribute.
         */
        private SuggestionsProperty(Class<?> type) {
            this.valueType = type;
        }

        @Override
        public Class<?> getType() {
            // For SUGGESTIONS this yields List.class only, never a parameterised type.
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callback wiring is set up for these attributes.
            return ModelConfigs.emptyConfig(this);
        }
    }
    // CHECKSTYLE.ON: JavadocVariable - These should be fairly self descriptive.

    /**
     * Simple data type describing one specific suggestion.
     */
    final class SuggestionItem {
        /** The icon drawable descriptor to display next to the list item.*/
        public final DrawableDescriptor icon;
        /** The title to display on the list item.*/
        public final StringDescriptor title;
        /** The timestamp of the suggestion.*/
        public final QuantityDescriptor timestamp;
        /** The time offset label of the suggestion. */
        public final StringDescriptor offsetLabel;
        /** The second line describing the suggestion. */
        public final StringDescriptor subtitle;
        /** The unique identifier for each suggestion.*/
        public final long id;

        /**
         * @param id
         *        the unique identifier for each suggestion.
         * @param title
         *        the title describing the suggestion. e.g. a destination name.
         * @param subtitle
         *        the subtitle describing the suggestion. e.g. the address of a POI.
         * @param icon
         *        the icon representing the suggestion.
         * @param timestamp
         *        the timestamp of the suggestion.
         * @param offsetLabel
         *        the time offset label of the suggestion.
         */
        public SuggestionItem(long id, StringDescriptor title, StringDescriptor subtitle, DrawableDescriptor icon, QuantityDescriptor timestamp,
                              StringDescriptor offsetLabel) {
            // Fields are final and set once here; the argument order differs from the field order,
            // so callers must pass subtitle before icon.
            this.id = id;
            this.title = title;
            this.icon = icon;
            this.subtitle = subtitle;
            this.timestamp = timestamp;
            this.offsetLabel = offsetLabel;
        }
    }
}
