/*
 * Exposes the APK's bundled assets as one external content entry plus its file list, and builds
 * both lazily. The entry comes from AppContentInitializer, which sums the sizes of the list built
 * by AssetFilesLoader. Asking for the entry therefore also scans the APK once, and later calls
 * reuse the cached results.
 */
package app.content.assets;

import android.content.Context;
import app.voice.external.ExternalContent;
import app.voice.external.ExternalContentFile;
import app.voice.external.ExternalContentService;
import app.voice.external.Result2;
import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Objects;

/**
 * An implementation of {@link ExternalContentService} that uses resources
 * shipped in the application `assets` directory.
 */
public final class AssetContentSource implements ExternalContentService {
    /**
     * The defaults bitmask swaps in fallback arguments. Bit 2 replaces the copy spec with one
     * reading ContentKitAssets with no into, and bit 4 replaces the revision with "30". For
     * example, 6 replaces both and 0 keeps both given values.
     */
    public AssetContentSource(Context applicationContext, ResourceCopySpec appResourceCopySpec, String appResourceRevision, int defaults) {
        // bits of defaults select the default value for the matching argument
        if ((defaults & 2) != 0) {
            appResourceCopySpec = new ResourceCopySpec("ContentKitAssets", null, 2);
        }
        if ((defaults & 4) != 0) {
            appResourceRevision = "30";
        }

         this.context = applicationContext;
         this.copySpec = appResourceCopySpec;
         this.revision = appResourceRevision;

        // assets/{from} inside the APK is mapped to
        // `into`/{relative path from ${from}}
        this.appContent = kotlin.LazyKt.lazy(new AppContentInitializer(this));
        this.assetFiles = kotlin.LazyKt.lazy(new AssetFilesLoader(this));
    }

    @Override
    public Result2<List<ExternalContent>> getExternalContents() {
        // Always succeeds with a one-element list holding the cached entry.
        return new Result2.Success(kotlin.collections.CollectionsKt.listOf(this.appContent.getValue()));
    }

    @Override
    public Result2<List<ExternalContentFile>> getExternalContentFiles(ExternalContent externalContent) {
        // Only an entry equal to the cached one gets the file list; any other value, null
        // included, yields an InvalidMessageFailure that names it.
        return Objects.equals(externalContent, this.appContent.getValue())
                ? new Result2.Success((List) this.assetFiles.getValue())
                : new Result2.Failure.InvalidMessageFailure("Unrecognized content " + externalContent);
    }

    public final Context context;

    public final ResourceCopySpec copySpec;

    public final String revision;

    public final kotlin.Lazy appContent;

    public final kotlin.Lazy assetFiles;
}
