/*
 * Keeps an entry in its own folder when its size is positive and skips it otherwise, including
 * zero or unknown negative sizes. The rules carry no classes, so nothing is unpacked further.
 */
package app.archive.unpack;

import app.archive.unpack.ExistingFileHandling.Resolution;

public class SizePolicy extends PolicyBase {
    @Override
    public ExistingFileHandling decide(final String parentDir,
                                       final String fileName,
                                       final long size) {

        if (size > 0) {
            return new PolicyRule<Unarchiver, EntryPolicy>(parentDir, Resolution.LEAVE_UNCHANGED, null, null);
        } else {
            return new PolicyRule<Unarchiver, EntryPolicy>(parentDir, Resolution.SKIP, null, null);
        }
    }
}
