/*
 * Marshals lifecycle requests into a shared writer and posts them, and decodes replies into calls
 * on a bound listener. Each send writes the interface id 144, an 8-bit opcode and the handle as an
 * unsigned 32-bit value, then posts getSize() bytes of the writer. Incoming messages need
 * __bindPeer to have run first, and the opcode picks which listener method gets the decoded
 * fields.
 */
package protocol.lifecycle;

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

public final class LifecycleProxy extends InterfaceProxy implements LifecycleApi {
  private LifecycleListener listener = null;
  /**
   * One writer serves all three send methods. Each resets its position first, so the previous
   * message is overwritten rather than appended to.
   */
  private XdrWriter buffer = new XdrWriter();

  public LifecycleProxy(ReflectionFramework framework) {
    super(framework);
  }

  public final void Activate(long portHandle) throws ChannelFailureException, MarshalException {
    buffer.resetPosition();
    buffer.writeUint16(144);
    buffer.writeUint8(1);
    buffer.writeUint32(portHandle);
    __postMessage(buffer, buffer.getSize());
  }

  public final void GetState(long portHandle) throws ChannelFailureException, MarshalException {
    buffer.resetPosition();
    buffer.writeUint16(144);
    buffer.writeUint8(3);
    buffer.writeUint32(portHandle);
    __postMessage(buffer, buffer.getSize());
  }

  public final void StandBy(long portHandle) throws ChannelFailureException, MarshalException {
    buffer.resetPosition();
    buffer.writeUint16(144);
    buffer.writeUint8(2);
    buffer.writeUint32(portHandle);
    __postMessage(buffer, buffer.getSize());
  }

  /**
   * A non-null handler of another type fails this cast with ClassCastException.
   */
  public final void __bindPeer(InterfaceHandler handler) {
    listener = (LifecycleListener) handler;
  }

  public final int __handleMessage(XdrReader reader, long appToken) throws InactiveInterfaceException, ShortDataException, UnknownFunctionException {
    final int opcode;
    if (listener == null) {
      throw new InactiveInterfaceException("iWelneNixLifecycle is inactive");
    }
    // Outbound opcodes are 1 to 3, but only 101 and 102 are accepted here. Any other value throws
    // after its byte is read.
    opcode = reader.readUint8();
    switch (opcode) {
      case 101:
        final long field0;
        final short field1;
        // Report's first argument comes from the message itself, not from the appToken parameter.
        field0 = reader.readUint32();
        field1 = reader.readUint8();
        listener.Report(field0, field1);
        break;
      case 102:
        final short field0_1;
        field0_1 = reader.readUint8();
        listener.Heartbeat(field0_1);
        break;
      default:
        throw new UnknownFunctionException();
    }
    return reader.bytesConsumed();
  }
}
