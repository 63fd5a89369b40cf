/*
 * Reads a zip stream through JarArchiveInputStream and handles each file entry as its policy
 * decides: skip it, write it into its own folder or under the rule's path, or pass its bytes to a
 * nested unarchiver. Unlike TarGzUnarchiver, it drops directory entries before asking the policy
 * and hands unpacked bytes on without gzip decoding. It also lets I/O errors propagate to the
 * caller.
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

public class ZipUnarchiver extends ArchiveUnarchiver {
    public ZipUnarchiver(final DownloadWorker parent,
                           final InputStream stream,
                           final byte[] buffer) {
        super(parent, stream, buffer);
    }

    public ZipUnarchiver(final DownloadWorker parent,
                           final InputStream stream,
                           final byte[] buffer,
                           final EntryPolicy policy) {
        super(parent, stream, buffer, policy);
    }

    /**
     * Extracts the file entries as decided by the policy.
     */
    @Override
    public void extract() throws IOException, InterruptedException {
        org.apache.commons.compress.archivers.jar.JarArchiveInputStream archive = null;
        OutputStream out;
        String path;
        ExistingFileHandling mode;
        Unarchiver unarchiver;
        try {
            // The stream is opened here rather than through openArchive, so this instance is the
            // one closed in finally.
            archive = new org.apache.commons.compress.archivers.jar.JarArchiveInputStream(stream);

            archive_loop:
            for (org.apache.commons.compress.archivers.ArchiveEntry entry; (entry = archive.getNextEntry()) != null;) {
                // Directory entries never reach the policy or the disk.
                if (!((org.apache.commons.compress.archivers.jar.JarArchiveEntry)entry).isDirectory()) {
                    String baseName = baseName(entry);
                    if (policy != null) {
                        mode = policy.decide(parentDir(entry), baseName, ((org.apache.commons.compress.archivers.jar.JarArchiveEntry)entry).getSize());
                    } else {
                        // Without a policy, every file is written under its own folder, as in a
                        // plain extraction.
                        mode = new PolicyRule<Unarchiver, EntryPolicy>(parentDir(entry), Resolution.LEAVE_UNCHANGED, Unarchiver.class, EntryPolicy.class);
                    }
                    // A null rule or SKIP moves on to the next entry without writing anything.
                    if (mode == null || ((PolicyRule<?, ?>) mode).mode == Resolution.SKIP) {
                        continue archive_loop;
                    }

                    if (((PolicyRule<?, ?>) mode).mode == Resolution.LEAVE_UNCHANGED) {
                        path = targetDir(entry, parent.getItem());
                    } else if (((PolicyRule<?, ?>) mode).mode == Resolution.LEAVE_DIFFERENT_PATH) {
                        // The rule's path is placed under the destination. With RootFilesPolicy,
                        // "pkg/lib/a.so" goes to "<destination>/lib/a.so".
                        path = parent.getItem().destination + File.separator + ((PolicyRule<?, ?>) mode).path;
                    } else if (((PolicyRule<?, ?>) mode).mode == Resolution.UNPACK) {
                        // The whole entry is held in memory, sized from the entry's reported size
                        // cast to int.
                        byte[] buf = new byte[(int)((org.apache.commons.compress.archivers.jar.JarArchiveEntry)entry).getSize()];
                        if (archive.read(buf) != -1) {
                            PolicyRule<? extends Unarchiver, ? extends EntryPolicy> sunpack = (PolicyRule<? extends Unarchiver, ? extends EntryPolicy>)mode;
                            // The nested unarchiver reads the raw entry bytes and shares this
                            // worker and copy buffer. It finishes before the next outer entry is
                            // read.
                            unarchiver = sunpack.createUnarchiver(parent, new ByteArrayInputStream(buf), buffer);
                            unarchiver.extract();
                        }

                        continue archive_loop;
                    } else {
                        continue archive_loop;
                    }

                    File file = new File(path + baseName);
                    // Files whose canonical path would land outside the destination are skipped.
                    if (!isInsideDirectory(parent.getItem().destination + File.separator, file)) {
                        continue archive_loop;
                    }

                    ScreenUtilKt.ensureDirectory(path);
                    // With override false, bytes are appended to an existing file instead of
                    // replacing it.
                    out = new FileOutputStream(file,
                            !parent.getItem().override);
                    try {
                        for (int read; (read = archive.read(buffer)) != -1;) {
                            // Shutdown is checked per buffer chunk, and the exception leaves
                            // extract after the file and archive are closed.
                            if (parent.isShutdown()) {
                                throw new InterruptedException("Stop download loop");
                            }
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        out.close();
                    }
                }
            }
        } finally {
            if (archive != null) {
                try {
                    // Close errors are ignored so they do not replace an exception already
                    // propagating from the loop.
                    archive.close();
                } catch (IOException ioe) {
                }
            }
        }
    }

    @Override
    public org.apache.commons.compress.archivers.ArchiveInputStream openArchive() {
        return new org.apache.commons.compress.archivers.jar.JarArchiveInputStream(stream);
    }

    private static boolean isInsideDirectory(String directory, File file) throws IOException {
        return file.getCanonicalFile().toPath()
                .startsWith(new File(directory).getCanonicalFile().toPath());
    }
}
