/*
 * Encodes iRoute requests into one reused XDR buffer and posts them through the inherited
 * __postMessage, and decodes incoming iRoute messages into calls on a bound IRouteListener. Each
 * request method resets the buffer, then writes the interface id 74, a one-byte function number
 * and its arguments in a fixed order, and posts the written size. __bindPeer must run before
 * messages arrive, or __handleMessage throws InactiveInterfaceException. Decoding reads a function
 * byte, then reads fields in wire order using the static read helpers, where each optional value
 * is preceded by a boolean presence flag.
 */
package app.route.proxy;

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
import app.route.criterion.CoordinatePair;
import app.route.criterion.CriterionEntry;
import app.route.criterion.RoutePlanningCriterion;

/**
 * A local stub object to make remote object calls on the iRoute interface.
 */
public final class IRouteStub extends InterfaceProxy implements Route2 {

    /**
     * Set only by __bindPeer; while it is null, every incoming message is rejected as inactive.
     */
    private IRouteListener listener = null; ///< Listener for incoming messages
    /**
     * Shared by all request methods; each one resets the position first, so a message never
     * carries bytes from the previous one.
     */
    private XdrWriter outBuffer = new XdrWriter(); ///< XDR serializer
    
    /**
     * Constructor.
     * @param framework The reflection framework.
     */
    public IRouteStub(ReflectionFramework framework) {
        super(framework);
    }

    /**
     * Reads a route summary record: six uint32 values, a one-byte count followed by that many
     * uint32 values, a criteria list, then two single bytes. The fields must stay in this order
     * because the reader is consumed sequentially.
     */
    private static RouteSummary readRouteRecord(XdrReader reader) throws MarshalException, ShortDataException {
        long arg0 = reader.readUint32();
        long arg1 = reader.readUint32();
        long arg2 = reader.readUint32();
        long arg3 = reader.readUint32();
        long arg4 = reader.readUint32();
        long arg5 = reader.readUint32();
        short arg6Len = reader.readUint8();
        if(arg6Len > 0xFF) throw new MarshalException();
        long[] arg6 = new long[arg6Len];
        for(int i$ = 0; i$ < arg6Len; i$++) {
            long i$$ = reader.readUint32();
            arg6[i$] = i$$;
        }
        // The criteria sit between the array and the two trailing bytes, so a malformed criterion
        // aborts the whole record with MarshalException.
        CriterionEntry[] arg7 = readCriteria(reader);
        short arg8 = reader.readUint8();
        short arg9 = reader.readUint8();
        
        return new RouteSummary(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    /**
     * Reads two signed 32-bit values into a CoordinatePair; it is also used for each element of a
     * coordinate-pair array and for criterion tag 0x0B.
     */
    private static CoordinatePair readRouteBounds(XdrReader reader) throws ShortDataException {
        int arg0 = reader.readInt32();
        int arg1 = reader.readInt32();

        return new CoordinatePair(arg0, arg1);
    }

    /**
     * Reads a one-byte count, so at most 255 strings, and reads each one with 0xFF passed as the
     * limit to readUtf8String.
     */
    private static String[] readStrings(XdrReader reader) throws MarshalException, ShortDataException {
        short arg0Len = reader.readUint8();
        if(arg0Len > 0xFF) throw new MarshalException();
        String[] arg0 = new String[arg0Len];
        for(int i$ = 0; i$ < arg0Len; i$++) {
            String i$$ = reader.readUtf8String(0xFF);
            arg0[i$] = i$$;
        }
        
        return arg0;
    }

    /**
     * Unlike the other arrays, the count here is a uint16, so up to 65535 pairs can be read, each
     * as two int32 values.
     */
    private static CoordinatePair[] readCoordinatePairs(XdrReader reader) throws MarshalException, ShortDataException {
        int arg0Len = reader.readUint16();
        if(arg0Len > 0xFFFF) throw new MarshalException();
        CoordinatePair[] arg0 = new CoordinatePair[arg0Len];
        for(int i$ = 0; i$ < arg0Len; i$++) {
            CoordinatePair i$$ = readRouteBounds(reader);
            arg0[i$] = i$$;
        }
        
        return arg0;
    }

    /**
     * The count is a uint16, but anything above 0x03FF (1023) is rejected; for example, a count of
     * 1024 throws MarshalException before any id is read.
     */
    private static long[] readTrafficEventIds(XdrReader reader) throws MarshalException, ShortDataException {
        int arg0Len = reader.readUint16();
        if(arg0Len > 0x03FF) throw new MarshalException();
        long[] arg0 = new long[arg0Len];
        for(int i$ = 0; i$ < arg0Len; i$++) {
            long i$$ = reader.readUint32();
            arg0[i$] = i$$;
        }
        
        return arg0;
    }

    /**
     * Reads a uint16 key, then a one-byte tag that picks the variant and how its value is read.
     * For example, tag 0x07 reads a count byte and then that many int32 values into an int array.
     */
    private static CriterionEntry readCriterion(XdrReader reader) throws MarshalException, ShortDataException {
        int arg0 = reader.readUint16();
        RoutePlanningCriterion arg1 = null;

        short type0 = reader.readUint8();
        // Tags 0x01 to 0x12 are handled except 0x0C; 0x0C and any tag outside that range fall
        // through to default and throw MarshalException.
        switch (type0) {
        case 0x01:
            // The nil variant carries no payload, so no bytes are read after the tag.
            arg1 = RoutePlanningCriterion.EiRoutePlanningCriterionTypeNil();
            break;
        case 0x02:
            arg1 = RoutePlanningCriterion.EiRoutePlanningCriterionTypeString(reader.readUtf8String(0xFF));
            break;
        case 0x03:
            arg1 = RoutePlanningCriterion.EiRoutePlanningCriterionTypeLocationHandle(reader.readUint32());
            break;
        case 0x04:
            arg1 = RoutePlanningCriterion.EiRoutePlanningCriterionTypeInt32(reader.readInt32());
            break;
        case 0x05:
            arg1 = RoutePlanningCriterion.EiRoutePlanningCriterionTypeUnsignedInt32(reader.readUint32());
            break;
        case 0x06:
            arg1 = RoutePlanningCriterion.EiRoutePlanningCriterionTypeHyper(reader.readInt64());
            break;
        case 0x07:
        {
            short len$ = reader.readUint8();
            if(len$ > 0xFF) throw new MarshalException();
            int[] arr$ = new int[len$];            
            for(int i$ = 0; i$ < len$; i$++) {
                int i$$ = reader.readInt32();
                arr$[i$] = i$$;
            }
            arg1 = RoutePlanningCriterion.EiRoutePlanningCriterionTypeArrayInt32(arr$);
        }
        break;
        case 0x08:
        {
            short len$ = reader.readUint8();
            if(len$ > 0xFF) throw new MarshalException();
            long[] arr$ = new long[len$];            
            for(int i$ = 0; i$ < len$; i$++) {
                long i$$ = reader.readUint32();
                arr$[i$] = i$$;
            }
            arg1 = RoutePlanningCriterion.EiRoutePlanningCriterionTypeArrayUnsignedInt32(arr$);
        }
        break;
        case 0x09:
        {
            short len$ = reader.readUint8();
            if(len$ > 0xFF) throw new MarshalException();
            long[] arr$ = new long[len$];            
            for(int i$ = 0; i$ < len$; i$++) {
                // Hyper array elements are read as int64 into a long array, while case 0x08 stores
                // uint32 values in the same long type.
                long i$$ = reader.readInt64();
                arr$[i$] = i$$;
            }
            arg1 = RoutePlanningCriterion.EiRoutePlanningCriterionTypeArrayHyper(arr$);
        }
        break;
        case 0x0A:
            arg1 = RoutePlanningCriterion.EiRoutePlanningCriterionTypeBoolean(reader.readBool());
            break;
        case 0x0B:
            arg1 = RoutePlanningCriterion.EiRoutePlanningCriterionTypeCoordinatePair(readRouteBounds(reader));
            break;
        case 0x12:
            arg1 = RoutePlanningCriterion.EiRoutePlanningCriterionTypeArrayTrafficEventIds(readTrafficEventIds(reader));
            break;
        case 0x11:
            arg1 = RoutePlanningCriterion.EiRoutePlanningCriterionTypeVehicleProfileHandle(reader.readUint32());
            break;
        case 0x0D:
            arg1 = RoutePlanningCriterion.EiRoutePlanningCriterionTypeUnsignedInt8(reader.readUint8());
            break;
        case 0x0E:
            arg1 = RoutePlanningCriterion.EiRoutePlanningCriterionTypeUnsignedInt16(reader.readUint16());
            break;
        case 0x10:
            arg1 = RoutePlanningCriterion.EiRoutePlanningCriterionTypeArrayCoordinatePairs(readCoordinatePairs(reader));
            break;
        case 0x0F:
            arg1 = RoutePlanningCriterion.EiRoutePlanningCriterionTypeArrayString(readStrings(reader));
            break;
        default:
            throw new MarshalException();
        }

        // Guards against a factory returning null, so the returned CriterionEntry never holds a
        // null variant.
        if(arg1 == null) throw new MarshalException();

        return new CriterionEntry(arg0, arg1);
    }

    /**
     * Reads a one-byte count followed by that many criteria; a count of zero yields a zero-length
     * array rather than null.
     */
    private static CriterionEntry[] readCriteria(XdrReader reader) throws MarshalException, ShortDataException {
        short arg0Len = reader.readUint8();
        if(arg0Len > 0xFF) throw new MarshalException();
        CriterionEntry[] arg0 = new CriterionEntry[arg0Len];
        for(int i$ = 0; i$ < arg0Len; i$++) {
            CriterionEntry i$$ = readCriterion(reader);
            arg0[i$] = i$$;
        }
        
        return arg0;
    }

    /**
     * Reads two uint32 values and a one-byte-counted list of uint32 values into a RouteRequest.
     */
    private static RouteRequest readRouteInfo(XdrReader reader) throws MarshalException, ShortDataException {
        long arg0 = reader.readUint32();
        long arg1 = reader.readUint32();
        short lenSet$ = reader.readUint8();
        if(lenSet$ > 0xFF) throw new MarshalException();
        long[] arrSet$ = new long[lenSet$];
        for(int i$ = 0; i$ < lenSet$; i$++) {
            long vi$ = reader.readUint32();
            arrSet$[i$] = vi$;
        }
  
        return new RouteRequest(arg0, arg1, arrSet$);
    }

    /**
     * Reads a string with 3 passed as the limit, then a signed 32-bit amount.
     */
    private static TollAmount readTollAmount(XdrReader reader) throws MarshalException, ShortDataException {
        String arg0 = reader.readUtf8String(3);
        int arg1 = reader.readInt32();

        return new TollAmount(arg0, arg1);
    }

    /**
     * Reads a one-byte count of toll entries, reads each entry through readTollAmount, and wraps
     * them in TollAmounts; zero entries give an empty array, not null.
     */
    private static TollAmounts readTollAmounts(XdrReader reader) throws MarshalException, ShortDataException {
        short arg0Len = reader.readUint8();
        if(arg0Len > 255) throw new MarshalException();
        TollAmount[] arg0 = new TollAmount[arg0Len];
        for(int i$ = 0; i$ < arg0Len; i$++) {
            TollAmount i$$ = readTollAmount(reader);
            arg0[i$] = i$$;
        }
        
        TollAmounts wrapper = new TollAmounts(arg0);
        
        return wrapper;
    }

    /**
     * Function 23: writes the header 74, the request id as uint16 and both handles as uint32.
     */
    @Override
    public final void GetLocationDistance(int reqId, long handle1, long handle2)
            throws ChannelFailureException, MarshalException {
        // Rewinds the shared buffer, so getSize below reports only this message's length.
        outBuffer.resetPosition();
        
        outBuffer.writeUint16(74);
        outBuffer.writeUint8(23);
        outBuffer.writeUint16(reqId);
        outBuffer.writeUint32(handle1);
        outBuffer.writeUint32(handle2);
        
        __postMessage(outBuffer, outBuffer.getSize());
    }

    /**
     * Function 22: longitude and latitude are sent as uint32, in that order, after the request id.
     */
    @Override
    public final void GetLocationHandle(int reqId, long longitude, long latitude)
            throws ChannelFailureException, MarshalException {
        outBuffer.resetPosition();
        
        outBuffer.writeUint16(74);
        outBuffer.writeUint8(22);
        outBuffer.writeUint16(reqId);
        outBuffer.writeUint32(longitude);
        outBuffer.writeUint32(latitude);

        __postMessage(outBuffer, outBuffer.getSize());
    }

    /**
     * Function 20: the unit value goes out as a single byte after the route handle.
     */
    @Override
    public final void GetRouteSummary(int reqId, long hRoute, short hEnumUnit)
            throws ChannelFailureException, MarshalException {
        outBuffer.resetPosition();
        
        outBuffer.writeUint16(74);
        outBuffer.writeUint8(20);
        outBuffer.writeUint16(reqId);
        outBuffer.writeUint32(hRoute);
        outBuffer.writeUint8(hEnumUnit);

        __postMessage(outBuffer, outBuffer.getSize());
    }

    /**
     * Function 24: carries the request id and one route handle.
     */
    @Override
    public final void GetTollAmounts(int reqId, long hRoute)
            throws ChannelFailureException, MarshalException {
        outBuffer.resetPosition();

        outBuffer.writeUint16(74);
        outBuffer.writeUint8(24);
        outBuffer.writeUint16(reqId);
        outBuffer.writeUint32(hRoute);

        __postMessage(outBuffer, outBuffer.getSize());
    }

    /**
     * Function 8 is the only request without a request id; it sends a count byte and then each
     * handle as uint32.
     */
    @Override
    public final void Release(long[] hRoute) throws MalformedParameterException,
            ChannelFailureException, MarshalException {
        outBuffer.resetPosition();

        outBuffer.writeUint16(74);
        outBuffer.writeUint8(8);
        // These checks run after the header is written, but a rejected call throws before
        // __postMessage, and the next call resets the buffer anyway.
        if(hRoute == null) throw new MalformedParameterException();
        // The count travels in one byte, so more than 255 handles cannot be encoded; an empty
        // array sends a count of zero.
        if(hRoute.length > 255) throw new MalformedParameterException();
        outBuffer.writeUint8(hRoute.length);
        for(int i$ = 0; i$ < hRoute.length; i$++) {
            outBuffer.writeUint32(hRoute[i$]);
        }

        __postMessage(outBuffer, outBuffer.getSize());
    }

    /**
     * Function 18: sends the maneuver index as uint32 after the request id.
     */
    @Override
    public final void RequestActiveRoute(int reqId, long maneuverIndex)
            throws ChannelFailureException, MarshalException {
        outBuffer.resetPosition();
        
        outBuffer.writeUint16(74);
        outBuffer.writeUint8(18);
        outBuffer.writeUint16(reqId);
        outBuffer.writeUint32(maneuverIndex);

        __postMessage(outBuffer, outBuffer.getSize());
    }

    /**
     * The cast throws ClassCastException if the peer is not an IRouteListener, which leaves the
     * previous listener in place.
     */
    @Override
    public final void __bindPeer(InterfaceHandler peer) {
        // peer is the handler for the messages we'll be handling
        listener = (IRouteListener) peer;   
    }

    @Override
    public final int __handleMessage(XdrReader reader, long msgLen)
            throws MalformedParameterException, ChannelFailureException,
            InactiveInterfaceException, MarshalException, ShortDataException,
            UnknownFunctionException {

        // Checked before anything is read, so an inactive stub leaves the reader untouched.
        if(listener == null) throw new InactiveInterfaceException("iRoute is inactive");
        // The accepted function numbers are 5, 7, 9, 12, 19 and 21; any other value throws
        // UnknownFunctionException.
        short function = reader.readUint8();

        switch(function) {
        case 5:
            int arg0 = reader.readUint16();
            Long arg1 = null;
            // A true flag means a uint32 follows; a false flag leaves the handle null and reads
            // nothing more for it.
            if (reader.readBool() == true) {
                arg1 = reader.readUint32();
            }

            listener.LocationHandle(arg0, arg1);
            break;
        case 7:
            int arg2 = reader.readUint16();
            Long arg3 = null;
            if (reader.readBool() == true) {
                arg3 = reader.readUint32();
            }
            Long arg4 = null;
            if (reader.readBool() == true) {
                arg4 = reader.readUint32();
            }

            listener.LocationDistance(arg2, arg3, arg4);
            break;
        case 9:
            int arg5 = reader.readUint16();
            // For function 9 the provider byte is always present, while the toll list is optional.
            short arg6 = reader.readUint8();
            TollAmounts arg7 = null;
            if (reader.readBool() == true) {
                arg7 = readTollAmounts(reader);
            }

            listener.TollAmounts(arg5, arg6, arg7);
            break;
        case 12:
            int arg8 = reader.readUint16();
            RouteSummary arg9 = null;
            if (reader.readBool() == true) {
                arg9 = readRouteRecord(reader);
            }
            // The handle summary is decoded inline as four uint32 values rather than through a
            // helper.
            RouteHandleSummary arg10 = null;
            if (reader.readBool() == true) {
                long arg11 = reader.readUint32();
                long arg12 = reader.readUint32();
                long arg13 = reader.readUint32();
                long arg14 = reader.readUint32();
                arg10 = new RouteHandleSummary(arg11, arg12, arg13, arg14);
            }
            // The three optional records are read in a fixed order, each behind its own flag, so a
            // false flag for one record still leaves the next flag to be read.
            RouteRequest arg15 = null;
            if (reader.readBool() == true) {
                arg15 = readRouteInfo(reader);
            }

            listener.RouteSummary(arg8, arg9, arg10, arg15);
            break;
        case 19:
            int arg16 = reader.readUint16();
            Long arg17 = null;
            if (reader.readBool() == true) {
                arg17 = reader.readUint32();
            }

            listener.ActiveRoute(arg16, arg17);
            break;
        // Function 21 carries no request id and no presence flags: three uint32 values and a
        // boolean are always present.
        case 21:
            long arg18 = reader.readUint32();
            long arg19 = reader.readUint32();
            long arg20 = reader.readUint32();
            boolean arg21 = reader.readBool();

            listener.ProgressOnRoute(arg18, arg19, arg20, arg21);
            break;
        default:
            throw new UnknownFunctionException();
        }

        // Returns the reader's consumed byte count after the listener call; msgLen itself is not
        // read in this method.
        return reader.bytesConsumed();
    }

}
