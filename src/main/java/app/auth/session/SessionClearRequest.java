/*
 * Clears the cached session of the owner's content connector, which must be an AssetRepository,
 * then completes with a null value.
 */
package app.auth.session;

import d.a.a.g1.p.session.AssetRepository;
import app.content.request.ContentManagerModule;
import app.content.request.Session;
import app.request.error.StorageError;

/**
 * Clears the connector's cached session.
 */
public class SessionClearRequest extends Session<Void, StorageError, ContentManagerModule> {
    @Override
    public void execute() {
        ((AssetRepository) owner.lcmsConnector).clearCache();
        deliverValue(null);
    }
}
