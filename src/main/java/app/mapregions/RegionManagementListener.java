/*
 * Receives the outcome of a map management batch and checks the returned products for an error
 * update state. It then releases the task and finishes the owner's Single with either the product
 * list or an error whose message is a result name.
 */
package app.mapregions;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.Product;

import java.util.Iterator;
import java.util.List;

public final class RegionManagementListener implements MapManagementTask.MapUpdateBatchListener{
    public final RegionTaskBase owner;

    public RegionManagementListener(RegionTaskBase owner){
        this.owner=owner;
    }

    @Override
    public final void onBatchFinished(List products, MapManagementTask.MapUpdateResult result){
        if (result==MapManagementTask.MapUpdateResult.SUCCESS) {
            int errors = 0;
            Iterator<Product> productIterator = products.iterator();
            Throwable error = null;
            // Scanning stops at the first product whose state is in ERROR_STATES; an empty list
            // passes with no errors and succeeds with that empty list.
            while (productIterator.hasNext() && errors==0){
                Product product =productIterator.next();
                if (RegionTaskBase.ERROR_STATES.contains(product.getUpdateInfo().getState())) {
                    errors=1;
                }
            }
            owner.mapManagementTask.release();
            if (errors==0) {
                ((RegionQueryHandler) owner).emitter.onSuccess(products);
            } else {
                // Example: a SUCCESS result whose second product is in QUERYING_ERROR fails with a
                // Throwable whose message is INTERNET_CONNECTION_FAILED, whatever the actual
                // cause.
                error = new Throwable(MapManagementTask.MapUpdateResult.INTERNET_CONNECTION_FAILED.name());
                ((RegionQueryHandler) owner).emitter.onError(error);
            }
        } else {
            owner.mapManagementTask.release();
            // Any non-SUCCESS result fails with its own name as the message, without inspecting
            // the products.
            Throwable error = new Throwable(result.name());
            ((RegionQueryHandler) owner).emitter.onError(error);
        }
    }
}
