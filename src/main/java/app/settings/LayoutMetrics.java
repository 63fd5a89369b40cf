package app.settings;

/**
 * Layout measurements plus the direction text flows in.
 */
public interface LayoutMetrics {

    /**
     * The direction text flows; right to left or left to right.
     */
    enum TextDirection {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT
    }

    int getMargin();
    int getPadding();
    int getStart();
    int getEnd();

    /**
     * Offset is returned separately from margin, padding, start and end.
     */
    int getOffset();

    /**
     * The direction text flows; right to left or left to right.
     * @return TextDirection
     */
    TextDirection getLayoutDirection();

    String getTag();

}
