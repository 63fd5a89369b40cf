/*
 * Holds a fixed array of attribute ids read as one styleable group.
 */
package app.sdl.attrs;

/**
 * Styleable attribute ids.
 */
public final class StyleAttrs
{
    public static final int[] attributeIds = new int[]
    {
        2130970302,
        2130970316,
        2130970317,
        2130970319,
        2130970884,
        2130970885,
    };
}
