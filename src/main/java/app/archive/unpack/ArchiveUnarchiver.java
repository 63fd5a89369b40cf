/*
 * Copies every non-directory entry of an archive into the parent item's destination folder,
 * keeping each entry's own folder structure. Subclasses supply the archive stream through
 * openArchive. The name helpers split entry names on File.separator, and subclasses that apply an
 * EntryPolicy reuse them.
 */
package app.archive.unpack;

import app.screen.util.ScreenUtilKt;
import download.DownloadItem;
import download.DownloadWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class ArchiveUnarchiver extends Unarchiver {
    public ArchiveUnarchiver(final DownloadWorker parent,
                           final InputStream stream,
                           final byte[] buffer) {
        super(parent, stream, buffer);
    }
    
    public ArchiveUnarchiver(final DownloadWorker parent,
                           final InputStream stream,
                           final byte[] buffer,
                           final EntryPolicy policy) {
        super(parent, stream, buffer, policy);
    }

    /**
     * Extracts every file entry below the destination of the parent's item.
     */
    @Override
    public void extract() throws IOException, InterruptedException {
        // The archive is opened once and closed in the outer finally, even when an entry fails or
        // the worker is shut down.
        org.apache.commons.compress.archivers.ArchiveInputStream archive = openArchive();
        try {
            archive_loop:
            for (org.apache.commons.compress.archivers.ArchiveEntry entry; (entry = archive.getNextEntry()) != null;) {
                if (entry.isDirectory()) {
                    continue archive_loop;
                }

                String baseName = baseName(entry);
                String path = targetDir(entry, parent.getItem());

                File file = new File(path + baseName);
                // Entries whose canonical path leaves the destination, for example through ".." in
                // the name, are skipped rather than written.
                if (!isInsideDirectory(parent.getItem().destination + File.separator, file)) {
                    continue archive_loop;
                }

                ScreenUtilKt.ensureDirectory(path);
                // With override false the file is opened in append mode, so an existing file keeps
                // its bytes and the entry is added after them.
                OutputStream out = new FileOutputStream(file,
                    !parent.getItem().override);
                try {
                    for (int read; (read = archive.read(buffer)) != -1;) {
                        // Shutdown is checked once per buffer-sized chunk, and the finally blocks
                        // still close the file and the archive.
                        if (parent.isShutdown()) {
                            throw new InterruptedException("Stop download loop");
                        }
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            archive.close();
        }
    }

    public abstract org.apache.commons.compress.archivers.ArchiveInputStream openArchive();

    /**
     * Canonical paths resolve ".." and symbolic links, and Path.startsWith compares whole name
     * components, so "/dest2/x" is not inside "/dest".
     */
    private static boolean isInsideDirectory(String directory, File file) throws IOException {
        return file.getCanonicalFile().toPath()
                .startsWith(new File(directory).getCanonicalFile().toPath());
    }

    /**
     * File name of given entry, without its directory.
     */
    public String baseName(org.apache.commons.compress.archivers.ArchiveEntry aentry) {
        // With separator "/", "a/b/c.txt" gives "c.txt". A name with no separator gives
        // lastIndexOf -1, so the whole name is returned.
        return (aentry.getName())
            .substring(aentry.getName().lastIndexOf(File.separator) + 1);
    }

    /**
     * Full path to folder.
     */
    public String targetDir(org.apache.commons.compress.archivers.ArchiveEntry aentry, DownloadItem item) {
        // For "a/b/c.txt" and destination "/dest" this gives "/dest/a/b/", which ends in a
        // separator so the base name can be appended. A top-level entry gives "/dest/".
        return item.destination + File.separator
                + (aentry.getName())
                .substring(0, aentry.getName().lastIndexOf(File.separator) + 1);
    }

    /**
     * Parent directory of given entry.
     */
    public String parentDir(org.apache.commons.compress.archivers.ArchiveEntry aentry) {
        // For example "a/b/" for "a/b/c.txt", or an empty string for a top-level entry.
        return (aentry.getName())
                .substring(0, aentry.getName().lastIndexOf(File.separator) + 1);
    }
}
