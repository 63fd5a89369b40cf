/*
 * Sends query requests over the channel and decodes the query results that come back, passing them
 * to a bound listener. Each outgoing method resets the one shared XdrWriter and writes a header:
 * interface id 139, then a function id (1 for Query, 3 for CloseQuery, 4 for QuerySet). It then
 * appends its arguments in a fixed order and posts the bytes. Incoming messages go through
 * __handleMessage, which works only after __bindPeer has set a listener. It reads a function id
 * and builds results from the bottom up: readAttribute decodes one tagged value, readAttributes a
 * row, readAttributeRows a table and readAttributeTables a set of tables.
 */
package app.zalrivia;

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
import d.a.h.road.RoadAffix;
import d.a.h.road.RoadInfo;
import d.a.h.road.PrilaRiaInfo;

public final class ZalriViaInfoProxy extends InterfaceProxy implements
		ZalriViaInfoService {
	/** Peer receiving the callbacks; null while the interface is inactive. */
	private ZalriViaInfoListener listener = null;
	/** Internal buffer for marshalling. */
	private XdrWriter buffer = new XdrWriter();

	/**
	 * Instantiates a new proxy.
	 * 
	 * @param framework
	 *            the reflection framework
	 */
	public ZalriViaInfoProxy(ReflectionFramework framework) {
		super(framework);
	}

	/**
	 * Decodes one road record in wire order: a reference limited to 16, a number, a count-prefixed
	 * list of up to 4 affixes, then a description limited to 512. These limits are the bounds
	 * passed to readUtf8String.
	 */
	static private RoadInfo readPrilaRiaItem(XdrReader buffer)
			throws MarshalException, ShortDataException {
		String aRef = buffer.readUtf8String(16);
		short aNumber = buffer.readInt16();

		short aAffixesLen = buffer.readUint8();

		// A count above 4 is rejected before allocation, so an out-of-range count never sizes the
		// array.
		if (aAffixesLen > 4)
			throw new MarshalException();

		RoadAffix[] aAffixes = new RoadAffix[aAffixesLen];
		for (int _i = 0; _i < aAffixesLen; _i++) {
			// Each affix is its number followed by its description. Reading them in the other
			// order would shift every later field of the message.
			short RoadAffixNumber = buffer.readInt16();

			String RoadAffixDescription = buffer.readUtf8String(16);

			aAffixes[_i] = new RoadAffix(RoadAffixNumber, RoadAffixDescription);
		}

		String aDescription = buffer.readUtf8String(512);

		return new RoadInfo(aRef, aNumber, aAffixes, aDescription);
	}

	/**
	 * Decodes road-shield data: country and region strings each limited to 3, then a uint8 count
	 * of up to 16 road records, each read by readPrilaRiaItem.
	 */
	static private PrilaRiaInfo readPrilaRia(XdrReader buffer)
			throws MarshalException, ShortDataException {
		String aCountry = buffer.readUtf8String(3);

		String aRegion = buffer.readUtf8String(3);

		short aRoadsLen = buffer.readUint8();

		if (aRoadsLen > 16)
			throw new MarshalException();

		RoadInfo[] aRoads = new RoadInfo[aRoadsLen];
		for (int _i = 0; _i < aRoadsLen; _i++) {
			RoadInfo RoadInfo = readPrilaRiaItem(buffer);

			aRoads[_i] = RoadInfo;
		}

		return new PrilaRiaInfo(aCountry, aRegion, aRoads);
	}

	/**
	 * Reads a one-byte tag and then only the payload that tag selects, so the reader's position
	 * stays aligned with the next value. For example, tag 11 reads two int32 values, x then y,
	 * into a Coordinate2, while tag 1 reads nothing after the tag.
	 */
	static private ZalriViaInfoAttribute readAttribute(XdrReader buffer)
			throws MarshalException, ShortDataException {
		short aType = buffer.readUint8();

		ZalriViaInfoAttribute aReturnVal = null;

		switch (aType) {
		case 1:
			// nil.
			aReturnVal = ZalriViaInfoAttribute
					.EiZalriViaInfoAttributeTypeNil();
			break;
		case 2:
			// string.
			String string = buffer.readUtf8String(65535);

			aReturnVal = ZalriViaInfoAttribute
					.EiZalriViaInfoAttributeTypeString(string);

			break;
		case 3:
			// routehandle.
			long routehandle = buffer.readUint32();

			aReturnVal = ZalriViaInfoAttribute
					.EiZalriViaInfoAttributeTypeRouteHandle(routehandle);

			break;
		case 4:
			// int32.
			int int32 = buffer.readInt32();

			aReturnVal = ZalriViaInfoAttribute
					.EiZalriViaInfoAttributeTypeInt32(int32);

			break;
		case 5:
			// unsignedint32.
			long unsignedint32 = buffer.readUint32();

			aReturnVal = ZalriViaInfoAttribute
					.EiZalriViaInfoAttributeTypeUnsignedInt32(unsignedint32);

			break;
		case 6:
			// hyper.
			long hyper = buffer.readInt64();

			aReturnVal = ZalriViaInfoAttribute
					.EiZalriViaInfoAttributeTypeHyper(hyper);

			break;
		// Array tags 7, 8 and 9 share one shape: a uint8 count followed by that many items. A
		// count of 3 under tag 7 reads three int32 values.
		case 7:
			// arrayint32.
			short arrayint32Len = buffer.readUint8();

			if (arrayint32Len > 255)
				throw new MarshalException();

			int[] arrayint32 = new int[arrayint32Len];
			for (int _i = 0; _i < arrayint32Len; _i++) {
				int item = buffer.readInt32();

				arrayint32[_i] = item;
			}

			aReturnVal = ZalriViaInfoAttribute
					.EiZalriViaInfoAttributeTypeArrayInt32(arrayint32);

			break;
		case 8:
			// arrayunsignedint32.
			short arrayunsignedint32Len = buffer.readUint8();

			if (arrayunsignedint32Len > 255)
				throw new MarshalException();

			long[] arrayunsignedint32 = new long[arrayunsignedint32Len];
			for (int _i = 0; _i < arrayunsignedint32Len; _i++) {
				long item = buffer.readUint32();

				arrayunsignedint32[_i] = item;
			}

			aReturnVal = ZalriViaInfoAttribute
					.EiZalriViaInfoAttributeTypeArrayUnsignedInt32(arrayunsignedint32);

			break;
		case 9:
			// arrayhyper.
			short arrayhyperLen = buffer.readUint8();

			if (arrayhyperLen > 255)
				throw new MarshalException();

			long[] arrayhyper = new long[arrayhyperLen];
			for (int _i = 0; _i < arrayhyperLen; _i++) {
				long item = buffer.readInt64();

				arrayhyper[_i] = item;
			}

			aReturnVal = ZalriViaInfoAttribute
					.EiZalriViaInfoAttributeTypeArrayHyper(arrayhyper);

			break;
		case 10:
			// boolean.
			boolean bool = buffer.readBool();

			aReturnVal = ZalriViaInfoAttribute
					.EiZalriViaInfoAttributeTypeBoolean(bool);

			break;
		case 11:
			// coordinate-pair.
			int x = buffer.readInt32();

			int y = buffer.readInt32();

			aReturnVal = ZalriViaInfoAttribute
					.EiZalriViaInfoAttributeTypeCoordinatePair(new Coordinate2(
							x, y));

			break;
		// Tag 12 has no case, so like any unlisted tag it leaves the result null.
		case 13:
			// road-shield-info.
			PrilaRiaInfo PrilaRiaInfo = readPrilaRia(buffer);

			aReturnVal = ZalriViaInfoAttribute
					.EiZalriViaInfoAttributeTypePrilaRiaInformation(PrilaRiaInfo);

			break;
		}

		// An unrecognised tag ends decoding with MarshalException, because its payload length is
		// unknown and nothing after it could be read in step.
		if (aReturnVal == null)
			throw new MarshalException();

		return aReturnVal;
	}

	/**
	 * One row: a uint8 count of attributes, each decoded by readAttribute in order.
	 */
	static private ZalriViaInfoAttribute[] readAttributes(
			XdrReader buffer) throws MarshalException, ShortDataException {
		short aDataLen = buffer.readUint8();

		if (aDataLen > 255)
			throw new MarshalException();

		ZalriViaInfoAttribute[] aData = new ZalriViaInfoAttribute[aDataLen];
		for (int _i = 0; _i < aDataLen; _i++) {
			ZalriViaInfoAttribute ZalriViaInfoAttribute = readAttribute(buffer);

			aData[_i] = ZalriViaInfoAttribute;
		}

		return aData;
	}

	/**
	 * One table: a uint8 count of rows, each read by readAttributes. A single Result message
	 * carries one table.
	 */
	static private ZalriViaInfoAttribute[][] readAttributeRows(
			XdrReader buffer) throws MarshalException, ShortDataException {
		short aRowsLen = buffer.readUint8();

		if (aRowsLen > 255)
			throw new MarshalException();

		ZalriViaInfoAttribute[][] aRows = new ZalriViaInfoAttribute[aRowsLen][];
		for (int _i = 0; _i < aRowsLen; _i++) {
			ZalriViaInfoAttribute[] item = readAttributes(buffer);

			aRows[_i] = item;
		}

		return aRows;
	}

	/**
	 * A result set of up to 31 tables, the same bound QuerySet applies to the number of queries it
	 * sends.
	 */
	static private ZalriViaInfoAttribute[][][] readAttributeTables(
			XdrReader buffer) throws MarshalException, ShortDataException {
		short aTablesLen = buffer.readUint8();

		if (aTablesLen > 31)
			throw new MarshalException();

		ZalriViaInfoAttribute[][][] aTables = new ZalriViaInfoAttribute[aTablesLen][][];
		for (int _i = 0; _i < aTablesLen; _i++) {
			ZalriViaInfoAttribute[][] item = readAttributeRows(buffer);

			aTables[_i] = item;
		}

		return aTables;
	}

	/**
	 * Stops a query.
	 * 
	 * @param aQueryHandle
	 *            the unique query handle
	 * 
	 * 
	 * @throws ChannelFailureException
	 *             the channel failure exception
	 * @throws MarshalException
	 *             the marshal exception
	 */
	@Override
	public final void CloseQuery(int aQueryHandle)
			throws ChannelFailureException, MarshalException {
		// The writer is shared by every outgoing call, so its position is reset first; otherwise
		// the previous message's bytes would precede this one.
		buffer.resetPosition();

		// header.
		buffer.writeUint16(139);
		// Function id 3 follows the interface id, and the only payload is the query handle.
		buffer.writeUint8(3);

		// int32.
		buffer.writeInt32(aQueryHandle);
		XdrWriter outMsg = buffer;
		__postMessage(outMsg, buffer.getSize());
	}

	/**
	 * Poses a query for driving context information.
	 * 
	 * @param aQueryHandle
	 *            the unique query handle
	 * @param aTable
	 *            the table on which to pose the query
	 * @param aSelect
	 *            the columns to select
	 * @param aWhere
	 *            optional row filter, or null
	 * @param aOrderBy
	 *            optional ordering, or null
	 * @param aMaxResults
	 *            the maximum number of results from the query
	 * @param aPolled
	 *            whether the results can be polled
	 * @param aNotificationTimeout
	 *            optional notification timeout, or null
	 * 
	 * 
	 * @throws ChannelFailureException
	 *             the channel failure exception
	 * @throws MarshalException
	 *             the marshal exception
	 */
	@Override
	public final void Query(int aQueryHandle, short aTable, String aSelect,
			String aWhere, String aOrderBy, short aMaxResults,
			boolean aPolled, Long aNotificationTimeout)
			throws ChannelFailureException, MarshalException {
		buffer.resetPosition();

		// header.
		buffer.writeUint16(139);
		// Function id 1; the arguments follow in parameter order.
		buffer.writeUint8(1);

		// int32.
		buffer.writeInt32(aQueryHandle);

		// uint8.
		buffer.writeUint8(aTable);

		// utf8str.
		buffer.writeUtf8String(aSelect, 16383);

		// utf8str-opt.
		if (aWhere == null)
			buffer.writeBool(false);
		else {
			// An optional string is written as a bool presence flag, followed by the string only
			// when present. A null aWhere writes just the false flag.
			buffer.writeBool(true);

			// utf8str-opt.
			buffer.writeUtf8String(aWhere, 16383);
		}

		// utf8str-opt.
		if (aOrderBy == null)
			buffer.writeBool(false);
		else {
			buffer.writeBool(true);

			// utf8str-opt.
			buffer.writeUtf8String(aOrderBy, 16383);
		}

		// uint8.
		buffer.writeUint8(aMaxResults);

		// bool.
		buffer.writeBool(aPolled);

		// uint32-opt.
		if (aNotificationTimeout == null)
			buffer.writeBool(false);
		else {
			// The timeout goes out as a uint32 after its true flag, with the Long unboxed here.
			buffer.writeBool(true);

			// uint32.
			buffer.writeUint32(aNotificationTimeout);
		}
		XdrWriter outMsg = buffer;
		// __postMessage gets the writer and its current size, which covers only what was written
		// since the reset.
		__postMessage(outMsg, buffer.getSize());
	}

	/**
	 * Poses a set of queries for driving context information.
	 * 
	 * @param aQueryHandle
	 *            the unique query handle
	 * @param aQueries
	 *            Array of queries to pose.
	 * @param aPolled
	 *            whether the results can be polled
	 * @param aNotificationTimeout
	 *            optional notification timeout, or null
	 * 
	 * 
	 * @throws MalformedParameterException
	 *             the malformed parameter exception
	 * @throws ChannelFailureException
	 *             the channel failure exception
	 * @throws MarshalException
	 *             the marshal exception
	 */
	@Override
	public final void QuerySet(int aQueryHandle, DataQuery[] aQueries,
			boolean aPolled, Long aNotificationTimeout)
			throws MalformedParameterException, ChannelFailureException,
			MarshalException {
		buffer.resetPosition();

		// header.
		buffer.writeUint16(139);
		buffer.writeUint8(4);

		// int32.
		buffer.writeInt32(aQueryHandle);

		// array.
		XdrWriter aQueriesData = buffer;
		{
			if (aQueries == null)
				throw new MalformedParameterException();

			// A null array, a null element or more than 31 queries throws before anything is
			// posted. The header is already in the buffer, but the next call's reset discards it.
			if (aQueries.length > 31)
				throw new MalformedParameterException();

			aQueriesData.writeUint8(aQueries.length);
			// Each query repeats Query's per-query fields without a handle, polled flag or
			// timeout, which are written once after the array. Example: two queries, the first
			// with no where clause, give count 2; then the first's table, select, false and its
			// orderBy part; then the second query.
			for (int _i = 0; _i < aQueries.length; _i++) {
				// struct.
				DataQuery aQueriesElement = aQueries[_i];

				if (aQueriesElement == null)
					throw new MalformedParameterException();
				{
					// uint8.
					aQueriesData.writeUint8(aQueriesElement.aTable);

					// utf8str.
					aQueriesData.writeUtf8String(aQueriesElement.aSelect, 16383);

					// utf8str-opt.
					if (aQueriesElement.aWhere == null)
						aQueriesData.writeBool(false);
					else {
						aQueriesData.writeBool(true);

						// utf8str-opt.
						aQueriesData.writeUtf8String(aQueriesElement.aWhere, 16383);
					}

					// utf8str-opt.
					if (aQueriesElement.aOrderBy == null)
						aQueriesData.writeBool(false);
					else {
						aQueriesData.writeBool(true);

						// utf8str-opt.
						aQueriesData.writeUtf8String(aQueriesElement.aOrderBy, 16383);
					}

					// uint8.
					aQueriesData.writeUint8(aQueriesElement.aMaxResults);
				}
			}
		}

		// bool.
		buffer.writeBool(aPolled);

		// uint32-opt.
		if (aNotificationTimeout == null)
			buffer.writeBool(false);
		else {
			buffer.writeBool(true);

			// uint32.
			buffer.writeUint32(aNotificationTimeout);
		}
		XdrWriter outMsg = buffer;
		__postMessage(outMsg, buffer.getSize());
	}

	@Override
	public final void __bindPeer(InterfaceHandler aHandler) {
		// Binding a handler enables inbound handling. The cast throws ClassCastException if the
		// handler is not a ZalriViaInfoListener.
		listener = (ZalriViaInfoListener) aHandler;
	}

	@Override
	public final int __handleMessage(XdrReader buffer, long __clientId)
			throws MalformedParameterException, InactiveInterfaceException,
			MarshalException, ShortDataException, UnknownFunctionException {
		// Messages that arrive before __bindPeer are refused without decoding anything.
		if (listener == null)
			throw new InactiveInterfaceException(
					"iZalriViaInfo is inactive");

		// uint8.
		short functionId = buffer.readUint8();

		switch (functionId) {
		// Function 6 carries one query's result: the handle, an error code, then a single table.
		case 6: {
			// int32.
			int aQueryHandle = buffer.readInt32();

			// uint8.
			short aError = buffer.readUint8();

			// array.
			ZalriViaInfoAttribute[][] aData = readAttributeRows(buffer);

			listener.Result(aQueryHandle, aError, aData);

			break;
		}

		// Function 7 carries a QuerySet's results as a list of tables after the handle and error
		// code.
		case 7: {
			// int32.
			int aQueryHandle = buffer.readInt32();

			// uint8.
			short aError = buffer.readUint8();

			// array.
			ZalriViaInfoAttribute[][][] aResultSet = readAttributeTables(buffer);

			listener.ResultSet(aQueryHandle, aError, aResultSet);

			break;
		}

		default:
			// Any other function id is rejected without reading past the id.
			throw new UnknownFunctionException();
		}

		// Returns the number of bytes the reader reports as consumed for this message.
		return buffer.bytesConsumed();
	}
}
