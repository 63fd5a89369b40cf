/*
 * Chooses between fixed message text and singular or plural wording keyed on enum values. An
 * EnumMessageTemplate stays unresolved until select is called with one of its values; it then
 * yields a TextMessageTemplate, which ignores any later select and returns its text from format.
 * Calling format on an unresolved template throws, so callers must call select first.
 */
package app.navigation.guidance;

import java.util.EnumSet;

public abstract class MessageTemplate2<T extends Enum<T>> {
    public abstract String format();

    public abstract MessageTemplate2<T> select(T argument, String singular, String plural);

    public MessageTemplate2() {
    }

    public static class TextMessageTemplate<T extends Enum<T>> extends MessageTemplate2<T> {
        public final String text;

        public TextMessageTemplate(String text) {
            super();
            this.text = text;
        }

        @Override
        public String format() {
            return this.text;
        }

        @Override
        public MessageTemplate2<T> select(T argument, String singular, String plural) {
            return this;
        }
    }

    public static class EnumMessageTemplate<T extends Enum<T>> extends MessageTemplate2<T> {
        public final EnumSet<T> values;

        public EnumMessageTemplate(EnumSet<T> values) {
            super();
            this.values = values;
        }

        @Override
        public String format() {
            throw new IllegalStateException("Cannot return a formatted message for " + this.values.toString());
        }

        @Override
        public MessageTemplate2<T> select(T argument, String singular, String plural) {
            if (!this.values.contains(argument)) {
                return this;
            }
            // A set that reaches here holds the argument, so a size of at most 1 means exactly one
            // value and the singular wording. Larger sets need the plural, which must not be null.
            if (this.values.size() <= 1) {
                return new TextMessageTemplate<>(singular);
            }
            if (plural == null) {
                throw new IllegalArgumentException("Cannot return plural form for " + this.values.toString());
            }
            return new TextMessageTemplate<>(plural);
        }
    }
}
