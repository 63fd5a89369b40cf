/*
 * Unpacks non-empty ".tar.gz" entries with a TarGzUnarchiver under SizePolicy and skips every
 * other entry. An empty entry is skipped before its name is checked, so an empty ".tar.gz" file is
 * never unpacked.
 */
package app.archive.unpack;

import app.archive.unpack.ExistingFileHandling.Resolution;

public class TarGzPolicy extends PolicyBase {
    @Override
    public ExistingFileHandling decide(final String parentDir,
                                       final String fileName,
                                       final long size) {

        if (size == 0) {
            return new PolicyRule<ZipUnarchiver, SizePolicy>(parentDir, Resolution.SKIP, ZipUnarchiver.class, SizePolicy.class);
        }

        if (fileName.endsWith(".tar.gz")) {
            return new PolicyRule<TarGzUnarchiver, SizePolicy>(parentDir, Resolution.UNPACK, TarGzUnarchiver.class, SizePolicy.class);
        }

        return new PolicyRule<ZipUnarchiver, SizePolicy>(parentDir, Resolution.SKIP, ZipUnarchiver.class, SizePolicy.class);
    }
}
