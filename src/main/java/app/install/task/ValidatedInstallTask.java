package app.install.task;

import app.cache.storage.CompositeStorage;
import app.content.ContentService;
import app.content.repo.EntitlementStore;
import app.content.request.Cancellable;
import app.content.request.ContentInstallItem;

import java.util.Collections;

/**
 * InstallTask for validated content: the content is verified before it is moved to its destination.
 *
 */
public class ValidatedInstallTask
        extends InstallTask {

    public ValidatedInstallTask(final EntitlementStore installStore, final CompositeStorage location, final ContentInstallItem request, final Cancellable cancelSignal,
                         final ContentService listener) {
        super(installStore, location, request, cancelSignal, listener);
    }

    /**
     * verify that ValidatedContent is correct, then move to destination.
     */
    @Override
    public boolean install() {
        // Verification runs before the move, so the content's location is cleared and its
        // entitlement reinserted even if the move then fails.
        if (!verifyInstalled()) {
            return false;
        }

        if (isCancelled()) {
            return false;
        }

        // The entitlement is saved before the move, so it stays stored if the move fails.
        installStore.saveEntitlements(Collections.singletonList(request.content));
        return moveToDestination();
    }

    @Override
    public void onError() {
    }
}
