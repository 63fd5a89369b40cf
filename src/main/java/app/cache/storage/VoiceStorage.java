/*
 * Stores each voice item as its own entry, named by the content id, under a "voices" subdirectory
 * of the root. Its size is measured without a filter, and clearing succeeds when the entry is
 * already absent or when its recursive deletion succeeds.
 */
package app.cache.storage;

import app.core.model.Content;
import app.core.model.Content.ContentType;
import app.screen.NavUtils;

import java.io.File;

public class VoiceStorage extends RootedStorage {

    public VoiceStorage(File root) {
        super(root);
    }

    @Override
    public File getFile(Content content) {
        return new File(getRoot(content.getType()), String.valueOf(content.getId()));
    }

    @Override
    public File getRoot(ContentType type) {
        return new File(root, "voices");
    }

    @Override
    public long getSize(Content content) {
        return NavUtils.getSize(getFile(content), null);
    }

    @Override
    public boolean clear(Content content) {
        File sourceRoot = this.getFile(content);
        return !sourceRoot.exists() || NavUtils.deleteRecursively(sourceRoot);
    }
}
