/*
 * Holds the soft-hyphen and zero-width-space characters and tests text for a soft hyphen.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class SoftHyphens {
    public static final char[] SOFT_HYPHEN_CHARS = new char[]{0xAD, 0x200B};

    public static final boolean containsSoftHyphen(CharSequence text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Searches only for U+00AD, the soft hyphen, starting at index 0 and matching exactly.
        return kotlin.text.StringsKt.indexOf(text, (char) 0xAD, 0, false) != -1;
    }
}
