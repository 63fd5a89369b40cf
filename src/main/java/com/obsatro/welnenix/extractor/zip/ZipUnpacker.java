/*
 * Extracts every non-directory entry of a zip archive into an output directory and checks each
 * written file against the CRC-32 stored in the archive. unpackZip walks the entries and rejects
 * any entry whose canonical path falls outside the output directory. It hands each remaining entry
 * to extractFile, which streams the bytes through a CRC32-checked output, syncs them to disk and
 * returns the checksum. The first rejected or mismatched entry stops the loop and makes the result
 * false, and files already written are left in place.
 */
package com.obsatro.welnenix.extractor.zip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUnpacker {

    private final static int BUFFER_SIZE = 65536;
    private final static String TAG = "ZipUnpacker";

    /**
     * Swallows any IOException, so a failed close in extractFile's finally block does not keep the
     * other stream from being closed.
     */
    private void closeStream(Closeable stream, String name) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }

    /**
     * Returns the CRC-32 of the bytes written, or -1 on failure. CRC32 values lie between 0 and
     * 2^32-1, so -1 cannot be confused with a real checksum.
     */
    public long extractFile(ZipFile zipFile, ZipEntry zipEntry, File outputFile) {
        long checksum = -1;
        BufferedInputStream inputStream = null;
        CheckedOutputStream outputStream = null;
        try {
            final byte[] buffer = new byte[BUFFER_SIZE];
            int bytesCount;
            File parent = outputFile.getParentFile();
            // A null parent means the output path has no directory part, so there is nothing to
            // create.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                parent.getAbsolutePath();
                return -1;
            }

            final InputStream input = zipFile.getInputStream(zipEntry);
            inputStream = new BufferedInputStream(input, BUFFER_SIZE);

            final FileOutputStream output = new FileOutputStream(outputFile);
            final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(output, BUFFER_SIZE);
            // We need to turn the BufferedOutputStream into a
            // CheckedOutputStream so that we can get the CRC value
            // at the end.
            outputStream = new CheckedOutputStream(bufferedOutputStream, new CRC32());
            while ((bytesCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesCount);
            }
            outputStream.flush();
            // flush must come first, so the buffered bytes reach the FileOutputStream before sync
            // forces them to storage.
            output.getFD().sync();
            checksum = outputStream.getChecksum().getValue();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            closeStream(inputStream, zipEntry.getName());
            closeStream(outputStream, outputFile.getName());
        }
        return checksum;
    }


    private boolean isInsideDirectory(File directory, File file) throws IOException {
        String directoryPath = directory.getCanonicalPath();
        // Without the trailing separator, the directory "/data/out" would be a prefix of
        // "/data/outside/x" and that file would pass.
        if (!directoryPath.endsWith(File.separator)) {
            directoryPath += File.separator;
        }
        // Canonical paths resolve "..", so an entry named "../x" lands outside the directory and
        // fails this check.
        return file.getCanonicalPath().startsWith(directoryPath);
    }

    public boolean unpackZip(File zipFile, String outputPath) {
        boolean result = true;
        File outputDir = new File(outputPath);
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> zipFileEntries = zip.entries();
            while (zipFileEntries.hasMoreElements()) {
                ZipEntry entry = zipFileEntries.nextElement();
                long expectedCRC = entry.getCrc();
                // Directory entries are skipped; folders are created only as parents of extracted
                // files, so empty directories are not reproduced.
                if (!entry.isDirectory()) {
                    File outputFile = new File(outputDir, entry.getName());
                    if (!isInsideDirectory(outputDir, outputFile)) {
                        result = false;
                        break;
                    }
                    long actualCRC = extractFile(zip, entry, outputFile);
                    // An entry whose stored CRC is unknown (-1) fails here, because a successful
                    // extraction never returns -1.
                    if (actualCRC != expectedCRC || actualCRC == -1) {
                        outputFile.getName();
                        result = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            result = false;
        }
        return result;
    }
}
