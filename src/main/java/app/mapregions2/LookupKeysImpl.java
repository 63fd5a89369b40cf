/*
 * Implements LookupKeys by storing each string as an array of single-character pieces, joining
 * them in order and passing the joined text to StringDecoder.decode.
 */
package app.mapregions2;

import app.text.codec.StringDecoder;

import java.util.Arrays;

public class LookupKeysImpl implements LookupKeys {

    @Override
    public String getFirst() {
        String[] arr = new String[] {
            "d", "\u0091", "i", "\u0099",
            "\u009b", "\u009c", "h", "\u009d",
            "f", "e", "n", "c",
            "i", "l", "g", "o",
            "o", "i", "\u0094", "\u008f",
            "\u009c", "\u0094", "i", "h",
            "h", "m", "l", "g",
            "i", "b", "m", "j",
            "e", "i", "\u009c", "d",
            "\u0097", "`", "o", "g"
        };
        // Arrays.toString renders the pieces as "[a, b, c]"; stripping the brackets and every ", "
        // separator leaves "abc", so the 40 pieces become a 40-character string.
        String s = Arrays.toString(arr);
        s = s.substring(1, s.length() - 1).replaceAll(", ", "");
        return StringDecoder.decode(s);
    }

    @Override
    public String getSecond() {
        String[] arr = new String[] {
                "\u009b", "\u00a2", "\u00ab", "\u00a3",
                "\u00aa", "p", "e", "h",
                "\u0097", "\u00a1", "\u00a8", "\u0093",
                "\u00a6", "\u0094", "\u009f", "\u00af",
                "\u00ac", "\u009d", "\u0096", "\u00a1",
                "e", "\u00a7", "\u00a6", "\u00a3",
                "\u00aa", "\u00a8", "\u00a3", "_",
                "\u009b", "\u00a1", "\u00a5"
        };
        // Joined exactly as in getFirst, so the text handed to decode has one character for each
        // of the 31 pieces.
        String s = Arrays.toString(arr);
        s = s.substring(1, s.length() - 1).replaceAll(", ", "");
        return StringDecoder.decode(s);
    }
}
