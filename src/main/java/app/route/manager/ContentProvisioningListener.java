/*
 * Declares the callbacks a routing component receives across a content provisioning cycle: content
 * available, deleted, requested or updated, and provisioning ending in an error or finishing, each
 * with its matching task callback type.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.contentprovisioning.ContentProvisioningTask;

public interface ContentProvisioningListener extends RoutingComponent {
    void onContentAvailable(ContentProvisioningTask.ContentsUpdatedCallback callback);

    void onContentDeleted(ContentProvisioningTask.ContentsUpdatedCallback callback);

    void onContentRequested(ContentProvisioningTask.ItemUpdatedCallback callback);

    void onContentUpdated(ContentProvisioningTask.ItemUpdatedCallback callback);

    void onProvisioningError(ContentProvisioningTask.CancelCallback callback);

    void onProvisioningFinished(ContentProvisioningTask.CancelCallback callback);
}
