/*
 * Encodes map-update requests into one reused writer and posts them, and decodes replies into
 * calls on the bound listener. Each request is the id 278, an 8-bit opcode, the handle as an
 * unsigned 32-bit value and any extra argument, in that order. Each reply opcode is one above the
 * opcode of the request it answers, from 10 and 11 up to 80 and 81. __handleMessage rejects every
 * message until __bindPeer has set the listener.
 */
package protocol.mapupdate;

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

public final class MapUpdateProxy extends InterfaceProxy implements MapUpdateApi {
  private MapUpdateListener listener = null;
  /**
   * Shared by all nine send methods. Each starts with resetPosition, so one call's bytes replace
   * the previous message.
   */
  private XdrWriter buffer = new XdrWriter();

  public MapUpdateProxy(ReflectionFramework framework) {
    super(framework);
  }

  /**
   * On the wire, one update source is only a UTF-8 string with limit 4096.
   */
  private static UpdateSource readUpdateSource(XdrReader reader) throws MarshalException, ShortDataException {
    String field0;
    field0 = reader.readUtf8String(4096);
    return new UpdateSource(field0);
  }

  /**
   * Reads an 8-bit count and then that many sources in sequence. The count is checked before
   * allocation, so a count of 17 throws MarshalException without reading any source, while 0 gives
   * an empty array. A failure on any element propagates, and no partial array is returned.
   */
  private static UpdateSource[] readUpdateSourceArray(XdrReader reader) throws MarshalException, ShortDataException {
    final UpdateSource[] parameter;
    int field0_count;
    field0_count = reader.readUint8();
    if (field0_count > 16) {
      throw new MarshalException();
    }
    parameter = new UpdateSource[field0_count];
    for (int i = 0; i < field0_count;) {
      final UpdateSource element;
      element = readUpdateSource(reader);
      parameter[i] = element;
      i = i + 1;
    }
    return parameter;
  }

  public final void AddUpdateSource(long portHandle, String uri) throws ChannelFailureException, MarshalException {
    buffer.resetPosition();
    buffer.writeUint16(278);
    // Opcode 10. The reply, opcode 11, carries the result and the new source handle.
    buffer.writeUint8(10);
    buffer.writeUint32(portHandle);
    buffer.writeUtf8String(uri, 4096);
    __postMessage(buffer, buffer.getSize());
  }

  public final void CancelAllJobs(long portHandle) throws ChannelFailureException, MarshalException {
    buffer.resetPosition();
    buffer.writeUint16(278);
    // Opcode 60. Its reply, 61, carries a boolean rather than an 8-bit result.
    buffer.writeUint8(60);
    buffer.writeUint32(portHandle);
    __postMessage(buffer, buffer.getSize());
  }

  public final void CleanUpDownloadLocation(long portHandle) throws ChannelFailureException, MarshalException {
    buffer.resetPosition();
    buffer.writeUint16(278);
    buffer.writeUint8(40);
    buffer.writeUint32(portHandle);
    __postMessage(buffer, buffer.getSize());
  }

  public final void ClearUpdateSources(long portHandle) throws ChannelFailureException, MarshalException {
    buffer.resetPosition();
    buffer.writeUint16(278);
    buffer.writeUint8(32);
    buffer.writeUint32(portHandle);
    __postMessage(buffer, buffer.getSize());
  }

  public final void EnableMapReload(long portHandle, boolean enable) throws ChannelFailureException, MarshalException {
    buffer.resetPosition();
    buffer.writeUint16(278);
    buffer.writeUint8(70);
    buffer.writeUint32(portHandle);
    buffer.writeBool(enable);
    __postMessage(buffer, buffer.getSize());
  }

  public final void MockInstallJobLeftRegionDirty(long portHandle, int reloadDetected) throws ChannelFailureException, MarshalException {
    buffer.resetPosition();
    buffer.writeUint16(278);
    buffer.writeUint8(80);
    buffer.writeUint32(portHandle);
    // The reply at opcode 81 carries reloadDetected back as an unsigned 8-bit value.
    buffer.writeInt32(reloadDetected);
    __postMessage(buffer, buffer.getSize());
  }

  public final void RequestDownloadLocation(long portHandle) throws ChannelFailureException, MarshalException {
    buffer.resetPosition();
    buffer.writeUint16(278);
    // Opcode 36. The reply at 37 returns the path, read with a limit of 512.
    buffer.writeUint8(36);
    buffer.writeUint32(portHandle);
    __postMessage(buffer, buffer.getSize());
  }

  public final void RequestUpdateSourcesInfo(long portHandle) throws ChannelFailureException, MarshalException {
    buffer.resetPosition();
    buffer.writeUint16(278);
    buffer.writeUint8(20);
    buffer.writeUint32(portHandle);
    __postMessage(buffer, buffer.getSize());
  }

  public final void ResetAutoFetchConfiguration(long portHandle) throws ChannelFailureException, MarshalException {
    buffer.resetPosition();
    buffer.writeUint16(278);
    buffer.writeUint8(50);
    buffer.writeUint32(portHandle);
    __postMessage(buffer, buffer.getSize());
  }

  /**
   * Binding is what enables __handleMessage. A non-null handler that is not a MapUpdateListener
   * fails the cast with ClassCastException.
   */
  public final void __bindPeer(InterfaceHandler handler) {
    listener = (MapUpdateListener) handler;
  }

  public final int __handleMessage(XdrReader reader, long appToken) throws InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException {
    final int opcode;
    // Checked before the opcode is read, so an unbound proxy consumes nothing from the reader.
    if (listener == null) {
      throw new InactiveInterfaceException("iMapUpdateTest is inactive");
    }
    // Each case reads all its fields in wire order before calling the listener, so a short or
    // malformed message throws without any callback.
    opcode = reader.readUint8();
    switch (opcode) {
      case 11:
        final long field0;
        final short field1;
        final short field2;
        field0 = reader.readUint32();
        field1 = reader.readUint8();
        field2 = reader.readUint8();
        listener.UpdateSourceAdded(field0, field1, field2);
        break;
      case 21:
        final long field0_1;
        final UpdateSource[] field1_1;
        final short field2_1;
        final short field3;
        // The array's count and elements sit between the handle and the two trailing 8-bit fields,
        // so the array must be parsed in full before result and status can be read.
        field0_1 = reader.readUint32();
        field1_1 = readUpdateSourceArray(reader);
        field2_1 = reader.readUint8();
        field3 = reader.readUint8();
        listener.UpdateSourcesInfoResponse(field0_1, field1_1, field2_1, field3);
        break;
      case 33:
        final long field0_2;
        final short field1_2;
        final short field2_2;
        field0_2 = reader.readUint32();
        field1_2 = reader.readUint8();
        field2_2 = reader.readUint8();
        listener.UpdateSourcesCleared(field0_2, field1_2, field2_2);
        break;
      case 37:
        final long field0_3;
        final String field1_3;
        final short field2_3;
        field0_3 = reader.readUint32();
        // The path limit here is 512, unlike the 4096 used for update source URIs.
        field1_3 = reader.readUtf8String(512);
        field2_3 = reader.readUint8();
        listener.DownloadLocationResponse(field0_3, field1_3, field2_3);
        break;
      case 41:
        final long field0_4;
        final short field1_4;
        field0_4 = reader.readUint32();
        field1_4 = reader.readUint8();
        listener.CleanUpDownloadLocationResponse(field0_4, field1_4);
        break;
      case 51:
        final long field0_5;
        final short field1_5;
        field0_5 = reader.readUint32();
        field1_5 = reader.readUint8();
        listener.AutoFetchConfigurationReset(field0_5, field1_5);
        break;
      case 61:
        final long field0_6;
        final boolean field1_6;
        field0_6 = reader.readUint32();
        // Only this reply decodes a boolean after the handle.
        field1_6 = reader.readBool();
        listener.AllJobsCancelled(field0_6, field1_6);
        break;
      case 71:
        final long field0_7;
        final short field1_7;
        field0_7 = reader.readUint32();
        field1_7 = reader.readUint8();
        listener.MapReloadEnabled(field0_7, field1_7);
        break;
      case 81:
        final long field0_8;
        final short reloadDetected;
        field0_8 = reader.readUint32();
        reloadDetected = reader.readUint8();
        listener.RegionLeftDirty(field0_8, reloadDetected);
        break;
      // Any opcode outside the nine replies throws UnknownFunctionException after the opcode byte
      // has been read.
      default:
        throw new UnknownFunctionException();
    }
    // Returns whatever the reader reports as consumed once the listener call has returned.
    return reader.bytesConsumed();
  }
}
