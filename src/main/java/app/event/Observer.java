package app.event;

/**
 * A listener registered here is meant to receive notifyChanged calls.
 */
public interface Observer {
    public void notifyChanged();

    public void register(EventListener eventListener);
}
