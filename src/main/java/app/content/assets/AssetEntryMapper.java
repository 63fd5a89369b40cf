/*
 * Maps one zip entry from the APK's assets folder to an ExternalContentFile. It builds an
 * android_asset URI from the entry name, takes the size recorded in the entry and the file's own
 * name, and forms a target directory from the spec's into plus the entry's parent folder relative
 * to the base folder.
 */
package app.content.assets;

import android.net.Uri;
import app.voice.external.ExternalContentFile;
import kotlin.text.StringsKt;
import kotlin.io.FilesKt;

import java.io.File;
import java.util.zip.ZipEntry;

public final class AssetEntryMapper extends kotlin.jvm.internal.Lambda<ExternalContentFile> implements kotlin.jvm.functions.Function1<ZipEntry, ExternalContentFile> {
    public AssetEntryMapper(String prefix, File file, ResourceCopySpec resourceCopySpec) {
        super(1);
        this.baseDir = file;
        this.spec = resourceCopySpec;
    }

    @Override
    public ExternalContentFile invoke(ZipEntry zipEntry) {
        String directory;
        ZipEntry entry = zipEntry;
        File file = new File(entry.getName());
        String name = entry.getName();
        Uri uri = Uri.parse(StringsKt.replaceFirst(name, "assets", "file:///android_asset", false));
        File baseDir = this.baseDir;
        String into = this.spec.into;
        // With base folder assets/ContentKitAssets, entry assets/ContentKitAssets/a/b.txt gives
        // relative path a/b.txt and parent a.
        String relativePath = FilesKt.toRelativeString(file, baseDir);
        String parent = new File(relativePath).getParent();
        // With into x and parent a the directory is x/a; with no into it is a; a file directly in
        // the base folder gets into itself, which may be null.
        if (parent != null && into != null) {
            StringBuilder sb = new StringBuilder(into);
            sb.append(File.separatorChar);
            sb.append(parent);
            directory = sb.toString();
        } else if (parent != null) {
            directory = parent;
        } else {
            directory = into;
            parent = null;
        }

        return new ExternalContentFile(uri, entry.getSize(), file.getName(), false, directory, 8);
    }

    public final File baseDir;

    public final ResourceCopySpec spec;
}
