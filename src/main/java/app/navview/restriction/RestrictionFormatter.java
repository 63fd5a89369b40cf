package app.navview.restriction;

/**
 * Handed to NavUtils.formatRestrictionValue, which does the formatting for the given unit system.
 */
public final class RestrictionFormatter {
}
