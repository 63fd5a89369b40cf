/*
 * Starts an asynchronous map structure fetch on the navigation client's handler and hands back a
 * token that lets the caller stop the result from being delivered. The work continues in
 * StructureFetchTask and then StructureResultCallback. The listener and callback interfaces
 * declared here are what those classes report to.
 */
package app.route;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.TaskContext;
import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.MapSettings;
import app.map.sigupdate.ProductInfo;
import app.map.sigupdate.SigMapUpdateInfo;
import app.map.update.RegionProductId;
import app.nav.NavClientManager;
import app.util.DebugFlags;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MapStructureLoader {

    public static final class CancelToken implements TaskContext.Cancelable {

        /**
         * Atomic because cancel() and the check in StructureResultCallback.onMapStructure can run
         * on different threads.
         */
        public AtomicBoolean canceled = new AtomicBoolean(false);

        /**
         * Only sets the flag; the posted request still runs, and its result is dropped when it
         * arrives.
         */
        public void cancel() {
            this.canceled.set(true);
        }
    }

    public interface PackageInfoListener {
        void onPackageInfo(RegionProductId regionProductId, SigMapUpdateInfo sigMapUpdateInfo);

        void onPackageInfoError(RegionProductId regionProductId, MapManagementTask.MapUpdateResult mapUpdateResult);
    }

    public interface StructureCallback {

        public enum StructureError {
            NO_MAP,
            OPERATION_CANCELED
        }
    }

    public final NavClientManager clientLibraryContext;

    public MapStructureLoader(NavClientManager navClientManager) {
        this.clientLibraryContext = navClientManager;
    }

    /* Posts the map structure request to the client library; the returned token stops delivery of the result. */
    public final CancelToken getMapStructure(List<ProductInfo> list, Map<RegionProductId, MapRegion2> map, MapSettings combinedMapRegionFactory, StructureCallback structureCallback) {
        if (DebugFlags.debugEnabled) {
            String message = "getMapStructure(" + structureCallback + ")";
        }
        NavClientManager navClientManager = this.clientLibraryContext;
        CancelToken cancelToken = new CancelToken();
        // Returns before the request runs, so the caller can cancel at any point up to the arrival
        // of the structure result.
        navClientManager.handler.post(new StructureFetchTask(navClientManager, this, structureCallback, list, map, combinedMapRegionFactory, cancelToken));
        return cancelToken;
    }
}
