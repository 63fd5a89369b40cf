/*
 * Mutable parameters for fetching content files. The URL and file list default to empty; the
 * session id and target directory default to null.
 */
package app.content.request;

import api.response.ContentFile;

import java.io.File;
import java.util.List;

public final class ContentRequest {

    public String baseUrl = "";

    public List<ContentFile> contentFiles = kotlin.collections.EmptyList.INSTANCE;

    public String sessionId;

    public File targetFile;

}
