/*
 * Reads a tar stream entry by entry and lets the policy choose, per entry, to skip it, write it
 * into its own folder, write it under the rule's path, or unpack it again. Unpacked entries are
 * read into memory, gunzipped and handed to a nested unarchiver that the rule builds, sharing this
 * worker and buffer. A canonical-path check keeps written files inside the destination.
 */
package app.archive.unpack;

import app.archive.unpack.ExistingFileHandling.Resolution;
import app.screen.util.ScreenUtilKt;
import download.DownloadWorker;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public class TarGzUnarchiver extends ArchiveUnarchiver {
    public TarGzUnarchiver(final DownloadWorker parent,
                           final InputStream stream,
                           final byte[] buffer) {
        super(parent, stream, buffer);
    }

    public TarGzUnarchiver(final DownloadWorker parent,
                           final InputStream stream,
                           final byte[] buffer,
                           final EntryPolicy policy) {
        super(parent, stream, buffer, policy);
    }

    /**
     * Extracts the entries as decided by the policy; I/O errors end the extraction silently.
     */
    @Override
    public void extract() throws InterruptedException {
        org.apache.commons.compress.archivers.tar.TarArchiveInputStream archive = null;
        OutputStream out;
        String path;
        ExistingFileHandling mode;
        try {
            // The tar stream is built here rather than through openArchive, so this one instance
            // is what finally closes.
            archive = new org.apache.commons.compress.archivers.tar.TarArchiveInputStream(stream);

            archive_loop:
            for (org.apache.commons.compress.archivers.tar.TarArchiveEntry entry; (entry = archive.getNextTarEntry()) != null;) {
                // Directory entries are not filtered here; they reach the policy with an empty
                // base name.
                String baseName = baseName(entry);
                if (policy != null) {
                    mode = policy.decide(parentDir(entry), baseName, entry.getSize());
                } else {
                    mode = new PolicyRule<Unarchiver, EntryPolicy>(parentDir(entry), Resolution.LEAVE_UNCHANGED, Unarchiver.class, EntryPolicy.class);
                }
                // The casts assume the policy returns a PolicyRule, which every policy shown does.
                if (mode == null || ((PolicyRule<?, ?>) mode).mode == Resolution.SKIP) {
                    continue archive_loop;
                }

                if (((PolicyRule<?, ?>) mode).mode == Resolution.LEAVE_UNCHANGED) {
                    path = targetDir(entry, parent.getItem());
                } else if (((PolicyRule<?, ?>) mode).mode == Resolution.LEAVE_DIFFERENT_PATH) {
                    // Example: under RootFilesPolicy, "pkg/data/x.bin" gets rule path "data/", so
                    // it is written to "<destination>/data/x.bin".
                    path = parent.getItem().destination + File.separator + ((PolicyRule<?, ?>) mode).path;
                } else if (((PolicyRule<?, ?>) mode).mode == Resolution.UNPACK) {
                    byte[] buf = new byte[(int)entry.getSize()];
                    // ByteArrayInputStream wraps the array without copying it, so the bytes read
                    // into buf below are seen through this stream.
                    ByteArrayInputStream buf_input = new ByteArrayInputStream(buf);
                    if (archive.read(buf) != -1) {
                        PolicyRule<? extends Unarchiver, ? extends EntryPolicy> sunpack = (PolicyRule<? extends Unarchiver, ? extends EntryPolicy>)mode;

                        GZIPInputStream gzip_stream = new GZIPInputStream(buf_input);
                        // The nested unarchiver finishes before the outer loop moves on; nothing
                        // is written for the packed entry itself.
                        sunpack.createUnarchiver(parent, gzip_stream, buffer).extract();
                    }

                    continue archive_loop;
                } else {
                    continue archive_loop;
                }

                File file = new File(path + baseName);
                if (!isInsideDirectory(parent.getItem().destination + File.separator, file)) {
                    continue archive_loop;
                }

                ScreenUtilKt.ensureDirectory(path);
                // With override false the file is appended to instead of replaced.
                out = new FileOutputStream(file,
                        !parent.getItem().override);
                try {
                    for (int read; (read = archive.read(buffer)) != -1;) {
                        // Only IOException is caught below, so this exception leaves extract after
                        // the file and archive are closed.
                        if (parent.isShutdown()) {
                            throw new InterruptedException("Stop download loop");
                        }
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            }
        } catch (IOException e) {
        } finally {
            // Close errors are ignored so they do not replace an exception already leaving the
            // method.
            if (archive != null) {
                try {
                    archive.close();
                } catch (IOException ioe) {
                }
            }
        }
    }

    @Override
    public org.apache.commons.compress.archivers.ArchiveInputStream openArchive() {
        return new org.apache.commons.compress.archivers.tar.TarArchiveInputStream(stream);
    }

    private static boolean isInsideDirectory(String directory, File file) throws IOException {
        return file.getCanonicalFile().toPath()
                .startsWith(new File(directory).getCanonicalFile().toPath());
    }
}
