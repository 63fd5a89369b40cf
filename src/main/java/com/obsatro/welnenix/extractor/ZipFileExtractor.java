/*
 * Handles ".zip" assets. It first extracts the archive file like the base class, then unpacks its
 * contents into the directory that holds it. The CRC is recorded only when both steps succeed, so
 * a failed unpack makes the next run repeat the whole extraction.
 */
package com.obsatro.welnenix.extractor;

import android.content.SharedPreferences;

import com.obsatro.welnenix.extractor.zip.ZipUnpacker;

import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipFileExtractor extends DefaultFileExtractor {

    private static final String TAG = ZipFileExtractor.class.getSimpleName();

    public ZipFileExtractor(final SharedPreferences sharedPrefs,
                            final ZipUnpacker zipUnpacker) {
        super(sharedPrefs, zipUnpacker);
    }

    @Override
    public boolean extractFile(final ZipFile zipFile, final ZipEntry entry, final String destinationPath, String fileName) {
        String crcKey = this.getCrcName(fileName);
        SharedPreferences.Editor editor = this.mSharedPrefs.edit();
        // Cleared up front for the same reason as in the base class: failure at either step leaves
        // no record.
        editor.remove(crcKey);
        editor.apply();
        long srcCrc = entry.getCrc();
        File destinationFile = new File(destinationPath);
        long destCrc = this.mZipUnpacker.extractFile(zipFile, entry, destinationFile);
        boolean unpacked = false;
        // Unpacking is attempted only when the copied archive's CRC matches the entry's.
        if (destCrc == srcCrc && destCrc != -1L) {
            File directory = destinationFile;
            String outputPath = destinationFile.getParent();
            // The extracted zip file itself is passed as the first argument, and its parent is the
            // output, so "/shared/localsearchprovidericons.zip" unpacks into "/shared".
            unpacked = this.mZipUnpacker.unpackZip(directory, outputPath);
        }

        if (unpacked) {
            destinationFile.getName();
            // The stored CRC is the outer archive's. A later isFileExisting checks only that value
            // and that the zip file exists, not the unpacked contents.
            editor.putLong(crcKey, srcCrc);
            editor.apply();
            return true;
        } else {
            destinationFile.getName();
            return false;
        }
    }

}
