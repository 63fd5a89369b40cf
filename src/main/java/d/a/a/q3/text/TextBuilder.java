/*
 * Builds text from literal sequences, string resources and line separators on a StringBuilder
 * supplied by the caller, and exposes the result as a CharSequence. The builder is kept by
 * reference, so the caller sees every append. length, charAt, subSequence and toString read it
 * live, so they reflect appends made later.
 */
package d.a.a.q3.text;

import android.content.Context;

public final class TextBuilder implements CharSequence {

    /**
     * Read once when the class loads. On Android this is normally "\n".
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    public final StringBuilder builder;
    public final Context context;

    public TextBuilder(final Context context, final StringBuilder builder) {
        this.builder = builder;
        this.context = context;
    }

    public static TextBuilder create(final Context context, final StringBuilder builder) {
        return new TextBuilder(context, builder);
    }

    public TextBuilder append(final CharSequence text) {
        builder.append(text);
        return this;
    }

    /**
     * Appends the string resource, read through the context.
     */
    public TextBuilder append(final int stringRes) {
        builder.append(context.getString(stringRes));
        return this;
    }

    public TextBuilder appendLineSeparator() {
        builder.append(LINE_SEPARATOR);
        return this;
    }

    /**
     * Reads the shared builder, so an index that is valid now may be out of range if the builder
     * is changed elsewhere.
     */
    @Override
    public char charAt(final int index) {
        return builder.charAt(index);
    }

    @Override
    public int length() {
        return builder.length();
    }

    @Override
    public CharSequence subSequence(final int start, final int end) {
        return builder.subSequence(start, end);
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
