/*
 * Declares four resolution constants nested in an otherwise empty interface.
 */
package app.archive.unpack;

public interface ExistingFileHandling {
  enum Resolution {
    LEAVE_UNCHANGED,
    LEAVE_DIFFERENT_PATH,
    SKIP,
    UNPACK
  }
}
