/*
 * Installs folder content by first recording the entitlement, then moving each entry of the temp
 * folder one by one into the content's destination folder, and reporting installation only when
 * every entry moved.
 */
package app.install.task;

import app.cache.storage.CompositeStorage;
import app.content.ContentService;
import app.content.repo.EntitlementStore;
import app.content.request.Cancellable;
import app.content.request.ContentInstallItem;

import java.io.File;
import java.util.Collections;

/**
 * version of InstallTask for content that is a folder.
 * Each child of the temporary folder is moved into the destination folder.
 *
 */
public class FolderInstallTask
        extends InstallTask {

    public FolderInstallTask(final EntitlementStore installStore, final CompositeStorage location, final ContentInstallItem request, final Cancellable cancelSignal,
            final ContentService listener) {
        super(installStore, location, request, cancelSignal, listener);
    }

    @Override
    public boolean install() {
        if (isCancelled()) {
            return false;
        }

        // The entitlement is saved before any move, so it stays stored even when the move later
        // fails.
        installStore.saveEntitlements(Collections.singletonList(request.content));
        return moveToDestination();
    }

    @Override
    public boolean moveToDestination() {
        boolean success = true;
        File destinationRoot = location.getFile(request.content);
        // listFiles returns null when the temp path is not a readable directory; in that case
        // nothing is moved and the result still counts as success.
        File[] children = this.tempFile.listFiles();
        if (children != null) {
            for (File file : children) {
                // Stopping at the first cancel or failed move can leave some entries moved and the
                // rest still in the temp folder.
                if (isCancelled()){
                    success = false;
                    break;
                }
                // Each entry keeps its name: temp entries a and b.txt under destination D become
                // D/a and D/b.txt.
                File directory = new File(destinationRoot, file.getName());
                if(!moveWithRetry(file, directory)){
                    success = false;
                    break;
                }
            }
        }
        if (success){
            notifyInstalled();
        }
        return success;
    }

    @Override
    public void onError() {
    }
}
