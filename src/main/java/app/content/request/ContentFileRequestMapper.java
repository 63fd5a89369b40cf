/*
 * Maps each ContentFile of a ContentRequest to a DownloadItem. The URL comes from the file's uri.
 * The destination is either the request's target directory or a content subdirectory that must
 * stay inside it. Internal files also carry the request's session id as a request header. Checked
 * exceptions raised on the way, such as a malformed URL or a failed canonical path lookup, are
 * rethrown unchanged through sneakyThrow.
 */
package app.content.request;

import android.text.TextUtils;

import api.response.ContentFile;
import download.DownloadItem;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

public final class ContentFileRequestMapper extends kotlin.jvm.internal.Lambda<DownloadItem> implements kotlin.jvm.functions.Function1<ContentFile, DownloadItem> {

    public final ContentRequest request;

    public final File targetFile;

    @Override
    public DownloadItem invoke(ContentFile file) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "contentFile");
            File dataFile;

            final String sessionId = this.request.sessionId;
            // String.valueOf turns a null uri into the text "null", which has no protocol, so the
            // URL constructor rejects it with MalformedURLException.
            URL url = new URL(String.valueOf(file.uri));
            String contentDirectory = file.contentDirectory;
            if (contentDirectory != null) {
                // resolve joins contentDirectory onto the target, and requireWithin then rejects
                // any result that canonicalises outside it, for example one built from "../other".
                dataFile = requireWithin(this.targetFile, kotlin.io.FilesKt.resolve(this.targetFile, contentDirectory));
            } else {
                dataFile = this.targetFile;
            }
            File target = dataFile;
            // External files get the same item in both branches; only those not marked for
            // extraction also get fileType 4.
            if (!file.isInternal) {
                if (!file.shouldBeExtracted) {
                    DownloadItem downloadItem = new DownloadItem(url, target, true, file.size, new HashMap());
                    downloadItem.fileType = 4;
                    return downloadItem;
                }
                return new DownloadItem(url, target, true, file.size, new HashMap());
            } else if (!(!TextUtils.isEmpty(sessionId))) {
                throw new IllegalStateException("Session id is required for internal LCMS files".toString());
            } else {
                // Only internal files send the session id header; every other item gets an empty
                // header map.
                return new DownloadItem(url, target, true, file.size,
                        kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("TT-Session-Id", sessionId)));
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public ContentFileRequestMapper(ContentRequest $receiver, File $outer) {
        super(1);
        this.request = $receiver;
        this.targetFile = $outer;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * separator appended to the base stops sibling prefixes from matching. Example: base /data/c
     * gives prefix /data/c/, so /data/c2 is rejected while /data/c/x and /data/c itself pass.
     */
    private static File requireWithin(File base, File resolved) throws IOException {
        String basePath = base.getCanonicalPath();
        String resolvedPath = resolved.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!resolvedPath.equals(basePath) && !resolvedPath.startsWith(prefix)) {
            throw new IOException("Content directory lies outside the target directory: " + resolved);
        }
        return resolved;
    }

    // passes checked exceptions such as a malformed URL on without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
