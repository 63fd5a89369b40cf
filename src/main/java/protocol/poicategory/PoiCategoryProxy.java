/*
 * Sends POI category requests through one reused writer and turns replies into listener calls.
 * Each request is the id 173, an 8-bit opcode and the arguments in order. Result decodes a table
 * as rows of typed cells, each cell a selector byte followed by its value. Query (1) is answered
 * by Result (2) and Subscribe (10) by SubscriptionResult (12), while 13 carries no fields.
 * __bindPeer must run before any reply is handled.
 */
package protocol.poicategory;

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

public final class PoiCategoryProxy extends InterfaceProxy implements PoiCategoryApi {
  private PoiCategoryListener listener = null;
  /**
   * Each send method resets this writer first, so only the current message is posted.
   */
  private XdrWriter buffer = new XdrWriter();

  public PoiCategoryProxy(ReflectionFramework framework) {
    super(framework);
  }

  /**
   * Reads the selector byte and builds the matching cell. For selector 6, an 8-bit count is
   * followed by that many unsigned 32-bit values, so a count of 2 reads two values. Any selector
   * outside 1 to 6, such as 0 or 7, leaves parameter null and throws MarshalException.
   */
  private static PoiCategoryAttribute readAttribute(XdrReader reader) throws MarshalException, ShortDataException {
    final PoiCategoryAttribute parameter;
    final short selector;
    selector = reader.readUint8();
    switch (selector) {
      case 1:
        parameter = PoiCategoryAttribute.EiPoiCategoryInfoAttributeTypeNil();
        break;
      case 2:
        // String cells are read with a limit of 16383, the same limit Query uses for locale and
        // collation.
        parameter = PoiCategoryAttribute.EiPoiCategoryInfoAttributeTypeString(reader.readUtf8String(16383));
        break;
      case 3:
        parameter = PoiCategoryAttribute.EiPoiCategoryInfoAttributeTypeBoolean(reader.readBool());
        break;
      case 4:
        parameter = PoiCategoryAttribute.EiPoiCategoryInfoAttributeTypeUnsignedInt16(reader.readUint16());
        break;
      case 5:
        parameter = PoiCategoryAttribute.EiPoiCategoryInfoAttributeTypeUnsignedInt32(reader.readUint32());
        break;
      case 6:
        int list_count;
        list_count = reader.readUint8();
        if (list_count > 255) {
          throw new MarshalException();
        }
        final long[] list = new long[list_count];
        for (int i = 0; i < list_count;) {
          list[i] = reader.readUint32();
          i = i + 1;
        }
        parameter = PoiCategoryAttribute.EiPoiCategoryInfoAttributeTypeArrayUnsignedInt32(list);
        break;
      default:
        parameter = null;
        break;
    }
    if (null == parameter) {
      throw new MarshalException();
    }
    return parameter;
  }

  /**
   * One row is an 8-bit cell count followed by that many cells, so a row holds at most 255 cells.
   */
  private static PoiCategoryAttribute[] readAttributeArray(XdrReader reader) throws MarshalException, ShortDataException {
    final PoiCategoryAttribute[] parameter;
    int field0_count;
    field0_count = reader.readUint8();
    if (field0_count > 255) {
      throw new MarshalException();
    }
    parameter = new PoiCategoryAttribute[field0_count];
    for (int i = 0; i < field0_count;) {
      final PoiCategoryAttribute element;
      element = readAttribute(reader);
      parameter[i] = element;
      i = i + 1;
    }
    return parameter;
  }

  /**
   * The table is an 8-bit row count followed by each row with its own count, so rows may differ in
   * length. An error in any cell aborts the whole table.
   */
  private static PoiCategoryAttribute[][] readAttributeMatrix(XdrReader reader) throws MarshalException, ShortDataException {
    final PoiCategoryAttribute[][] parameter;
    int field0_count;
    field0_count = reader.readUint8();
    if (field0_count > 255) {
      throw new MarshalException();
    }
    parameter = new PoiCategoryAttribute[field0_count][];
    for (int i = 0; i < field0_count;) {
      final PoiCategoryAttribute[] element;
      element = readAttributeArray(reader);
      parameter[i] = element;
      i = i + 1;
    }
    return parameter;
  }

  public final void Query(int portHandle, String locale, String collation, int first, int count) throws ChannelFailureException, MarshalException {
    buffer.resetPosition();
    buffer.writeUint16(173);
    buffer.writeUint8(1);
    // The port handle is written as a signed 32-bit value here, unlike the unsigned handles of the
    // other interfaces.
    buffer.writeInt32(portHandle);
    buffer.writeUtf8String(locale, 16383);
    buffer.writeUtf8String(collation, 16383);
    buffer.writeUint16(first);
    buffer.writeUint16(count);
    __postMessage(buffer, buffer.getSize());
  }

  public final void Subscribe(int portHandle) throws ChannelFailureException, MarshalException {
    buffer.resetPosition();
    buffer.writeUint16(173);
    buffer.writeUint8(10);
    buffer.writeInt32(portHandle);
    __postMessage(buffer, buffer.getSize());
  }

  public final void Unsubscribe() throws ChannelFailureException, MarshalException {
    // Unsubscribe posts only the id and opcode 11, with no handle.
    buffer.resetPosition();
    buffer.writeUint16(173);
    buffer.writeUint8(11);
    __postMessage(buffer, buffer.getSize());
  }

  public final void __bindPeer(InterfaceHandler handler) {
    listener = (PoiCategoryListener) handler;
  }

  public final int __handleMessage(XdrReader reader, long appToken) throws InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException {
    final int opcode;
    // Without a bound listener, nothing is read and the message is rejected.
    if (listener == null) {
      throw new InactiveInterfaceException("iPoiCategoryInfo is inactive");
    }
    opcode = reader.readUint8();
    switch (opcode) {
      case 2:
        final int field0;
        final short field1;
        final PoiCategoryAttribute[][] field2;
        field0 = reader.readInt32();
        field1 = reader.readUint8();
        // A boolean presence flag precedes the table. When it is false the table is skipped
        // entirely and Result receives null.
        if (reader.readBool()) {
          field2 = readAttributeMatrix(reader);
        } else {
          field2 = null;
        }
        listener.Result(field0, field1, field2);
        break;
      case 12:
        final int field0_1;
        final short field1_1;
        field0_1 = reader.readInt32();
        field1_1 = reader.readUint8();
        listener.SubscriptionResult(field0_1, field1_1);
        break;
      case 13:
        // Opcode 13 has no payload, so only the opcode byte is consumed.
        listener.ChangedNotification();
        break;
      // Any other opcode throws after its byte has been read.
      default:
        throw new UnknownFunctionException();
    }
    return reader.bytesConsumed();
  }
}
