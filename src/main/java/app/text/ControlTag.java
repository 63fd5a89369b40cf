package app.text;

/**
 * The context that creates a control: it tells the controls how to render their text.
 */
public interface ControlTag {
    /** Whether control text is drawn anti-aliased; the other stock controls always do. */
    default boolean antiAlias() {
        return true;
    }

    /** Whether control text is positioned with subpixel accuracy; the other stock controls always do. */
    default boolean subPixelText() {
        return true;
    }
}
