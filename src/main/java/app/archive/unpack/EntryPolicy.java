/*
 * Decides, per archive entry, how an unarchiver should handle it.
 */
package app.archive.unpack;

public interface EntryPolicy {
    ExistingFileHandling decide(String parentDir, String fileName, long size);
}
