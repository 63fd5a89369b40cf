package d.a.h.position;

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

/**
 * The iBelleRio interface is used to simulate a position fix. It emulates the GPS of a
 * real device.
 */
public final class BelleRioProxy extends InterfaceProxy implements BelleRio {

    /**
     * Stays null until __bindPeer runs; __handleMessage refuses incoming messages while it is
     * null.
     */
    private BelleRioListener peer = null;

    /**
     * Shared by all outgoing calls of this proxy rather than allocated per call.
     */
    private XdrWriter buffer = new XdrWriter();

    /***** Constructor **********************************************************************************************************/

    /**
     * Create a new instance.
     *
     * @param __framework
     *      The reflection framework.
     */
    public BelleRioProxy(ReflectionFramework __framework) {
        super(__framework);
    }

    /*_________ PUBLIC IMPLEMENTATION _______________________________________________________________*/

    /**
     * Request a fix with the indicated position.
     *
     * @param simulationId
     *      Id of the simulation. The id is sent within the status events so a listener can pick it out.
     * @param location
     *      The location the fix should indicate.
     * @param heading
     *      The heading for the fix.
     * @param speed
     *      The speed for the fix.
     * @param fixQuality
     *      The fix-quality for the fix.
     * @param expiryTime
     *      The time the fix should expire.
     * @throws MalformedParameterException
     *      In case a parameter is null.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    @Override
    public final void Fix(short simulationId, Coordinates2 location, int heading, int speed, Short fixQuality, Integer expiryTime) throws MalformedParameterException, ChannelFailureException, MarshalException {
        // The one buffer is reused by every call, so each message starts by rewinding it; calls on
        // one proxy must not overlap or they would mix bytes.
        buffer.resetPosition();
        // Every message begins with the interface id as uint16, then the function id as uint8.
        buffer.writeUint16(BelleRioProxy.__INTERFACE_ID);
        // Function id 7 selects Fix; the ids here (7, 3, 10, 4, 12, 2, 8) must match the receiving
        // side.
        buffer.writeUint8(7);
        // The id is a short but goes out as uint8, so only values that fit in one byte travel.
        buffer.writeUint8(simulationId);
        // A null location aborts before anything is posted; the bytes already written are
        // discarded by the next reset.
        if(location == null)
            throw new MalformedParameterException();
        else {
            buffer.writeInt32(location.latitude);
            buffer.writeInt32(location.longitude);
        }
        buffer.writeInt32(heading);
        // Speed is an int but sent as uint16.
        buffer.writeUint16(speed);
        // Optional values go out as a presence flag followed by the value only when present, so a
        // null costs one bool.
        if(fixQuality == null)
            buffer.writeBool(false);
        else {
            buffer.writeBool(true);
            buffer.writeInt16(fixQuality.shortValue());
        }
        if(expiryTime == null)
            buffer.writeBool(false);
        else {
            buffer.writeBool(true);
            // The expiry time is an Integer but goes out as uint16.
            buffer.writeUint16(expiryTime.intValue());
        }
        // Sends only the bytes written since the reset, not the whole buffer capacity.
        __postMessage(buffer, buffer.getSize());
    } // /Fix

    /**
     * Tell the positioning system to pause the motion from its current position.
     *
     * @param simulationId
     *      Id of the simulation.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    @Override
    public final void Pause(short simulationId) throws ChannelFailureException, MarshalException {
        buffer.resetPosition();
        buffer.writeUint16(BelleRioProxy.__INTERFACE_ID);
        // Function id 3 selects Pause.
        buffer.writeUint8(3);
        buffer.writeUint8(simulationId);
        __postMessage(buffer, buffer.getSize());
    } // /Pause

    /**
     * Resume a previously paused motion.
     *
     * @param simulationId
     *      Id of the simulation.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    @Override
    public final void Resume(short simulationId) throws ChannelFailureException, MarshalException {
        buffer.resetPosition();
        buffer.writeUint16(BelleRioProxy.__INTERFACE_ID);
        // Function id 10 selects Resume.
        buffer.writeUint8(10);
        buffer.writeUint8(simulationId);
        __postMessage(buffer, buffer.getSize());
    } // /Resume

    /**
     * Change the relative playback speed of a running motion.
     *
     * @param simulationId
     *      Id of the simulation.
     * @param speedMultiplier
     *      Speed multiplier. (<code>uint16</code>)
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    @Override
    public final void SetRelativeSpeed(short simulationId, int speedMultiplier) throws ChannelFailureException, MarshalException {
        buffer.resetPosition();
        buffer.writeUint16(BelleRioProxy.__INTERFACE_ID);
        // Function id 4 selects SetRelativeSpeed.
        buffer.writeUint8(4);
        buffer.writeUint8(simulationId);
        buffer.writeUint16(speedMultiplier);
        __postMessage(buffer, buffer.getSize());
    } // /SetRelativeSpeed

    /**
     * Start a motion.
     *
     * @param simulationId
     *      Id of the simulation.
     * @param startTime
     *      Simulation start time. (<code>uint32</code>).
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    @Override
    public final void Start(short simulationId, long startTime) throws ChannelFailureException, MarshalException {
        buffer.resetPosition();
        buffer.writeUint16(BelleRioProxy.__INTERFACE_ID);
        // Function id 12 selects Start.
        buffer.writeUint8(12);
        buffer.writeUint8(simulationId);
        // Start time goes out as uint32, which is why it is held in a long.
        buffer.writeUint32(startTime);
        __postMessage(buffer, buffer.getSize());
    } // /Start

    /**
     * Stop a motion.
     *
     * @param simulationId
     *      Id of the simulation.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    @Override
    public final void Stop(short simulationId) throws ChannelFailureException, MarshalException {
        buffer.resetPosition();
        buffer.writeUint16(BelleRioProxy.__INTERFACE_ID);
        // Function id 2 selects Stop.
        buffer.writeUint8(2);
        buffer.writeUint8(simulationId);
        __postMessage(buffer, buffer.getSize());
    } // /Stop

    /**
     * Unfix a previously set fix location.
     *
     * @param simulationId
     *      Id of the simulation.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    @Override
    public final void Unfix(short simulationId) throws ChannelFailureException, MarshalException {
        buffer.resetPosition();
        buffer.writeUint16(BelleRioProxy.__INTERFACE_ID);
        // Function id 8 selects Unfix.
        buffer.writeUint8(8);
        buffer.writeUint8(simulationId);
        __postMessage(buffer, buffer.getSize());
    } // /Unfix

    /*_________ PROXY IMPLEMENTATION ________________________________________________________________*/

    /*
     * Bind a peer to receive peer-calls.
     */
    @Override
    public final void __bindPeer(InterfaceHandler handler) {
        // The cast fails with a ClassCastException if the handler is not a
        // BelleRioListener.
        peer = (BelleRioListener)handler;
    } // /__bindPeer

    /*
     * Unmarshals the given message and dispatches it to the peer.
     *
     * @param reader
     *      IPC read pointer.
     * @param length
     *      Length of the message.
     * @return
     *      Number of bytes consumed.
     * @throws UnknownFunctionException
     *      In case of an unknown function id.
     * @throws InactiveInterfaceException
     *      In case the interface is inactive.
     * @throws ShortDataException
     *      In case the message data was too short.
     */
    @Override
    public final int __handleMessage(XdrReader reader, long length) throws InactiveInterfaceException, ShortDataException, UnknownFunctionException {
        if(peer == null)
            throw new InactiveInterfaceException("iBelleRio is inactive");
        // The first byte after the interface id is the function id of the incoming call.
        short __prid = reader.readUint8();
        switch(__prid) {
        // Fields must be read in wire order: id uint8, time uint32, status uint8, 6 bytes in all
        // after the function id.
        case 13: { // Status
            short id = reader.readUint8();
            long sinceEpoch = reader.readUint32();
            short status = reader.readUint8();

            peer.Status(id, sinceEpoch, status);
            // The count returned lets the caller step to the next message.
            return reader.bytesConsumed();
        } // /case Status
        // RelativeSpeed carries id uint8 then the multiplier uint16.
        case 6: { // RelativeSpeed
            short id = reader.readUint8();
            int speedMultiplier = reader.readUint16();

            peer.RelativeSpeed(id, speedMultiplier);
            return reader.bytesConsumed();
        } // /case RelativeSpeed
        default:
            // Any other function id is rejected without reading further.
            throw new UnknownFunctionException();
        } // /switch
    } // /__handleMessage

} // /BelleRioProxy
