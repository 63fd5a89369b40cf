/*
 * Receives the nine map-update replies under id 278. Each starts with the handle decoded as an
 * unsigned 32-bit value, and most carry an 8-bit result.
 */
package protocol.mapupdate;

public interface MapUpdateListener {
  public static final String __INTERFACE_NAME = "iMapUpdateTest";
  public static final int __INTERFACE_ID = 278;
  public static final boolean __IS_MALE = true;
  public static final boolean __IS_FEMALE = false;
  public void AllJobsCancelled(long handle, boolean allJobsCancelled);
  public void AutoFetchConfigurationReset(long handle, short result);
  public void CleanUpDownloadLocationResponse(long handle, short result);
  public void DownloadLocationResponse(long handle, String path, short result);
  public void MapReloadEnabled(long handle, short result);
  public void RegionLeftDirty(long handle, short reloadDetected);
  public void UpdateSourceAdded(long handle, short result, short newSourceHandle);
  public void UpdateSourcesCleared(long handle, short result, short sourcesRemoved);
  /**
   * sources holds 0 to 16 entries. On the wire, result and status follow the array.
   */
  public void UpdateSourcesInfoResponse(long handle, UpdateSource[] sources, short result, short status);
}
