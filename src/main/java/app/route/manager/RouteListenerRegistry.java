package app.route.manager;

import app.search3.IndexableItem;
import app.task.listener.ShareListener;

import java.util.List;

/**
 * Manager that keeps the POIs for full-text indexing and tells its listeners of each update.
 */
public interface RouteListenerRegistry extends RoutingComponent {

    void addListener(RouteListener listener);

    void removeListener(RouteListener listener);

    void updateRouteOptions(ShareListener.ShareListCallback params);

    void setSegments(List<IndexableItem> pois);

    interface RouteListener {
        void onRoutesReceived(List<ShareListener.ShareEntry> entries);
    }
}
