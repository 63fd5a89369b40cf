package app.navview;

/**
 * Two display sizes, FULL or COMPACT; SpeedLimitKey.STATE holds one.
 */
public enum DisplayMode
{
    FULL, COMPACT
}
