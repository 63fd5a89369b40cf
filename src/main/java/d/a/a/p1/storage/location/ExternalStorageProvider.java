/*
 * Supplies the directory for the BEST strategy. getBaseDir keeps the app-specific external files
 * directories that are non-null, available and not emulated, always adds the fallback provider's
 * directory as a candidate, sorts them with FreeSpaceComparator and returns the first. The
 * fallback can win even when external candidates exist, if it has more free space.
 */
package d.a.a.p1.storage.location;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import app.screen.NavUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ExternalStorageProvider implements StorageBaseProvider {


    public final Context context;
    public final StorageBaseProvider fallbackProvider;

    public ExternalStorageProvider(final Context context,
                            final StorageBaseProvider fallbackProvider) {
        this.context = context;
        this.fallbackProvider = fallbackProvider;
    }

    @Override
    public File getBaseDir() {
        final File[] externalFiles = context.getExternalFilesDirs(null);
        final List<File> availablePaths = new LinkedList<>();

        if (externalFiles != null) {
            for (final File externalFile : externalFiles) {
                // getExternalFilesDirs yields null entries for volumes that are not mounted;
                // emulated volumes are skipped, so only physical storage competes with the
                // fallback.
                boolean isValid = externalFile != null
                                  && NavUtils.isStorageAvailable(externalFile.getPath())
                                  && !Environment.isExternalStorageEmulated(externalFile);
                if (isValid) {
                    availablePaths.add(externalFile);
                }
            }
         }
        availablePaths.add(fallbackProvider.getBaseDir()); // Fall back to the default provider if nothing else is available

        // Sort from biggest to lowest available storage space
        Collections.sort(availablePaths, new FreeSpaceComparator());
        // The list always holds at least the fallback, so get(0) cannot fail; Collections.sort is
        // stable, so ties keep insertion order.
        return availablePaths.get(0);
    }

    /**
     * Puts existing directories before null or missing ones, and orders existing ones by available
     * bytes, largest first: with 5 GB free in o1 and 2 GB in o2, Long.compare(2 GB, 5 GB) is
     * negative, so o1 sorts first.
     */
    public static class FreeSpaceComparator implements Comparator<Object> {

        @Override
        public int compare(final Object  o1, final Object o2) {
            final File firstFile = (File) o1;
            final File secondFile = (File) o2;
            // Starts at 1, so a null or missing first file sorts after the second.
            int compare = 1;

            if (firstFile != null && firstFile.exists()) {
                if (secondFile == null || !secondFile.exists()) {
                    compare = -1;
                } else {

                    final String path1 = firstFile.getPath();
                    final String path2 = secondFile.getPath();

                    final StatFs firstFileStat = new StatFs(path1);
                    final long size1 = firstFileStat.getAvailableBlocksLong() * firstFileStat.getBlockSizeLong();

                    final StatFs secondFileStat = new StatFs(path2);
                    final long size2 = secondFileStat.getAvailableBlocksLong() * secondFileStat.getBlockSizeLong();

                    compare = Long.compare(size2,size1);

                }
            }

            return compare;
        }
    }
}
