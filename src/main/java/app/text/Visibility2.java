package app.text;

/**
 * Three visibility states a control can take: gone, invisible or visible.
 */
public enum Visibility2 {
    GONE,
    INVISIBLE,
    VISIBLE
}
