package app.kit2;

import app.context.RouteDisplay;
import app.data.ValueConsumer;
import app.util.Releasable;

/**
 * Hands out components of a requested type.
 */
public interface ComponentRequester extends Releasable {

    /**
     * @param requestedComponent the component to request.
     * @param consumer           the consumer that receives the component if found.
     * @return whether request was successful
     */
    <A extends RouteDisplay> boolean requestComponent(final Class<A> requestedComponent, final ValueConsumer<A> consumer);

    /**
     * Notified as components are added and removed.
     */
    interface ComponentListener {

        /**
         * Receives the component that was added.
         */
        void onAdded(RouteDisplay component);

        /**
         * Receives the component that was removed.
         */
        void onRemoved(RouteDisplay component);
    }
}
