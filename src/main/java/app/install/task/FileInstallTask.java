/*
 * Installs single-file content. install moves the temp file into place. commit prepares the temp
 * path, clears any stored copy of the content and records the content as an entitlement. onError
 * refreshes the entitlement record.
 */
package app.install.task;

import app.cache.storage.CompositeStorage;
import app.content.ContentService;
import app.content.repo.EntitlementStore;
import app.content.request.Cancellable;
import app.content.request.ContentInstallItem;

import java.util.Collections;

public class FileInstallTask
        extends InstallTask {

    public FileInstallTask(final EntitlementStore installStore, final CompositeStorage location, final ContentInstallItem request, final Cancellable cancelSignal,
                    final ContentService listener) {
        super(installStore, location, request, cancelSignal, listener);
    }

    @Override
    public boolean install() {
        if (isCancelled()) {
            return false;
        }

        return moveToDestination();
    }

    @Override
    public boolean commit() {
        // The || chain short-circuits, so clearing runs only after the base commit succeeds and
        // the cancel check runs only after clearing; any failure skips saving.
        if (!super.commit() ||
                // If the requested content contents were still in the install folder, delete them now.
                !location.clear(request.content) ||
                isCancelled()) {
            return false;
        }
        // Store the content as an entitlement.
        installStore.saveEntitlements(Collections.singletonList(request.content));
        return true;
    }

    @Override
    public void onError() {
        // A cancelled install leaves the entitlement record untouched.
        if (isCancelled()) {
            return;
        }

        installStore.updateEntitlements(Collections.singletonList(request.content));
    }
}
