package app.content.assets;

import app.util.DebugFlags;
import app.voice.external.ExternalContentFile;
import o0.a0.r;

import java.io.File;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class AssetFilesLoader extends o0.v.c.l implements o0.v.b.a<List<? extends ExternalContentFile>> {
    public AssetFilesLoader(AssetContentSource assetContentSource) {
        super(0);
        this.owner = assetContentSource;
    }

    @Override
    public List<ExternalContentFile> m() {
        try {
            AssetContentSource owner = this.owner;
            ResourceCopySpec copySpec = owner.copySpec;
            // The prefix is "assets", a separator and copySpec.from. With the default spec it is
            // "assets/ContentKitAssets" on a '/' separator platform. Only entries under it are
            // kept.
            String prefix = new StringBuilder("assets").append(File.separatorChar).append(copySpec.from).toString();
            File file = new File(prefix);
            // Entries are read straight from the installed APK at the application's sourceDir, not
            // through the asset manager.
            ZipFile zipFile = new ZipFile(owner.context.getApplicationInfo().sourceDir);
            List<ExternalContentFile> files;
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                files = r.i(r.f(r.c(m0.a.k0.a.d(new o0.q.k(entries)), new AssetPrefixFilter(prefix, file, copySpec)), new AssetEntryMapper(prefix, file, copySpec)));
                if (DebugFlags.debugEnabled) {
                    String message = "Created resource content files " + files;
                }
            } catch (Throwable th) {
                m0.a.k0.a.h(zipFile, th);
                throw th;
            }
            m0.a.k0.a.h(zipFile, null);
            return files;
        } catch (Throwable th) {
            // Checked exceptions from opening or reading the zip are rethrown unwrapped, because
            // m() declares none.
            throw sneakyThrow(th);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final AssetContentSource owner;
}
