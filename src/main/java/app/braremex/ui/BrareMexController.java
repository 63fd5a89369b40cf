package app.braremex.ui;

/**
 * Drives a voice control session: shown on request, locked while the recognizer is ready, and
 * asked to pick one of a number of choices by touch or by a spoken number.
 */
public interface BrareMexController {

    /** Ends the session and navigation with it. */
    void close();

    boolean isActive();

    void resume();

    void finish();

    /** Whether voice control can be used now. */
    boolean isLocked();

    void show();

    void hide();

    /**
     * Offers a choice among the given number of items.
     *
     * @return whether the request is still outstanding
     */
    boolean handleTouch(int count, BrareMexActionHandler handler, BrareMexViewListener listener);

    /** Hands over a spoken number as the choice. */
    void handleKey(Integer number, BrareMexActionHandler handler, BrareMexViewListener listener);
}
