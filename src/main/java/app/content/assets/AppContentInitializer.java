/*
 * Lazily builds the one content entry that describes the bundled asset resources. It reads the
 * revision and the lazily loaded file list from its owning AssetContentSource, so invoking it
 * forces that list to load first.
 */
package app.content.assets;

import app.core.model.Content;
import app.voice.external.ExternalContent;
import app.voice.external.ExternalContentFile;

import java.util.List;

public final class AppContentInitializer extends kotlin.jvm.internal.Lambda<ExternalContent> implements kotlin.jvm.functions.Function0<ExternalContent> {
    public AppContentInitializer(AssetContentSource assetContentSource) {
        super(0);
        this.owner = assetContentSource;
    }

    @Override
    public ExternalContent invoke() {
        AssetContentSource owner = this.owner;
        String revision = owner.revision;
        List<ExternalContentFile> files = (List<ExternalContentFile>) owner.assetFiles.getValue();
        // total size of all asset files
        long totalSize = 0L;
        for (ExternalContentFile file : files) {
            // Example: files of 100, 250 and 50 bytes give a total size of 400.
            totalSize += file.size;
        }
        return new ExternalContent(164L, "App Data", revision, totalSize, Content.ContentType.APP_RESOURCE);
    }

    public final AssetContentSource owner;
}
