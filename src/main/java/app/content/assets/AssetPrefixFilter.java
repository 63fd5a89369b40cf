/*
 * A predicate that AssetFilesLoader uses to keep only file entries, never directories, whose zip
 * names start with the given prefix.
 */
package app.content.assets;

import kotlin.text.StringsKt;

import java.io.File;
import java.util.zip.ZipEntry;

public final class AssetPrefixFilter extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function1<ZipEntry, Boolean> {
    public AssetPrefixFilter(String prefix, File file, ResourceCopySpec resourceCopySpec) {
        super(1);
        this.prefix = prefix;
    }

    @Override
    public Boolean invoke(ZipEntry zipEntry) {
        String name;
        ZipEntry entry = zipEntry;
        if (!entry.isDirectory()) {
            name = entry.getName();
            // The comparison is case-sensitive. Prefix assets/ContentKitAssets accepts
            // assets/ContentKitAssets/a.txt but rejects assets/Other/a.txt and the directory entry
            // assets/ContentKitAssets/.
            if (StringsKt.startsWith(name, this.prefix, false)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    public final String prefix;
}
