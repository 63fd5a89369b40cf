/*
 * Installs single-file content by moving it into place; commit prepares the temp path and runs the
 * base verification before saving the entitlement.
 */
package app.install.task;

import app.cache.storage.CompositeStorage;
import app.content.ContentService;
import app.content.repo.EntitlementStore;
import app.content.request.Cancellable;
import app.content.request.ContentInstallItem;

import java.util.Collections;

/**
 * version of FileInstallTask whose commit verifies the installed content
 * before storing it as an entitlement.
 */
public class ValidatedFileInstallTask extends InstallTask {

    public ValidatedFileInstallTask(final EntitlementStore installStore, final CompositeStorage location, final ContentInstallItem request, final Cancellable cancelSignal,
                    final ContentService listener) {
        super(installStore, location, request, cancelSignal, listener);
    }

    @Override
    public boolean install() {
        // There is no cancel check here because moveToDestination makes its own.
        return moveToDestination();
    }

    @Override
    public boolean commit() {
        // Short-circuit order: verification runs only after the base commit succeeds, and the
        // final cancel check guards the save.
        if (!super.commit() ||
                !verifyInstalled() ||
                isCancelled()) {
            return false;
        }
        installStore.saveEntitlements(Collections.singletonList(request.content));
        return true;
    }

    @Override
    public void onError() {
        // When cancelled, the entitlement record is left as is.
        if (isCancelled()) {
            return;
        }

        installStore.updateEntitlements(Collections.singletonList(request.content));
    }
}
