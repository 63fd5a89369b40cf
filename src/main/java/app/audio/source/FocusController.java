package app.audio.source;

/**
 * The client side of the source manager that the audio focus manager holds.
 */
public interface FocusController {
}
