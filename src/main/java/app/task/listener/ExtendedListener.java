package app.task.listener;

/**
 * Extended listener interface.
 * Marker interface with no members of its own.
 *
 * Base class: BaseListener
 */
public interface ExtendedListener extends BaseListener {
    // Marker interface - no additional methods
}
