/*
 * Clears cached content: it deletes the owner's temporary directory recursively if it exists, then
 * deletes every stored entitlement and delivers a null value.
 */
package app.auth.session;

import app.content.request.ContentManagerModule;
import app.content.request.Session;
import app.core.model.Content;
import app.request.error.StorageError;
import app.screen.NavUtils;
import app.util.DebugFlags;

import java.io.File;
import java.util.List;

public class ClearCacheTask extends Session<Void, StorageError, ContentManagerModule> {
    @Override
    public void execute() {
        boolean debug = DebugFlags.DEBUG_UI;
        File cacheDirectory = ((ContentManagerModule) owner).contentLocationManager.paths.temporaryDir;
        if (debug) {
            cacheDirectory.getAbsolutePath();
        }
        if (cacheDirectory.exists()) {
            NavUtils.deleteRecursively(cacheDirectory);
        }
        List<Content> all = ((ContentManagerModule) owner).localRepository.getAllEntitlements();
        // With no entitlements the delete call is skipped; either way the task ends with a null
        // value, so callers cannot tell the two cases apart.
        if (all.isEmpty()) {
            deliverValue(null);
            return;
        }
        ((ContentManagerModule) owner).localRepository.deleteEntitlements(all);
        deliverValue(null);
    }
}
