/*
 * Turns calls on TrafficInfoService into outgoing messages, and turns incoming messages into calls
 * on a bound TrafficInfoListener. Each request resets one shared XdrWriter and writes the
 * interface id 0x0075, an opcode byte and the arguments, then hands the buffer to __postMessage.
 * Incoming data arrives through __handleMessage, which requires __bindPeer to have run first. It
 * reads an opcode byte, decodes the fields in the order they were sent, and calls the matching
 * listener method. Private helpers read and write arrays, locations and effect info, throwing
 * MarshalException when a count or kind code is out of range.
 */
package d.a.h.traffic;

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

public final class TrafficInfoProxy extends InterfaceProxy implements TrafficInfoService {

    /**
     * Set by __bindPeer; while it is null, __handleMessage rejects every message.
     */
    private TrafficInfoListener peer = null;
    /**
     * Shared by every request, each of which rewrites it from the start. One message must
     * therefore be posted before the next request begins.
     */
    private XdrWriter buffer = new XdrWriter();

    public TrafficInfoProxy( ReflectionFramework reflectionFramework ) {
        super( reflectionFramework );
    }

    /**
     * The cast throws ClassCastException if the given handler does not implement
     * TrafficInfoListener.
     */
    public final void __bindPeer(InterfaceHandler peer) {
        this.peer = (TrafficInfoListener) peer;
    }

    /**
     * Returns reader.bytesConsumed() after the listener call, so the count covers the opcode and
     * every decoded field. msgSize is not used here.
     */
    public final int __handleMessage(XdrReader reader, long msgSize) throws MalformedParameterException, InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException {
        if ( peer == null ) {
            throw new InactiveInterfaceException( __INTERFACE_NAME + " is inactive" );
        }
        // Only 0x02, 0x03, 0x04 and 0x0A are handled. Any other code raises
        // UnknownFunctionException after its byte has been read.
        switch (reader.readUint8()) {
            case 0x02: {
                int handle = reader.readUint16();
                int[] incidentIds = TrafficInfoProxy.readInt32Array( reader );
                peer.TrafficIncidents( handle, incidentIds );
            } break;
            case 0x03: {
                peer.TrafficUpdated();
            } break;
            case 0x04: {
                short status = reader.readUint8();
                short level = reader.readUint8();
                short[] sources = null;
                // Holds at most eight codes; a larger count aborts decoding inside readUint8Array.
                sources = TrafficInfoProxy.readUint8Array( reader );
                peer.TrafficStatusUpdated( status, level, sources );
            } break;
            case 0x0A: {
                int handle = reader.readUint16();
                // the details follow only when the leading flag is set
                IncidentDetails details = null;
                if (reader.readBool()) {
                    // The fields below must be read in exactly this order, because reading one out
                    // of place shifts every later field.
                    short category = reader.readUint8();
                    short effectCode = reader.readUint8();
                    Location2 startLocation = TrafficInfoProxy.readLocation( reader );
                    Location2 endLocation = TrafficInfoProxy.readLocation( reader );
                    long length = reader.readUint32();
                    long delay = reader.readUint32();
                    int speed = reader.readUint16();
                    short speedPercentage = reader.readUint8();
                    short incidentSource = reader.readUint8();
                    Long predictedExpiry = null;
                    // Each optional field is a flag followed by the value only when the flag is
                    // true. For example, a false flag leaves predictedExpiry null and reads
                    // nothing more for it.
                    if (reader.readBool()) {
                        predictedExpiry = reader.readUint32();
                    }
                    Boolean reliablePredictedExpiry = null;
                    // Up to two booleans are read: first whether a value follows, then the value
                    // itself. The result can therefore be null, true or false.
                    if (reader.readBool()) {
                        reliablePredictedExpiry = reader.readBool();
                    }
                    Short tendency = null;
                    if (reader.readBool()) {
                        tendency = reader.readUint8();
                    }
                    EffectInfo detailInfo = null;
                    if (reader.readBool()) {
                        detailInfo = TrafficInfoProxy.readEffectInfo( reader );
                    }
                    // These seven strings have no presence flag and are always read.
                    String incidentRoadNumber = reader.readUtf8String( 4096 );
                    String incidentRoadName = reader.readUtf8String( 4096 );
                    String startLocationRoadNumber = reader.readUtf8String( 4096 );
                    String startLocationRoadName = reader.readUtf8String( 4096 );
                    String endLocationRoadNumber = reader.readUtf8String( 4096 );
                    String endLocationRoadName = reader.readUtf8String( 4096 );
                    String descriptionReason = reader.readUtf8String( 4096 );
                    EventText verbatimDescription = null;
                    if (reader.readBool()) {
                        // Read with 3 as its argument, rather than the 4096 used for the other
                        // strings. Unlike the title and description, it has no presence flag.
                        String languageCode = reader.readUtf8String( 3 );
                        String eventTitle = null;
                        if (reader.readBool()) {
                            eventTitle = reader.readUtf8String( 4096 );
                        }
                        String eventDescription = null;
                        if (reader.readBool()) {
                            eventDescription = reader.readUtf8String( 4096 );
                        }
                        verbatimDescription = new EventText( languageCode, eventTitle, eventDescription );
                    }
                    String roadName = reader.readUtf8String( 4096 );
                    String descriptionFrom = reader.readUtf8String( 4096 );
                    String descriptionTo = reader.readUtf8String( 4096 );
                    details = new IncidentDetails( category, effectCode, startLocation, endLocation, length, delay, speed, speedPercentage, incidentSource, predictedExpiry, reliablePredictedExpiry, tendency, detailInfo, incidentRoadNumber, incidentRoadName, startLocationRoadNumber, startLocationRoadName, endLocationRoadNumber, endLocationRoadName, descriptionReason, verbatimDescription, roadName, descriptionFrom, descriptionTo );
                }
                // Called even when the leading flag was false, in which case details is null.
                peer.TrafficIncidentDetails( handle, details );
            } break;
            default: {
                throw new UnknownFunctionException();
            }
        }
        return reader.bytesConsumed();
    }

    /**
     * Opcode 0x09 request: the interface id, the opcode, a 16-bit handle, then the signed 32-bit
     * incident id.
     */
    public final void GetTrafficIncidentDetails(int handle, int incidentId) throws ChannelFailureException, MarshalException {
        buffer.resetPosition();
        buffer.writeUint16( 0x0075 );
        buffer.writeUint8( 0x09 );
        buffer.writeUint16( handle );
        buffer.writeInt32( incidentId );
        __postMessage( buffer, buffer.getSize() );
    }

    public final void GetTrafficIncidents(int handle, SearchArea searchArea) throws MalformedParameterException, ChannelFailureException, MarshalException {
        XdrWriter buffer = this.buffer;
        buffer.resetPosition();
        buffer.writeUint16( 0x0075 );
        buffer.writeUint8( 0x01 );
        buffer.writeUint16( handle );
        // Rejecting a null area here leaves the header in the buffer but posts nothing, because
        // the exception exits before __postMessage.
        if (searchArea == null) {
            throw new MalformedParameterException();
        }
        buffer.writeUint8( searchArea.type );
        // The type byte is written first. Case 0x00 adds no payload, and case 0x01 adds the two
        // corners.
        switch (searchArea.type) {
            case 0x00: {
            } break;
            case 0x01: {
                // Cannot throw here, because type 0x01 is set only by RectangleSearchArea, which
                // overrides this getter.
                Rectangle2 rectangle = searchArea.getEiTrafficInfoSearchAreaTypeRectangle();
                if (rectangle == null) {
                    throw new MalformedParameterException();
                }
                // bottomLeft goes first. A null corner raises MalformedParameterException from
                // writeLocation.
                TrafficInfoProxy.writeLocation( buffer, rectangle.bottomLeft );
                TrafficInfoProxy.writeLocation( buffer, rectangle.topRight );
            } break;
        }
        __postMessage( buffer, buffer.getSize() );
    }

    /**
     * Reads a count byte and then that many values. A count of 3 reads three values, while a count
     * of 9 exceeds the limit of 8 and raises MarshalException before any value is read.
     */
    private final static short[] readUint8Array(XdrReader reader) throws MarshalException, ShortDataException {
        short[] values = new short[reader.readUint8()];
        if (values.length > 0x08) {
            throw new MarshalException();
        }
        for (int i = 0; i < values.length; i++) {
            values[i] = reader.readUint8();
        }
        return values;
    }

    /**
     * Reads a 16-bit count and then that many signed 32-bit ids. A count of 0 yields an empty
     * array, not null.
     */
    private final static int[] readInt32Array(XdrReader reader) throws MarshalException, ShortDataException {
        int[] values = new int[reader.readUint16()];
        if (values.length > 0xffff) {
            throw new MarshalException();
        }
        for (int i = 0; i < values.length; i++) {
            values[i] = reader.readInt32();
        }
        return values;
    }

    /**
     * Java evaluates arguments left to right, so the first int32 becomes latitude and the second
     * longitude, mirroring writeLocation.
     */
    private final static Location2 readLocation(XdrReader reader) throws ShortDataException {
        return new Location2( reader.readInt32(), reader.readInt32() );
    }

    /**
     * A null location is rejected before anything is written for this point.
     */
    private final static void writeLocation(XdrWriter writer, Location2 location) throws MalformedParameterException, MarshalException {
        if (location == null) {
            throw new MalformedParameterException();
        }
        writer.writeInt32( location.latitudeMicroDegrees );
        writer.writeInt32( location.longitudeMicroDegrees );
    }

    /**
     * Decodes an optional effect code, then up to five causes. A count of 6 or more raises
     * MarshalException before any cause is read.
     */
    private final static EffectInfo readEffectInfo(XdrReader reader) throws MarshalException, ShortDataException {
        Short effectCode = null;
        if (reader.readBool()) {
            effectCode = reader.readUint8();
        }
        Cause[] causes = new Cause[reader.readUint8()];
        if (causes.length > 0x05) {
            throw new MarshalException();
        }
        for (int i = 0; i < causes.length; i++) {
            short mainCause = reader.readUint8();
            // an unknown cause kind leaves this null and is rejected below
            CauseKind causeKind = null;
            // Kind 1 reads direct-cause details and kind 2 reads one incident id. Any other value,
            // such as 3, falls through and is rejected.
            switch (reader.readInt32()) {
                case 0x01: {
                    Short warningLevel = null;
                    if (reader.readBool()) {
                        warningLevel = reader.readUint8();
                    }
                    // Has no presence flag and is always read between warningLevel and subCause.
                    boolean unverifiedInformation = reader.readBool();
                    Short subCause = null;
                    if (reader.readBool()) {
                        subCause = reader.readUint8();
                    }
                    Long lengthAffected = null;
                    if (reader.readBool()) {
                        lengthAffected = reader.readUint32();
                    }
                    LaneRestriction laneRestrictions = null;
                    // Nested optional field: its own flag, then the restriction type, then a
                    // second flag for the lane count.
                    if (reader.readBool()) {
                        short laneRestrictionType = reader.readUint8();
                        Short numberOfAffectedLanes = null;
                        if (reader.readBool()) {
                            numberOfAffectedLanes = reader.readUint8();
                        }
                        laneRestrictions = new LaneRestriction( laneRestrictionType, numberOfAffectedLanes );
                    }
                    causeKind = CauseKind.EiTrafficInfoCauseKindDirectCause(
                        new CauseDetails( warningLevel, unverifiedInformation, subCause, lengthAffected, laneRestrictions ) );
                } break;
                case 0x02: {
                    causeKind = CauseKind.EiTrafficInfoCauseKindLinkedCause( new IncidentReference( reader.readInt32() ) );
                } break;
            }
            if (causeKind == null) {
                throw new MarshalException();
            }
            causes[i] = new Cause( mainCause, causeKind );
        }
        return new EffectInfo( effectCode, causes );
    }

}
