/*
 * Client-side proxy for iMapMatchCandidate. The Api methods encode a request into one reused
 * XdrWriter and post it, while __handleMessage decodes incoming messages and forwards them to the
 * listener. Each outgoing message is a uint16 interface id 193, a uint8 function id (1, 2, 5, 7 or
 * 9) and then the arguments in declaration order. Incoming messages are read starting at their
 * uint8 function id (3, 4, 6, 8 or 10). Until __bindPeer has set a listener, every incoming
 * message fails as inactive.
 */
package d.a.h.mapmatch;

import app.reflection.ChannelFailureException;
import app.reflection.InactiveInterfaceException;
import app.reflection.InterfaceHandler;
import app.reflection.InterfaceProxy;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import app.reflection.ShortDataException;
import app.reflection.UnknownFunctionException;
import app.reflection.XdrReader;
import app.reflection.XdrWriter;

public final class MapMatchCandidateProxy extends InterfaceProxy implements MapMatchCandidateApi {

    /**
     * Set by __bindPeer and null until then; while it is null, __handleMessage rejects every
     * message.
     */
    private MapMatchCandidateListener listener = null;
    /**
     * Shared by all send methods; each one calls resetPosition before writing its header and posts
     * only getSize() bytes.
     */
    private XdrWriter writer = new XdrWriter();

    public MapMatchCandidateProxy(ReflectionFramework framework) {
        super(framework);
    }

    /**
     * Decodes one candidate in fixed wire order: uint32 id, UTF-8 street name read with limit
     * 4095, uint8 road type, int8 level, int16 speed limit, int16 probability, uint8 bridge flags.
     * The stream has no field tags, so reordering any read shifts every later field.
     */
    private static Candidate readCandidate(XdrReader reader) throws MarshalException, ShortDataException {
        long candidateId = reader.readUint32();

        String streetName = reader.readUtf8String(4095);

        // Unsigned 8-bit fields go into short and signed 8-bit fields into byte, so each Java type
        // covers its wire range.
        short roadType = 0;
        roadType = reader.readUint8();

        byte level = 0;
        level = reader.readInt8();

        short speedLimit = 0;
        speedLimit = reader.readInt16();

        short probability = 0;
        probability = reader.readInt16();

        short bridgeFlags = 0;
        bridgeFlags = reader.readUint8();

        return new Candidate(candidateId, streetName, roadType, level, speedLimit, probability, bridgeFlags);
    }

    /**
     * Reads a uint8 count and then that many candidates. A count above 16 throws MarshalException
     * before any allocation, so 17 fails while 0 yields an empty array.
     */
    private static Candidate[] readCandidates(XdrReader reader) throws MarshalException, ShortDataException {
        short count = reader.readUint8();
        if (count  > 16) {
            throw new MarshalException();
        }
        Candidate[] candidates = new Candidate[count];
        for (int i = 0; i < count; ++i) {
            candidates[i] = readCandidate(reader);
        }
        return candidates;
    }

    @Override
    public final void Subscribe(long serial) throws ChannelFailureException, MarshalException {
        // Header first: reset the shared writer, then write interface id 193 and function id 1;
        // the serial follows as a uint32.
        writer.resetPosition();
        writer.writeUint16(193);
        writer.writeUint8(1);

        writer.writeUint32(serial);


        // Posts the bytes written since the reset, as reported by getSize.
        __postMessage(writer, writer.getSize());
    }

    @Override
    public final void Unsubscribe(long serial) throws ChannelFailureException, MarshalException {
        writer.resetPosition();
        writer.writeUint16(193);
        // Same layout as Subscribe, but with function id 2.
        writer.writeUint8(2);

        writer.writeUint32(serial);


        __postMessage(writer, writer.getSize());
    }

    @Override
    public final void GetCandidates(long serial) throws ChannelFailureException, MarshalException {
        writer.resetPosition();
        writer.writeUint16(193);
        // Function id 5, carrying only the serial.
        writer.writeUint8(5);

        writer.writeUint32(serial);


        __postMessage(writer, writer.getSize());
    }

    @Override
    public final void SetCandidate(long serial, long candidateId) throws ChannelFailureException, MarshalException {
        writer.resetPosition();
        writer.writeUint16(193);
        // Function id 7, followed by the serial and the candidate id, both as uint32.
        writer.writeUint8(7);

        writer.writeUint32(serial);

        writer.writeUint32(candidateId);


        __postMessage(writer, writer.getSize());
    }

    @Override
    public final void SetFilter(long serial, short lowerLimit, short upperLimit, long flags) throws ChannelFailureException, MarshalException {
        writer.resetPosition();
        writer.writeUint16(193);
        // Function id 9. The payload is uint32 serial, int16 lower limit, int16 upper limit and
        // uint32 flags; for example, serial 4, limits -10 and 50, and flags 1 are written in
        // exactly that order.
        writer.writeUint8(9);

        writer.writeUint32(serial);

        writer.writeInt16(lowerLimit);

        writer.writeInt16(upperLimit);

        writer.writeUint32(flags);


        __postMessage(writer, writer.getSize());
    }

    @Override
    final public void __bindPeer(InterfaceHandler handler) {
        // The cast throws ClassCastException if the handler is not a MapMatchCandidateListener; a
        // successful bind lets __handleMessage deliver messages.
        listener= (MapMatchCandidateListener)handler;
    }

    @Override
    public final int __handleMessage(XdrReader reader, long clientId)
            throws InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException {

        if (listener == null) {
            throw new InactiveInterfaceException("iMapMatchCandidate is inactive");
        }

        // function id of the incoming message
                short functionId = reader.readUint8();

        // Each case reads its arguments in wire order and calls one listener method. Any other id,
        // including the request ids 1, 2, 5, 7 and 9, throws UnknownFunctionException.
        switch (functionId) {
            case 3: {
                long serial = 0;
                serial = reader.readUint32();
                short status = 0;
                status = reader.readUint8();
                listener.SubscribeStatus(serial, status);
                break;
            }
            case 4: {
                short filterId = 0;
                // This message carries only a uint8 filter id.
                filterId = reader.readUint8();
                listener.NotifyCandidates(filterId);
                break;
            }
            case 6: {
                long serial = 0;
                serial = reader.readUint32();
                short filterId = 0;
                filterId = reader.readUint8();
                // The candidate list follows the serial and filter id; readCandidates enforces the
                // 16-entry limit.
                Candidate[] candidates = readCandidates(reader);
                listener.Candidates(serial, filterId, candidates);
                break;
            }
            case 8: {
                long serial = 0;
                serial = reader.readUint32();
                short status = 0;
                status = reader.readUint8();
                listener.StatusOfSetCandidate(serial, status);
                break;
            }
            case 10: {
                long serial = 0;
                serial = reader.readUint32();
                short status = 0;
                status = reader.readUint8();
                listener.StatusOfSetFilter(serial, status);
                break;
            }
            default:
                throw new UnknownFunctionException();
        }
        // Reached only when decoding and the listener call have both finished without throwing; it
        // reports the reader's consumed byte count.
        return reader.bytesConsumed();
    }
}
