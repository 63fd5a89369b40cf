package app.auth.session;

import app.content.request.ContentManagerModule;
import app.content.request.Session;
import app.core.model.Content;
import app.request.error.StorageError;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Set;

/**
 * Records all contents in the entitlement store, then clears each item's files from storage and
 * has its type handler drop it.
 */
public class SaveContentTask extends Session<Void, StorageError, ContentManagerModule> {
    public final Set<Content> contents;

    public SaveContentTask(Set<Content> contents) {
        Preconditions.requireNonNullWithMessage(contents, "Content cannot be null");
        this.contents = contents;
    }

    @Override
    public void execute() {
        ((ContentManagerModule) owner).localRepository.saveEntitlements(new ArrayList<>(contents));
        for (Content content : contents) {
            // The content's files are cleared from its type's storage: VOICE files go before its
            // handler runs; every other type runs the handler first.
            if (content.getType() == Content.ContentType.VOICE) {
                ((ContentManagerModule) owner).contentLocationManager.clear(content);
                handleContent(content);
                continue;
            }
            handleContent(content);
            ((ContentManagerModule) owner).contentLocationManager.clear(content);
        }
        deliverValue(null);
    }

    public final void handleContent(Content content) {
        ContentManagerModule owner = this.owner;
        Content.ContentType type = content.getType();
        // The handler for the content's type is subscribed with a consumer that removes this
        // content from the service it emits.
        owner.contentInternalHandlerManager.getContentInternalHandler(type).ifPresent(new ItemEventConsumer(content));
    }
}
