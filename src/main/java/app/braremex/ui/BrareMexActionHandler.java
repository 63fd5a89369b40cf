package app.braremex.ui;

/**
 * Handles the actions of a voice control choice; the callers take the default handling.
 */
public interface BrareMexActionHandler {
}
