/*
 * Checks that a RegionListSource, run as a Single's subscribe action, emits the list of products
 * it was given once the map management service reports the batch finished. Two interfaces are
 * built with java.lang.reflect.Proxy: a TaskContext that hands back a MapManagementTask, and that
 * task, which reports each applied batch finished at once.
 */
package app.mapregions;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import org.junit.Test;

import app.core.TaskContext;
import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.MapRegionDefaults;
import app.map.sigupdate.ProductInfo;
import app.map.update.Product;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;

public class RegionQueryHandlerTest {
    @Test
    public void aBatchThatFinishesAtOnceReachesTheSubscriber() {
        final MapRegion2.MapRegionBuilder region = new MapRegion2.MapRegionBuilder();
        region.flags = 1;
        region.productInfo = new ProductInfo(1, "Map", 9, 1, 1, 1, 1, 0, 0);
        region.name = "Region 1";
        region.updateInfo = MapRegionDefaults.NO_UPDATE_INFO;
        final List<Product> regions = Collections.<Product>singletonList(region.build());
        // The map management task finishes the batch as soon as it is applied.
        final MapManagementTask maps = (MapManagementTask) Proxy.newProxyInstance(MapManagementTask.class.getClassLoader(),
                new Class<?>[] { MapManagementTask.class }, (proxy, method, args) -> {
                    // applyBatch is taken to carry the listener first and the batch's list second,
                    // and the finish with SUCCESS is reported before applyBatch returns.
                    if (method.getName().equals("applyBatch")) {
                        ((MapManagementTask.MapUpdateBatchListener) args[0]).onBatchFinished((List) args[1],
                                MapManagementTask.MapUpdateResult.SUCCESS);
                    }
                    return null;
                });
        // getService answers with the map management task whatever service is asked for; every
        // other call returns null.
        final TaskContext tasks = (TaskContext) Proxy.newProxyInstance(TaskContext.class.getClassLoader(),
                new Class<?>[] { TaskContext.class }, (proxy, method, args) -> method.getName().equals("getService") ? maps : null);
        // test() subscribes at once, and because the batch finishes inside applyBatch the value is
        // already there; assertValue requires exactly one emission equal to the input list.
        Single.create(new RegionListSource(tasks, regions)).test().assertValue(regions);
    }
}
