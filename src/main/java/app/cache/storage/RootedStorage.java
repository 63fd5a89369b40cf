/*
 * Base for stores anchored at one fixed directory; by default getRoot returns that directory for
 * every type.
 */
package app.cache.storage;

import app.core.model.Content.ContentType;

import java.io.File;

public abstract class RootedStorage implements ContentStorage {
    public final File root;

    public RootedStorage(File root) {
        this.root = root;
    }

    @Override
    public File getRoot(ContentType type) {
        return root;
    }
}
