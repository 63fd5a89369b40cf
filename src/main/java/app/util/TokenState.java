/*
 * Three states a token reader can be in: start, value or close.
 */
package app.util;

public enum TokenState {
    START,
    VALUE,
    CLOSE;

    private TokenState() {
    }
}
