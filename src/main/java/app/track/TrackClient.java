/*
 * Acts as the client-side proxy for the iTrack interface. Each TrackService call encodes a request
 * into one shared XdrWriter and posts it through the inherited __postMessage. __handleMessage
 * decodes incoming messages and forwards them to the TrackListener bound by __bindPeer. Every
 * outgoing message starts with TrackListener.__INTERFACE_ID as uint16 and a one-byte function id,
 * followed by the arguments in declaration order. Optional values travel as a bool flag, followed
 * by the value only when the flag is true. Private static helpers encode and decode the arrays and
 * records, and each array is prefixed by its element count.
 */
package app.track;

import app.reflection.ChannelFailureException;
import app.reflection.InactiveInterfaceException;
import app.reflection.InterfaceHandler;
import app.reflection.InterfaceProxy;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import app.reflection.ShortDataException;
import app.reflection.UnknownFunctionException;
import app.reflection.XdrReader;
import app.reflection.XdrWriter;

import java.math.BigInteger;

/**
 * Holds one reusable writer and at most one listener, and both are instance state shared by every
 * method below.
 */
public final class TrackClient extends InterfaceProxy implements TrackService
{
	/**
	 * The framework goes to InterfaceProxy, which supplies the __postMessage each send method ends
	 * with.
	 */
	public TrackClient(ReflectionFramework rf) { super(rf); }

	/**
	 * Incoming messages are delivered to this listener. The cast throws ClassCastException if the
	 * handler is not a TrackListener, and until this runs __handleMessage rejects every message.
	 */
	@Override public final void __bindPeer(InterfaceHandler h) { listener = (TrackListener)h; }
	/**
	 * Reads a one-byte function id, decodes that function's arguments and calls the matching
	 * listener method, then returns the reader's consumed byte count. Fields carry no tags, so
	 * they must be read in exactly the order the sender wrote them, or every later field is
	 * misread.
	 */
	@Override public final int __handleMessage(XdrReader r, long expectedSize) throws InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException
	{
		// Without a bound listener nothing is read, and the InactiveInterfaceException at the end
		// is thrown instead.
		if (listener != null)
		{
			short fid = r.readUint8();
			switch (fid)
			{
				case 3:
				{
					short __arg0;
					__arg0 = r.readInt16();
					short __arg1;
					__arg1 = r.readUint8();
					Integer __arg2;
					// Optional trackId: a false flag yields null and no int follows, while a true
					// flag is followed by an int32.
					if (r.readBool()) { __arg2 = Integer.valueOf(r.readInt32()); } else { __arg2 = null; }
					listener.StartRecordingResult(__arg0, __arg1, __arg2);
					break;
				}
				case 4:
				{
					short __arg0;
					__arg0 = r.readInt16();
					short __arg1;
					__arg1 = r.readUint8();
					listener.StopRecordingResult(__arg0, __arg1);
					break;
				}
				case 5:
				{
					int __arg0;
					__arg0 = r.readInt32();
					short __arg1;
					__arg1 = r.readUint8();
					listener.StateChanged(__arg0, __arg1);
					break;
				}
				case 8:
				{
					short __arg0;
					__arg0 = r.readInt16();
					short __arg1;
					__arg1 = r.readUint8();
					Integer __arg2;
					if (r.readBool()) { __arg2 = Integer.valueOf(r.readInt32()); } else { __arg2 = null; }
					TrackPoint[] __arg3;
					// The points array arrives as a uint16 count plus that many points, and a
					// count above 4096 is rejected with MarshalException.
					__arg3 = readLocationPointArray(r);
					listener.ImportResult(__arg0, __arg1, __arg2, __arg3);
					break;
				}
				case 9:
				{
					short __arg0;
					__arg0 = r.readInt16();
					short __arg1;
					__arg1 = r.readUint8();
					TrackPoint[] __arg2;
					__arg2 = readLocationPointArray(r);
					listener.ExportResult(__arg0, __arg1, __arg2);
					break;
				}
				case 12:
				{
					short __arg0;
					__arg0 = r.readInt16();
					short __arg1;
					__arg1 = r.readUint8();
					int[] __arg2;
					__arg2 = readInt32Array(r);
					listener.Tracks(__arg0, __arg1, __arg2);
					break;
				}
				case 13:
				{
					short __arg0;
					__arg0 = r.readInt16();
					short __arg1;
					__arg1 = r.readUint8();
					TrackInfo[] __arg2;
					__arg2 = readTrackArray(r);
					listener.TrackDetails(__arg0, __arg1, __arg2);
					break;
				}
				case 15:
				{
					short __arg0;
					__arg0 = r.readInt16();
					short __arg1;
					__arg1 = r.readUint8();
					int[] __arg2;
					__arg2 = readInt32Array(r);
					listener.DeleteResult(__arg0, __arg1, __arg2);
					break;
				}
				case 17:
				{
					short __arg0;
					__arg0 = r.readInt16();
					short __arg1;
					__arg1 = r.readUint8();
					String[] __arg2;
					// Null and empty differ here: null means the flag was false, while an empty
					// array means the flag was true and a zero count followed.
					if (r.readBool()) { __arg2 = readStrings(r); } else { __arg2 = null; }
					listener.SetMetaDataResult(__arg0, __arg1, __arg2);
					break;
				}
				case 19:
				{
					short __arg0;
					__arg0 = r.readInt16();
					short __arg1;
					__arg1 = r.readUint8();
					String[] __arg2;
					if (r.readBool()) { __arg2 = readStrings(r); } else { __arg2 = null; }
					listener.RemoveMetaDataResult(__arg0, __arg1, __arg2);
					break;
				}
				case 21:
				{
					short __arg0;
					__arg0 = r.readInt16();
					short __arg1;
					__arg1 = r.readUint8();
					MetaDataEntry[] __arg2;
					if (r.readBool()) { __arg2 = readMetaEntries(r); } else { __arg2 = null; }
					listener.GetMetaDataResult(__arg0, __arg1, __arg2);
					break;
				}
				case 22:
				{
					int __arg0;
					__arg0 = r.readInt32();
					String[] __arg1;
					if (r.readBool()) { __arg1 = readStrings(r); } else { __arg1 = null; }
					listener.MetaDataChanged(__arg0, __arg1);
					break;
				}
				case 24:
				{
					short __arg0;
					__arg0 = r.readInt16();
					short __arg1;
					__arg1 = r.readUint8();
					int __arg2;
					__arg2 = r.readInt32();
					listener.TrackIdFromUuid(__arg0, __arg1, __arg2);
					break;
				}
				case 26:
				{
					short __arg0;
					__arg0 = r.readInt16();
					short __arg1;
					__arg1 = r.readUint8();
					Integer __arg2;
					if (r.readBool()) { __arg2 = Integer.valueOf(r.readInt32()); } else { __arg2 = null; }
					listener.CreateTrackAlongRouteResult(__arg0, __arg1, __arg2);
					break;
				}
				// An unknown id throws after the id byte has already been consumed, and the rest
				// of the payload is left unread.
				default: throw new UnknownFunctionException();
			}
			return r.bytesConsumed();
		}
		throw new InactiveInterfaceException("iTrack is inactive");
	}

	/**
	 * Every send restarts the shared writer at position zero, so two sends must not overlap on it.
	 * Example: StartRecording(7, 1, null) writes 162 as uint16, function id 1, 7 as int16, 1 as
	 * uint8 and a false flag with no int after it.
	 */
	@Override public final void StartRecording(short __arg0, short __arg1, Integer __arg2) throws ChannelFailureException, MarshalException
	{
		writer.resetPosition();
		writer.writeUint16(TrackListener.__INTERFACE_ID);
		writer.writeUint8(1);
		writer.writeInt16(__arg0);
		writer.writeUint8(__arg1);
		if (__arg2 == null) { writer.writeBool(false); }
		else { writer.writeBool(true); writer.writeInt32(__arg2); }
		__postMessage(writer, writer.getSize());
	}
	/**
	 * Function id 2, whose second argument goes out as a full int32 rather than a uint8.
	 */
	@Override public final void StopRecording(short __arg0, int __arg1) throws ChannelFailureException, MarshalException
	{
		writer.resetPosition();
		writer.writeUint16(TrackListener.__INTERFACE_ID);
		writer.writeUint8(2);
		writer.writeInt16(__arg0);
		writer.writeInt32(__arg1);
		__postMessage(writer, writer.getSize());
	}
	/**
	 * Function id 6 writes the request id, the point array, an optional int32 and an optional
	 * string limited to 36 by writeUtf8String. A null array, a null point or a null location
	 * throws MalformedParameterException before __postMessage, so nothing is posted.
	 */
	@Override public final void Import(short __arg0, TrackPoint[] __arg1, Integer __arg2, String __arg3) throws MalformedParameterException, ChannelFailureException, MarshalException
	{
		writer.resetPosition();
		writer.writeUint16(TrackListener.__INTERFACE_ID);
		writer.writeUint8(6);
		writer.writeInt16(__arg0);
		writeLocationPointArray(writer, __arg1);
		if (__arg2 == null) { writer.writeBool(false); }
		else { writer.writeBool(true); writer.writeInt32(__arg2); }
		if (__arg3 == null) { writer.writeBool(false); }
		else { writer.writeBool(true); writer.writeUtf8String(__arg3, 36); }
		__postMessage(writer, writer.getSize());
	}
	@Override public final void Export(short __arg0, int __arg1) throws ChannelFailureException, MarshalException
	{
		writer.resetPosition();
		writer.writeUint16(TrackListener.__INTERFACE_ID);
		writer.writeUint8(7);
		writer.writeInt16(__arg0);
		writer.writeInt32(__arg1);
		__postMessage(writer, writer.getSize());
	}
	/**
	 * Function id 10, where the optional Short is written through writeUint8 when present.
	 */
	@Override public final void GetTracks(short __arg0, Short __arg1) throws ChannelFailureException, MarshalException
	{
		writer.resetPosition();
		writer.writeUint16(TrackListener.__INTERFACE_ID);
		writer.writeUint8(10);
		writer.writeInt16(__arg0);
		if (__arg1 == null) { writer.writeBool(false); }
		else { writer.writeBool(true); writer.writeUint8(__arg1.shortValue()); }
		__postMessage(writer, writer.getSize());
	}
	/**
	 * Function id 14 sends the ids as a uint16 count followed by int32 values, and a null array
	 * throws before anything is posted.
	 */
	@Override public final void Delete(short __arg0, int[] __arg1) throws MalformedParameterException, ChannelFailureException, MarshalException
	{
		writer.resetPosition();
		writer.writeUint16(TrackListener.__INTERFACE_ID);
		writer.writeUint8(14);
		writer.writeInt16(__arg0);
		writeInt32Array(writer, __arg1);
		__postMessage(writer, writer.getSize());
	}
	/**
	 * Function id 11 uses the same id-list encoding as Delete.
	 */
	@Override public final void GetTrackDetails(short __arg0, int[] __arg1) throws MalformedParameterException, ChannelFailureException, MarshalException
	{
		writer.resetPosition();
		writer.writeUint16(TrackListener.__INTERFACE_ID);
		writer.writeUint8(11);
		writer.writeInt16(__arg0);
		writeInt32Array(writer, __arg1);
		__postMessage(writer, writer.getSize());
	}
	/**
	 * Function id 16 sends the track id as int32, then a uint8 count of at most 255 entries, each
	 * entry written as a key string and a value string.
	 */
	@Override public final void SetMetaData(short __arg0, int __arg1, MetaDataEntry[] __arg2) throws MalformedParameterException, ChannelFailureException, MarshalException
	{
		writer.resetPosition();
		writer.writeUint16(TrackListener.__INTERFACE_ID);
		writer.writeUint8(16);
		writer.writeInt16(__arg0);
		writer.writeInt32(__arg1);
		writeMetaEntries(writer, __arg2);
		__postMessage(writer, writer.getSize());
	}
	/**
	 * Function id 20, where a null key array is sent as a false flag, whereas SetMetaData rejects
	 * a null array.
	 */
	@Override public final void GetMetaData(short __arg0, int __arg1, String[] __arg2) throws MalformedParameterException, ChannelFailureException, MarshalException
	{
		writer.resetPosition();
		writer.writeUint16(TrackListener.__INTERFACE_ID);
		writer.writeUint8(20);
		writer.writeInt16(__arg0);
		writer.writeInt32(__arg1);
		if (__arg2 == null) { writer.writeBool(false); }
		else { writer.writeBool(true); writeStringArray(writer, __arg2); }
		__postMessage(writer, writer.getSize());
	}
	/**
	 * Function id 18, where a null key array is likewise sent as a false flag.
	 */
	@Override public final void RemoveMetaData(short __arg0, int __arg1, String[] __arg2) throws MalformedParameterException, ChannelFailureException, MarshalException
	{
		writer.resetPosition();
		writer.writeUint16(TrackListener.__INTERFACE_ID);
		writer.writeUint8(18);
		writer.writeInt16(__arg0);
		writer.writeInt32(__arg1);
		if (__arg2 == null) { writer.writeBool(false); }
		else { writer.writeBool(true); writeStringArray(writer, __arg2); }
		__postMessage(writer, writer.getSize());
	}
	/**
	 * Function id 23, where the string is required and limited to 36, with no presence flag.
	 */
	@Override public final void GetTrackIdFromUuid(short __arg0, String __arg1) throws ChannelFailureException, MarshalException
	{
		writer.resetPosition();
		writer.writeUint16(TrackListener.__INTERFACE_ID);
		writer.writeUint8(23);
		writer.writeInt16(__arg0);
		writer.writeUtf8String(__arg1, 36);
		__postMessage(writer, writer.getSize());
	}
	/**
	 * Function id 27, where the two long arguments are written as uint32 and the last argument as
	 * uint8.
	 */
	@Override public final void CreateTrackAlongRoute(short __arg0, long __arg1, long __arg2, int __arg3, int __arg4, short __arg5) throws ChannelFailureException, MarshalException
	{
		writer.resetPosition();
		writer.writeUint16(TrackListener.__INTERFACE_ID);
		writer.writeUint8(27);
		writer.writeInt16(__arg0);
		writer.writeUint32(__arg1);
		writer.writeUint32(__arg2);
		writer.writeInt32(__arg3);
		writer.writeInt32(__arg4);
		writer.writeUint8(__arg5);
		__postMessage(writer, writer.getSize());
	}

	/**
	 * Writes a uint8 count followed by each string limited to 65535. A null array or one with more
	 * than 255 entries is rejected before its count is written.
	 */
	private static void writeStringArray(XdrWriter w, final String[] arg) throws MarshalException, MalformedParameterException
	{
		if (arg == null) { throw new MalformedParameterException(); }
		if (arg.length > 255) { throw new MalformedParameterException(); }
		w.writeUint8(arg.length);
		for (int iter0 = 0; iter0 < arg.length; iter0++)
		{
			w.writeUtf8String(arg[iter0], 65535);
		}
	}
	/**
	 * Inverse of writeStringArray: reads a uint8 count, then that many strings.
	 */
	private static String[] readStrings(XdrReader r) throws MarshalException, ShortDataException
	{
		short len = r.readUint8();
		if (len > 255) { throw new MarshalException(); }
		String[] ret = new String[len];
		for (int iter0 = 0; iter0 < len; iter0++)
		{
			String s;
			s = r.readUtf8String(65535);
			ret[iter0] = s;
		}
		return ret;
	}
	/**
	 * Writes the key then the value, each limited to 65535, and readMetaData reads them back in
	 * the same order.
	 */
	private static void writeMetaData(XdrWriter w, final MetaDataEntry arg) throws MarshalException, MalformedParameterException
	{
		if (arg == null) { throw new MalformedParameterException(); }
		w.writeUtf8String(arg.key, 65535);
		w.writeUtf8String(arg.value, 65535);
	}
	private static MetaDataEntry readMetaData(XdrReader r) throws MarshalException, ShortDataException
	{
		String key;
		key = r.readUtf8String(65535);
		String value;
		value = r.readUtf8String(65535);
		return new MetaDataEntry(key, value);
	}
	/**
	 * Writes a uint8 count of at most 255, then each entry. A null entry throws in writeMetaData
	 * mid-array, after earlier entries are already in the writer.
	 */
	private static void writeMetaEntries(XdrWriter w, final MetaDataEntry[] arg) throws MarshalException, MalformedParameterException
	{
		if (arg == null) { throw new MalformedParameterException(); }
		if (arg.length > 255) { throw new MalformedParameterException(); }
		w.writeUint8(arg.length);
		for (int iter0 = 0; iter0 < arg.length; iter0++)
		{
			writeMetaData(w, arg[iter0]);
		}
	}
	private static MetaDataEntry[] readMetaEntries(XdrReader r) throws MarshalException, ShortDataException
	{
		short len = r.readUint8();
		if (len > 255) { throw new MarshalException(); }
		MetaDataEntry[] ret = new MetaDataEntry[len];
		for (int iter0 = 0; iter0 < len; iter0++)
		{
			MetaDataEntry e;
			e = readMetaData(r);
			ret[iter0] = e;
		}
		return ret;
	}
	/**
	 * Writes a uint16 count of at most 65535 followed by raw int32 values, so an empty array
	 * writes only the zero count.
	 */
	private static void writeInt32Array(XdrWriter w, final int[] arg) throws MarshalException, MalformedParameterException
	{
		if (arg == null) { throw new MalformedParameterException(); }
		if (arg.length > 65535) { throw new MalformedParameterException(); }
		w.writeUint16(arg.length);
		for (int iter0 = 0; iter0 < arg.length; iter0++)
		{
			w.writeInt32(arg[iter0]);
		}
	}
	private static int[] readInt32Array(XdrReader r) throws MarshalException, ShortDataException
	{
		int len = r.readUint16();
		if (len > 65535) { throw new MarshalException(); }
		int[] ret = new int[len];
		for (int iter0 = 0; iter0 < len; iter0++)
		{
			int i;
			i = r.readInt32();
			ret[iter0] = i;
		}
		return ret;
	}
	/**
	 * Reads latitude then longitude, each as an int32, with no flag, so a location is always
	 * present wherever this is called.
	 */
	private static Coordinate2 readLocation(XdrReader r) throws ShortDataException
	{
		int latitude;
		latitude = r.readInt32();
		int longitude;
		longitude = r.readInt32();
		return new Coordinate2(latitude, longitude);
	}
	/**
	 * Writes the location's microdegree latitude and longitude, then an optional int32 altitude
	 * and an optional uint64 time. Example: altitude 120 with no time encodes as two ints, true,
	 * 120, then false.
	 */
	private static void writeLocationPoint(XdrWriter w, final TrackPoint arg) throws MarshalException, MalformedParameterException
	{
		if (arg == null) { throw new MalformedParameterException(); }
		Coordinate2 location = arg.location;
		if (location == null) { throw new MalformedParameterException(); }
		w.writeInt32(location.latitudeMicroDegrees);
		w.writeInt32(location.longitudeMicroDegrees);
		if (arg.altitude == null) { w.writeBool(false); }
		else { w.writeBool(true); w.writeInt32(arg.altitude); }
		if (arg.time == null) { w.writeBool(false); }
		else { w.writeBool(true); w.writeUint64(arg.time); }
	}
	/**
	 * Inverse of writeLocationPoint; time comes back as BigInteger because a uint64 can exceed
	 * long's range.
	 */
	private static TrackPoint readLocationPoint(XdrReader r) throws ShortDataException
	{
		Coordinate2 location;
		location = readLocation(r);
		Integer altitude;
		if (r.readBool()) { altitude = Integer.valueOf(r.readInt32()); } else { altitude = null; }
		BigInteger time;
		if (r.readBool()) { time = r.readUint64(); } else { time = null; }
		return new TrackPoint(location, altitude, time);
	}
	/**
	 * The 4096-point cap is checked here and again in readLocationPointArray, so both directions
	 * agree on the limit.
	 */
	private static void writeLocationPointArray(XdrWriter w, final TrackPoint[] arg) throws MarshalException, MalformedParameterException
	{
		if (arg == null) { throw new MalformedParameterException(); }
		if (arg.length > 4096) { throw new MalformedParameterException(); }
		w.writeUint16(arg.length);
		for (int iter0 = 0; iter0 < arg.length; iter0++)
		{
			writeLocationPoint(w, arg[iter0]);
		}
	}
	private static TrackPoint[] readLocationPointArray(XdrReader r) throws MarshalException, ShortDataException
	{
		int len = r.readUint16();
		if (len > 4096) { throw new MarshalException(); }
		TrackPoint[] ret = new TrackPoint[len];
		for (int iter0 = 0; iter0 < len; iter0++)
		{
			TrackPoint p;
			p = readLocationPoint(r);
			ret[iter0] = p;
		}
		return ret;
	}
	/**
	 * Reads id, a uuid limited to 36, a uint8 type, min and max locations, optional start and end
	 * times, two extent corners folded into one BoundingBox, samples, a uint8 group size and an
	 * optional uint8 altitude type.
	 */
	private static TrackInfo readTrack(XdrReader r) throws MarshalException, ShortDataException
	{
		int id;
		id = r.readInt32();
		String uuid;
		uuid = r.readUtf8String(36);
		short type;
		type = r.readUint8();
		Coordinate2 min;
		min = readLocation(r);
		Coordinate2 max;
		max = readLocation(r);
		BigInteger start;
		if (r.readBool()) { start = r.readUint64(); } else { start = null; }
		BigInteger end;
		if (r.readBool()) { end = r.readUint64(); } else { end = null; }
		Coordinate2 extentMin;
		extentMin = readLocation(r);
		Coordinate2 extentMax;
		extentMax = readLocation(r);
		BoundingBox extent = new BoundingBox(extentMin, extentMax);
		int samples;
		samples = r.readInt32();
		short groupSize;
		groupSize = r.readUint8();
		Short altitudeType;
		if (r.readBool()) { altitudeType = Short.valueOf(r.readUint8()); } else { altitudeType = null; }
		return new TrackInfo(id, uuid, type, min, max, start, end, extent, samples, groupSize, altitudeType);
	}
	/**
	 * Reads a uint16 count of TrackInfo records, then decodes each one through readTrack.
	 */
	private static TrackInfo[] readTrackArray(XdrReader r) throws MarshalException, ShortDataException
	{
		int len = r.readUint16();
		if (len > 65535) { throw new MarshalException(); }
		TrackInfo[] ret = new TrackInfo[len];
		for (int iter0 = 0; iter0 < len; iter0++)
		{
			TrackInfo e;
			e = readTrack(r);
			ret[iter0] = e;
		}
		return ret;
	}

	/**
	 * This single buffer serves every send method, and resetPosition at the start of each send
	 * keeps messages from piling up.
	 */
	private XdrWriter writer = new XdrWriter();
	/**
	 * Stays null until __bindPeer sets it, and __handleMessage checks it to reject messages while
	 * no listener is bound.
	 */
	private TrackListener listener = null;
}
