/*
 * Copies every file under the "assets" folder of the app's own installed archive into the
 * directory that DestinationPathProvider picks for it. Entries with no destination are skipped.
 * For the rest, FileExtractorFactory chooses an extractor by file name. Extraction runs only when
 * isFileExisting finds no matching stored CRC or the target file is missing. The first failed
 * extraction stops the loop, and any exception also makes the result false.
 */
package com.obsatro.welnenix.extractor;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ContentExtractor {

    private static final String TAG = ContentExtractor.class.getSimpleName();

    private static final String ASSETS_PATH = "assets";

    /**
     * Supplies the extractor for each file name, either the plain one or the zip-unpacking one.
     */
    private final FileExtractorFactory mExtractorProvider;
    private final String mSourcePath;

    public ContentExtractor(final Context context) {
        this(context,
                new FileExtractorFactory(context));
    }

    public ContentExtractor(
            final Context context,
            final FileExtractorFactory extractorProvider) {
        this.mExtractorProvider = extractorProvider;
        ApplicationInfo appInfo = context.getApplicationInfo();
        // sourceDir is the path of the installed package archive, which is a zip file, so ZipFile
        // can open it directly.
        this.mSourcePath = appInfo.sourceDir;
    }

    public boolean extractUsingZip(Locations locations) {
        boolean hasErrorOccurred = false;
        try (ZipFile zipFile = new ZipFile(this.mSourcePath)) {
            Enumeration zipEntries = zipFile.entries();
            DestinationPathProvider destinationPathProvider = this.getDestinationPathProvider(locations);

            // This outer loop runs only once, because the return after the inner loop always ends
            // it.
            while(true) {
                while(zipEntries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry)zipEntries.nextElement();
                    String zipEntryName = entry.getName();
                    if (zipEntryName.startsWith("assets") && !entry.isDirectory()) {
                        // Removes "assets" and the separator after it, 6 + 1 = 7 characters, so
                        // "assets/resources/a.bin" becomes "resources/a.bin".
                        String fileName = zipEntryName.substring("assets".length() + 1, zipEntryName.length());
                        String destinationPath = destinationPathProvider.getDestinationFilePath(fileName);
                        // A null path means no routing rule matched, so the entry is left in the
                        // archive.
                        if (destinationPath == null) {
                            continue;
                        }

                        DefaultFileExtractor extractor = this.mExtractorProvider.getFileExtractor(fileName);
                        if (!extractor.isFileExisting(entry, destinationPath, fileName)) {
                            boolean extracted = extractor.extractFile(zipFile, entry, destinationPath, fileName);
                            if (!extracted) {
                                hasErrorOccurred = true;
                                // Leaves the inner loop at the first failure, and the return below
                                // then reports false.
                                break;
                            }
                        }
                    }
                }

                return !hasErrorOccurred;
            }
        } catch (Exception ignored) {
            return false;
        }
    }

    public DestinationPathProvider getDestinationPathProvider(Locations locations) {
        return new DestinationPathProvider(locations);
    }

}
