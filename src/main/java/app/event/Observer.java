package app.event;

/**
 * A tracker that the analytics context starts with itself when it becomes active and stops when
 * it becomes inactive.
 */
public interface Observer {
    public void stop();

    public void start(EventListener eventListener);
}
