/*
 * Feeds XDR-encoded reply messages to an IRouteStub and checks what it hands on to its bound peer.
 * A RecordingListener bound as the peer appends the values each callback gets, so each reply's
 * decoding can be read back by index; the other two cases check that an unknown leading function
 * code and a stub with no peer bound each throw.
 */
package app.route.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.reflection.InactiveInterfaceException;
import app.reflection.InterfaceHandler;
import app.reflection.UnknownFunctionException;
import app.reflection.XdrReader;
import app.reflection.XdrWriter;

public class IRouteStubTest {

    /** The engine side of the iRoute interface: records the replies the stub hands on. */
    private static final class RecordingListener extends InterfaceHandler implements IRouteListener {
        /**
         * Values appended in the order the callbacks receive them; cleared between messages so
         * indices restart at 0.
         */
        final List<Object> replies = new ArrayList<>();

        /**
         * A null argument for the handler's constructor.
         */
        RecordingListener() {
            super(null);
        }

        /**
         * Binding a peer to the listener does nothing; only the stub's binding matters here.
         */
        @Override public void __bindPeer(InterfaceHandler peer) { }
        @Override public void LocationHandle(int reqId, Long bRet) { replies.add("handle"); }
        @Override public void ActiveRoute(int reqId, Long hRoute) { replies.add("active"); }
        @Override public void LocationDistance(int reqId, Long bRet, Long distance) { replies.add("distance"); }
        @Override public void ProgressOnRoute(long hRoute, long nManeuver, long uiProgress, boolean reroute) {
            replies.add("progress");
        }
        /**
         * Three entries per call: request id, provider and the amounts object.
         */
        @Override public void TollAmounts(int requestId, short provider, TollAmounts amounts) {
            replies.add(requestId);
            replies.add(provider);
            replies.add(amounts);
        }
        /**
         * Records three entries; the request argument is not recorded.
         */
        @Override public void RouteSummary(int reqId, RouteSummary details, RouteHandleSummary handles,
                RouteRequest request) {
            replies.add(reqId);
            replies.add(details);
            replies.add(handles);
        }
    }

    /**
     * Wraps the writer's buffer up to its written size, so the reader sees exactly the bytes
     * written.
     */
    private static XdrReader message(XdrWriter writer) {
        XdrReader reader = new XdrReader();
        reader.wrap(writer.getBuffer(), writer.getSize());
        return reader;
    }

    @Test
    public void tollAmountsAndRouteSummaryRepliesReachTheListener() throws Exception {
        // The stub gets a null constructor argument and is bound to the listener before any
        // message.
        IRouteStub stub = new IRouteStub(null);
        RecordingListener listener = new RecordingListener();
        stub.__bindPeer(listener);

        // The leading uint8 9 is answered with a TollAmounts call; the uint16 42 becomes the
        // request id and the next uint8 3 the provider.
        XdrWriter toll = new XdrWriter();
        toll.writeUint8(9);
        toll.writeUint16(42);
        toll.writeUint8(3);
        // The bool and uint8 ahead of the string are read before the first entry's currency code
        // "EUR" (length 3) and its int32 amount 1250.
        toll.writeBool(true);
        toll.writeUint8(1);
        toll.writeUtf8String("EUR", 3);
        toll.writeInt32(1250);
        stub.__handleMessage(message(toll), toll.getSize());

        // 42 is boxed as an Integer, matching the int request id the listener appended.
        assertEquals(42, listener.replies.get(0));
        // The provider is a short, boxed as a Short, so the expected value must be cast to short
        // for assertEquals(Object, Object) to match.
        assertEquals((short) 3, listener.replies.get(1));
        TollAmounts amounts = (TollAmounts) listener.replies.get(2);
        assertEquals("EUR", amounts.tollAmounts[0].currencyCode);
        assertEquals(1250, amounts.tollAmounts[0].amount);

        // Emptied so the summary's values start again at index 0.
        listener.replies.clear();
        XdrWriter summary = new XdrWriter();
        // The leading uint8 12 is answered with a RouteSummary call, and the uint16 7 becomes its
        // request id.
        summary.writeUint8(12);
        summary.writeUint16(7);
        // After the request id come a false, a true, four uint32 values and a final false; the
        // assertions show these decode to null details and a RouteHandleSummary.
        summary.writeBool(false);
        summary.writeBool(true);
        summary.writeUint32(1);
        summary.writeUint32(2);
        summary.writeUint32(3);
        summary.writeUint32(4);
        summary.writeBool(false);
        stub.__handleMessage(message(summary), summary.getSize());

        assertEquals(7, listener.replies.get(0));
        assertNull(listener.replies.get(1));
        // getClass equality asks for exactly RouteHandleSummary, not a subclass.
        assertEquals(RouteHandleSummary.class, listener.replies.get(2).getClass());
    }

    /**
     * A bound stub given only the leading uint8 8 throws UnknownFunctionException.
     */
    @Test(expected = UnknownFunctionException.class)
    public void unknownFunctionCodeIsRejected() throws Exception {
        IRouteStub stub = new IRouteStub(null);
        stub.__bindPeer(new RecordingListener());
        XdrWriter writer = new XdrWriter();
        writer.writeUint8(8);
        stub.__handleMessage(message(writer), writer.getSize());
    }

    /**
     * Without __bindPeer the stub throws InactiveInterfaceException for the message, whose only
     * content is the leading uint8 21.
     */
    @Test(expected = InactiveInterfaceException.class)
    public void messagesBeforeBindingAreRejected() throws Exception {
        XdrWriter writer = new XdrWriter();
        writer.writeUint8(21);
        new IRouteStub(null).__handleMessage(message(writer), writer.getSize());
    }
}
