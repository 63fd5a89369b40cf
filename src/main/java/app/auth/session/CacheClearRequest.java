/*
 * Session that empties the owner module's local repository synchronously and then completes with a
 * null value as its success result.
 */
package app.auth.session;

import app.content.request.ContentManagerModule;
import app.content.request.Session;
import app.request.error.StorageError;

/**
 * Clears the local repository.
 */
public class CacheClearRequest extends Session<Void, StorageError, ContentManagerModule> {
    @Override
    public void execute() {
        owner.localRepository.clearAll();
        deliverValue(null);
    }
}
