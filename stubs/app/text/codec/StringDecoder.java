/*
 * Stand-in for the decoder of the program's hidden strings. This project writes no such decoder,
 * so every value that reaches it stays unreadable: decoding fails with
 * UnsupportedOperationException, and the callers' lookups (app.mapregions2) fail with it.
 */
package app.text.codec;

public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String encoded) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
