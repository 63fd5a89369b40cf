/*
 * Decides whether a filesystem path can hold data. It first checks free blocks and block size with
 * StatFs, then checks the external storage state reported for that path.
 */
package com.obsatro.welnenix.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class FilesUtil {
  public static boolean isStorageAvailable(final String path) {
    try {
      final StatFs statfs = new StatFs(path);
      // Zero available blocks or zero block size means the storage is not usable
      if (statfs.getAvailableBlocksLong() == 0 || statfs.getBlockSizeLong() == 0) {
        return false;
      }

      final String storageState = Environment.getExternalStorageState(new File(path));
      // Both a mounted and an unknown state count as available, so any other state, including
      // mounted read-only, returns false.
      return Environment.MEDIA_MOUNTED.equals(storageState) || Environment.MEDIA_UNKNOWN
          .equals(storageState);
    } catch (final IllegalArgumentException e) {
      return false;
    }
  }
}
