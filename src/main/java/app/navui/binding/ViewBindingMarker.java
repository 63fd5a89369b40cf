package app.navui.binding;

/**
 * An empty marker interface with no members to implement.
 */
public interface ViewBindingMarker {}
