/*
 * Receives decoded iTrack messages from TrackClient.__handleMessage, with one callback per
 * incoming function id, and holds the constants that TrackClient writes or checks.
 */
package app.track;

public interface TrackListener
{
	public void StartRecordingResult(short requestId, short status, Integer trackId);
	public void StopRecordingResult(short requestId, short status);
	public void StateChanged(int status, short currentSegment);
	public void ImportResult(short requestId, short status, Integer trackId, TrackPoint[] points);
	public void ExportResult(short requestId, short status, TrackPoint[] points);
	public void Tracks(short requestId, short status, int[] tracks);
	public void DeleteResult(short requestId, short status, int[] successIds);
	public void TrackDetails(short requestId, short status, TrackInfo[] details);
	public void SetMetaDataResult(short requestId, short status, String[] failedKeys);
	public void GetMetaDataResult(short requestId, short status, MetaDataEntry[] data);
	public void RemoveMetaDataResult(short requestId, short status, String[] failedKeys);
	public void TrackIdFromUuid(short requestId, short status, int trackId);
	public void CreateTrackAlongRouteResult(short requestId, short status, Integer trackId);
	/**
	 * Unlike the result callbacks, this callback and StateChanged carry no request id or status.
	 */
	public void MetaDataChanged(int trackId, String[] keys);
	
	/**
	 * TrackClient writes this value as uint16 at the head of every outgoing message.
	 */
	public static final int __INTERFACE_ID = 162;
	public static final String __INTERFACE_NAME = "iTrack";

	public static final boolean __IS_MALE = true;
	public static final boolean __IS_FEMALE = false;

}
