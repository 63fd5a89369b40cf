package app.text;

/**
 * Marker type with no members for a control's context.
 */
public interface ControlTag {
}
