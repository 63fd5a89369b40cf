/*
 * Chooses between the plain extractor and the zip-unpacking extractor by the file-name suffix. The
 * Context constructor builds both over a single SharedPreferences file named after the package and
 * one shared ZipUnpacker. CRC records written by either extractor therefore live in the same
 * store.
 */
package com.obsatro.welnenix.extractor;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsatro.welnenix.extractor.zip.ZipUnpacker;

public class FileExtractorFactory {

    private static final String ZIP_SUFFIX = ".zip";

    private final DefaultFileExtractor mDefaultFileExtractor;
    private final ZipFileExtractor mZipAssetsExtractor;

    public FileExtractorFactory(final Context context) {
        // Mode 0 is the private mode, so the CRC records stay within this app.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
        ZipUnpacker zipUnpacker = new ZipUnpacker();
        this.mDefaultFileExtractor = new DefaultFileExtractor(sharedPreferences, zipUnpacker);
        this.mZipAssetsExtractor = new ZipFileExtractor(sharedPreferences, zipUnpacker);
    }

    /**
     * Lets callers supply their own extractor instances in place of the ones built from a Context.
     */
    public FileExtractorFactory(final DefaultFileExtractor defaultFileExtractor,
                         final ZipFileExtractor zipAssetsExtractor) {
        this.mDefaultFileExtractor = defaultFileExtractor;
        this.mZipAssetsExtractor = zipAssetsExtractor;
    }

    public DefaultFileExtractor getFileExtractor(final String fileName) {
        // The zip extractor is returned under its base type, so ContentExtractor calls both the
        // same way.
        return this.isZipFile(fileName) ? this.mZipAssetsExtractor : this.mDefaultFileExtractor;
    }

    private boolean isZipFile(final String fileName) {
        // Case-sensitive, so a name ending in ".ZIP" gets the plain extractor.
        return fileName.endsWith(ZIP_SUFFIX);
    }
}
