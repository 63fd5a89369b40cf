/*
 * Requests of the iTrack interface, which has id 162: importing, recording, listing, exporting and
 * deleting tracks, managing their metadata, and building a track along a route. Every method takes
 * a short requestId first and returns void. Each method with an array parameter also declares
 * MalformedParameterException; the others declare only ChannelFailureException and
 * MarshalException.
 */
package app.track;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

public interface TrackService {
	public static final String __INTERFACE_NAME = "iTrack";
	public static final boolean __IS_MALE = false;
	public static final boolean __IS_FEMALE = true;
	public static final int __INTERFACE_ID = 162;

	/**
	 * sampleInterval is a boxed Integer and may be null, as may the altitude of each TrackPoint.
	 */
	void Import(short requestId, TrackPoint[] points, Integer sampleInterval, String name) throws MalformedParameterException, ChannelFailureException, MarshalException;

	void StartRecording(short requestId, short quality, Integer sampleInterval) throws ChannelFailureException, MarshalException;

	void StopRecording(short requestId, int trackId) throws ChannelFailureException, MarshalException;

	/**
	 * limit is a boxed Short, so null is an allowed argument here.
	 */
	void GetTracks(short requestId, Short limit) throws ChannelFailureException, MarshalException;

	void GetTrackDetails(short requestId, int[] trackIds) throws MalformedParameterException, ChannelFailureException, MarshalException;

	void GetTrackIdFromUuid(short requestId, String uuid) throws ChannelFailureException, MarshalException;

	void Export(short requestId, int trackId) throws ChannelFailureException, MarshalException;

	void Delete(short requestId, int[] ids) throws MalformedParameterException, ChannelFailureException, MarshalException;

	/**
	 * Entries are MetaDataEntry key/value pairs, while GetMetaData and RemoveMetaData below take
	 * only the keys.
	 */
	void SetMetaData(short requestId, int id, MetaDataEntry[] metaDataEntries) throws MalformedParameterException, ChannelFailureException, MarshalException;

	void GetMetaData(short requestId, int id, String[] keys) throws MalformedParameterException, ChannelFailureException, MarshalException;

	void RemoveMetaData(short requestId, int id, String[] keys) throws MalformedParameterException, ChannelFailureException, MarshalException;

	void CreateTrackAlongRoute(short requestId, long startRouteId, long stopRouteId, int maximumSimplificationError, int sampleDistanceInMeters, short trackType) throws ChannelFailureException, MarshalException;
}
