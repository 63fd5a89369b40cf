/*
 * Base type whose constructor ignores its subscriber argument and stores nothing.
 */
package app.geotag;

public class CloseAwareBase {
    public CloseAwareBase(CloseAwareSubscriber subscriber) {
    }
}
