package app.auth.session;

import app.content.api.session.LcmsConnectorImpl;
import app.content.request.ContentManagerModule;
import app.content.request.Session;
import app.request.error.StorageError;

/**
 * Clears the connector's cached session.
 */
public class SessionClearRequest extends Session<Void, StorageError, ContentManagerModule> {
    @Override
    public void execute() {
        ((LcmsConnectorImpl) ((ContentManagerModule) owner).lcmsConnector).clearCache();
        deliverValue(null);
    }
}
