/*
 * Contract for finding, measuring and clearing stored content, plus the root directory used for a
 * content type.
 */
package app.cache.storage;

import app.core.model.Content;
import app.core.model.Content.ContentType;

import java.io.File;

public interface ContentStorage {
    File getFile(Content content);

    long getSize(Content content);

    boolean clear(Content content);

    File getRoot(ContentType contentType);
}
