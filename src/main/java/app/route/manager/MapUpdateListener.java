/*
 * When a map-management update batch finishes, collects the update info of each product in the
 * batch. It then asks the map update manager to download them over the network types given at
 * construction.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.NetworkType;
import app.map.update.Product;
import app.map.update.UpdateInfo;

import java.util.EnumSet;
import java.util.List;

public final class MapUpdateListener implements MapManagementTask.MapUpdateBatchListener {
    public final MapUpdateManagerImpl mapUpdateManager;
    public final EnumSet<NetworkType> options;

    public MapUpdateListener(MapUpdateManagerImpl mapUpdateManagerImpl, EnumSet<NetworkType> enumSet) {
        this.mapUpdateManager = mapUpdateManagerImpl;
        this.options = enumSet;
    }

    @Override
    public final void onBatchFinished(List list, MapManagementTask.MapUpdateResult mapUpdateResult) {
        // Each batch element is cast to Product, so an element of another type aborts the mapping
        // with ClassCastException and no download is requested.
        List<UpdateInfo> updates = kotlin.collections.CollectionsKt.map((List<Object>) list,
                new kotlin.jvm.functions.Function1<Object, UpdateInfo>() {

            @Override
            public final UpdateInfo invoke(Object obj) {
                return ((Product) obj).getUpdateInfo();
            }
        });
        this.mapUpdateManager.downloadUpdates(updates, this.options);
    }
}
