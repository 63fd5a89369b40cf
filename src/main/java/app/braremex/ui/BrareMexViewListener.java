package app.braremex.ui;

/**
 * The screen that shows a voice control choice.
 */
public interface BrareMexViewListener {
}
