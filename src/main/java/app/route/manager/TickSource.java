package app.route.manager;

/**
 * Manager that counts travelled distance and tells its listeners each new value.
 */
public interface TickSource extends RoutingComponent {

    void startCounting();

    long now();

    void addListener(TickListener listener);

    void removeListener(TickListener listener);

    interface TickListener {
        void onTick(long value);
    }
}
