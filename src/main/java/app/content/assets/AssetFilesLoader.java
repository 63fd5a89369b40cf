/*
 * Loads the asset file list by opening the installed APK as a zip. It keeps the non-directory
 * entries whose names start with assets/<from> through AssetPrefixFilter and converts each one
 * with AssetEntryMapper. The zip is closed on both success and failure, and any exception, checked
 * ones included, reaches the caller of getValue unchanged.
 */
package app.content.assets;

import app.util.DebugFlags;
import app.voice.external.ExternalContentFile;
import kotlin.sequences.SequencesKt;

import java.io.File;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class AssetFilesLoader extends kotlin.jvm.internal.Lambda<List<? extends ExternalContentFile>> implements kotlin.jvm.functions.Function0<List<? extends ExternalContentFile>> {
    public AssetFilesLoader(AssetContentSource assetContentSource) {
        super(0);
        this.owner = assetContentSource;
    }

    @Override
    public List<ExternalContentFile> invoke() {
        try {
            AssetContentSource owner = this.owner;
            ResourceCopySpec copySpec = owner.copySpec;
            // With from ContentKitAssets this gives assets/ContentKitAssets. The same string is
            // the name filter and, wrapped in a File, the base for relative paths.
            String prefix = new StringBuilder("assets").append(File.separatorChar).append(copySpec.from).toString();
            File file = new File(prefix);
            ZipFile zipFile = new ZipFile(owner.context.getApplicationInfo().sourceDir);
            List<ExternalContentFile> files;
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                // toList runs the lazy filter and map to completion here, while the zip is still
                // open, and keeps the order returned by entries().
                files = SequencesKt.toList(SequencesKt.map(SequencesKt.filter(kotlin.sequences.SequencesKt.asSequence(kotlin.collections.CollectionsKt.iterator(entries)), new AssetPrefixFilter(prefix, file, copySpec)), new AssetEntryMapper(prefix, file, copySpec)));
                if (DebugFlags.debugEnabled) {
                    String message = "Created resource content files " + files;
                }
            } catch (Throwable th) {
                // Closes the zip before rethrowing; if closing also fails, that error is attached
                // to the original as suppressed.
                kotlin.io.CloseableKt.closeFinally(zipFile, th);
                throw th;
            }
            kotlin.io.CloseableKt.closeFinally(zipFile, null);
            return files;
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw keyword only satisfies Java's rule that the
            // method must end in a return or throw.
            throw sneakyThrow(th);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final AssetContentSource owner;
}
