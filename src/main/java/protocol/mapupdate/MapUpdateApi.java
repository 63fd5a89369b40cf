/*
 * Declares the nine outbound map-update requests under interface id 278. Every one takes a handle
 * first, and only AddUpdateSource, EnableMapReload and MockInstallJobLeftRegionDirty carry a
 * further argument.
 */
package protocol.mapupdate;

import app.reflection.ChannelFailureException;
import app.reflection.MarshalException;

public interface MapUpdateApi {
  public static final String __INTERFACE_NAME = "iMapUpdateTest";
  public static final int __INTERFACE_ID = 278;
  public static final boolean __IS_MALE = false;
  public static final boolean __IS_FEMALE = true;
  /**
   * The uri is written with a limit of 4096, the same limit used when update sources are read
   * back.
   */
  public void AddUpdateSource(long handle, String uri) throws ChannelFailureException, MarshalException;
  public void CancelAllJobs(long handle) throws ChannelFailureException, MarshalException;
  public void CleanUpDownloadLocation(long handle) throws ChannelFailureException, MarshalException;
  public void ClearUpdateSources(long handle) throws ChannelFailureException, MarshalException;
  public void EnableMapReload(long handle, boolean enable) throws ChannelFailureException, MarshalException;
  /**
   * reloadDetected goes out as a signed 32-bit value.
   */
  public void MockInstallJobLeftRegionDirty(long handle, int reloadDetected) throws ChannelFailureException, MarshalException;
  public void RequestDownloadLocation(long handle) throws ChannelFailureException, MarshalException;
  public void RequestUpdateSourcesInfo(long handle) throws ChannelFailureException, MarshalException;
  public void ResetAutoFetchConfiguration(long handle) throws ChannelFailureException, MarshalException;
}
