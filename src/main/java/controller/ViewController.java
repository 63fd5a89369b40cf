/*
 * Contract for a controller that adds and removes Event2 events and is driven through start, stop,
 * reset and shutdown.
 */
package controller;

import app.event.Event2;

public interface ViewController {
    void add2(final Event2 event);

    void remove(final Event2 event);

    void start();

    void stop();

    void reset();

    void shutdown();

}
