/*
 * Serves icon requests by delegating to the LocationInfoManager taken from the task registry and
 * delivering the answers through callbacks. The active flag works as a shutdown gate: onStart
 * clears it, and execute sets it after clearing the runnables posted under lock, so callbacks stop
 * delivering once execute has run. requestIcon results arrive through IconAssetCallback, which
 * stores the data and posts itself under lock. loadIcon results arrive through IconResultNotifier,
 * which unpacks an IconAssetEntry. The three resolve methods return the service's strings
 * unchanged.
 */
package app.tasks;

import com.obsatro.navui.taskkit.location.IconAssetTask;

import app.core.FuelStationWaypoint;
import app.core.Place2;
import app.map.events.MapManagerCoordinator;
import app.route.manager.LocationInfoManager;
import app.util.DebugFlags;

public class IconAssetTaskImpl extends BaseTask implements IconAssetTask {
    public final LocationInfoManager service;
    public final Object lock = new Object();
    /**
     * The field is volatile so that a write in onStart or execute is seen by the run methods of
     * the callbacks.
     */
    public volatile boolean active;

    public IconAssetTaskImpl(final TaskContext context) {
        super(context);

        // The cast throws if the context's registry is not a MapManagerCoordinator.
        final MapManagerCoordinator taskRegistry = (MapManagerCoordinator)context.taskRegistry;
        this.service = taskRegistry.getManager(LocationInfoManager.class);
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.IconAssetTask";
    }

    @Override
    public void requestIcon(final String id, final IconInfoSelector filter, final IconReadyCallback callback) {
        service.setIcon(id, filter, new IconAssetCallback(callback));
    }

    public final class IconAssetCallback implements Runnable, LocationInfoManager.RouteCallbackB {
        public final IconReadyCallback callback;
        public IconData result;

        public IconAssetCallback(IconReadyCallback callback) {
            this.callback = callback;
        }

        public void postResult(final IconData result) {
            this.result = result;
            // The runnable is posted with lock as its token, and execute passes the same token to
            // clearToken.
            postRunnable(this, lock);
        }

        @Override
        public void run() {
            // Delivery is skipped once execute has set active.
            if(!active) {
                callback.onIconReady(result);
            }
        }
    }

    @Override
    public void onStart() {
        active = false;
    }

    @Override
    public void execute() {
        super.execute();

        // Clears the runnables posted under lock, then sets active, so that any callback already
        // running skips delivery.
        clearToken(lock);
        active = true;
    }

    @Override
    public void loadIcon(final String name, final boolean isNightMode, final String localizedName, final int dpi, final IconListener listener) {
        // The request passed on is always an IconAssetEntry; run() below depends on that cast.
        service.setRouteOption(name, isNightMode, dpi, new IconResultNotifier(new IconAssetEntry(listener, name, localizedName)));
    }

    public final class IconResultNotifier implements Runnable, LocationInfoManager.RouteCallbackC {
        public boolean useLocalized;
        public final IconRequest request;

        public IconResultNotifier(final IconRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            // Skips delivery once execute() has run; the listener is expected to be an
            // IconAssetEntry.
            if(!active) {
                final IconAssetEntry mapsListener = (IconAssetEntry) request;
                // useLocalized selects assetKey over assetUrl; it defaults to false.
                if(useLocalized) {
                    mapsListener.icon.onIconLoaded(mapsListener.assetKey);
                } else {
                    mapsListener.icon.onIconLoaded(mapsListener.assetUrl);
                }
            }
        }
    }

    @Override
    public String resolveDisplayName(final Place2 source) {
        final String name = service.getRouteName(source);

        if(DebugFlags.DEBUG_ICONS) {
            final String message = "getIconSetIdForPoiCategory(" + source + ") = " + name;
        }

        return name;
    }

    @Override
    public String resolveSource(final FuelStationWaypoint source) {
        final String name = service.getRouteId(source);

        if(DebugFlags.DEBUG_ICONS) {
            final String message = "getIconSetIdForPoi(" + source + ") = " + name;
        }

        return name;
    }

    @Override
    public String resolveIconPath(final FuelStationWaypoint source, final boolean isNightMode) {
        final String customPoiIcon = service.getStatus(source, isNightMode);

        if(DebugFlags.DEBUG_ICONS) {
            final String message = "getCustomPoiIcon(" + source + ") = " + customPoiIcon;
        }

        return customPoiIcon;
    }

    /**
     * Marker interface with no methods. IconAssetEntry is the implementation that loadIcon
     * creates.
     */
    public interface IconRequest {
    }
}
