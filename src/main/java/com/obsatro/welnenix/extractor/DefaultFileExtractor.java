/*
 * Extracts one archive entry to a file and records the entry's CRC-32 in SharedPreferences, under
 * the file name plus ".crc", so later runs can skip unchanged files. isFileExisting reports a
 * match only when the stored CRC equals the entry's and the file exists. extractFile clears the
 * stored CRC first and writes it back only after the unpacker returns a matching CRC.
 */
package com.obsatro.welnenix.extractor;

import android.content.SharedPreferences;

import com.obsatro.welnenix.extractor.zip.ZipUnpacker;

import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DefaultFileExtractor {

    private static final String TAG = DefaultFileExtractor.class.getSimpleName();

    public final SharedPreferences mSharedPrefs;
    public final ZipUnpacker mZipUnpacker;

    public static final String CRC_SUFFIX = ".crc";

    public DefaultFileExtractor(final SharedPreferences sharedPrefs, final ZipUnpacker zipUnpacker) {
        this.mSharedPrefs = sharedPrefs;
        this.mZipUnpacker = zipUnpacker;
    }

    public boolean isFileExisting(final ZipEntry entry, final String destinationPath, String fileName) {
        long crc = entry.getCrc();
        String crcKey = this.getCrcName(fileName);
        File destinationFile = new File(destinationPath);

        // Checking contains first keeps a missing key from being read as its default of 0.
        if (this.mSharedPrefs.contains(crcKey)) {
            long crcValue = this.mSharedPrefs.getLong(crcKey, 0L);
            if (crcValue == crc && destinationFile.exists()) {
                return true;
            }
        }

        return false;
    }

    public boolean extractFile(final ZipFile zipFile, final ZipEntry entry, final String destinationPath, String fileName) {
        String crcKey = this.getCrcName(fileName);
        SharedPreferences.Editor editor = this.mSharedPrefs.edit();
        // Removing the key before extracting means a failed or interrupted extraction leaves no
        // record, so the next run extracts the file again.
        editor.remove(crcKey);
        editor.apply();
        long srcCrc = entry.getCrc();
        File destinationFile = new File(destinationPath);
        long destCrc = this.mZipUnpacker.extractFile(zipFile, entry, destinationFile);
        // -1 from the unpacker counts as failure even if the source CRC matched it.
        if (destCrc == srcCrc && destCrc != -1L) {
            destinationFile.getName();
            editor.putLong(crcKey, srcCrc);
            editor.apply();
            return true;
        } else {
            destinationFile.getName();
            return false;
        }
    }

    /**
     * For example, "cacert.pem" is stored under "cacert.pem.crc", so keys follow the path relative
     * to assets.
     */
    public String getCrcName(String fileName) {
        return fileName + CRC_SUFFIX ;
    }
}
