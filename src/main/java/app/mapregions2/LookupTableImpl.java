/*
 * Implements LookupTable the same way as LookupKeysImpl: each string is held as single-character
 * pieces that are joined in order and handed to StringDecoder.decode.
 */
package app.mapregions2;

import app.text.codec.StringDecoder;

import java.util.Arrays;

public class LookupTableImpl implements LookupTable {
    @Override
    public String getFirst() {
        String[] arr = new String[] {
            "\u0094", "\u009e", "\u00a7", "\u0092",
            "\u009f", "\u00ae", "\u008d", "\u00a4",
            "\u00a1", "\u008a", "\u00a9", "h",
            "\u009d", "\u00a0", "\u00a8", "\u0089",
            "\u00ad", "\u0081", "\u00a5", "\u00a0",
            "x", "j", "\u0086", "\u00a6",
            "\u008e", "j", "\u00ad", "a",
            "m", "z", "{", "k",
            "\u009d", "x", "\u0086", "~",
            "\u0094", "\u0085", "\u009e", "\u00a0",
            "\u0082", "\u00a1", "\u008a", "z",
            "\u0083", "\u007f", "}"
        };
        // Arrays.toString gives "[p, q]"; removing the brackets and the ", " separators leaves
        // "pq", here 47 characters from the 47 pieces.
        String s = Arrays.toString(arr);
        s = s.substring(1, s.length() - 1).replaceAll(", ", "");
        return StringDecoder.decode(s);
    }

    @Override
    public String getSecond() {
        // With an empty array, Arrays.toString returns "[]" and substring(1, 1) leaves an empty
        // string, so decode receives no characters.
        String[] arr = new String[0];
        String s = Arrays.toString(arr);
        s = s.substring(1, s.length() - 1).replaceAll(", ", "");
        return StringDecoder.decode(s);
    }

    @Override
    public String getThird() {
        String[] arr = new String[] {
                "\u00a3", "\u00a0", "\u00a6", "\u0097",
                "\u0096", "\u00a5", "\u00a3", "\u0088",
                "\u0090", "g", "\u009e", "\u009f",
                "\u009e", "\u0096", "v", "\u0081",
                "\u009d", "\u00a0", "\u009d", "\u00a4",
                "\u0089", "\u00a0", "~", "\u007f",
                "\u009f", "\u00a4", "\u009c", "\u00a2",
                "{", "u", "\u00b2", "\u00a3",
                "x", "i", "\u00b0", "{",
                "{", "~", "\u00a9", "~",
                "\u00ac", "h", "\u008c", "\u00a3",
                "\u0081", "\u00a3", "\u008e", "\u008b"
        };
        // The 48 pieces join into 48 characters by the same bracket and separator stripping before
        // decoding.
        String s = Arrays.toString(arr);
        s = s.substring(1, s.length() - 1).replaceAll(", ", "");
        return StringDecoder.decode(s);
    }
}
