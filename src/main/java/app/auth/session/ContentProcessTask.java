/*
 * Resolves an install order for the given contents and delivers the installer's available-space
 * result for those items, or delivers INTERNAL_ERROR when the list is empty.
 */
package app.auth.session;

import app.content.request.ContentInstallItem;
import app.content.request.ContentManagerModule;
import app.content.request.ResponseErrorImpl;
import app.content.request.Session;
import app.core.model.Content;
import app.core.model.VoiceService;
import app.request.error.StorageError;
import app.util.Preconditions;

import java.util.List;

/**
 * Hands the given contents to the module's installer.
 */
public class ContentProcessTask extends Session<VoiceService.StorageStatus, StorageError, ContentManagerModule> {

    public final List<Content> contents;

    public ContentProcessTask(List<Content> list) {
        // Null is rejected here, so execute can call isEmpty without its own null check.
        Preconditions.requireNonNull(list);
        this.contents = (List) list;
    }

    @Override
    public void execute() {
        // An empty list is answered with an error and is not passed to the installer.
        if (contents.isEmpty()) {
            ResponseErrorImpl<StorageError> error = new ResponseErrorImpl<>(StorageError.INTERNAL_ERROR);
            deliverError(error);
        } else {
            // The space check runs on the ordered items that resolveInstallOrder returns.
            List<ContentInstallItem> items = owner.installer.resolveInstallOrder(contents);
            deliverValue(owner.installer.checkAvailableSpace(items));
        }
    }
}
