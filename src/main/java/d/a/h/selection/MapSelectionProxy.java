/*
 * Client-side proxy for iMapSelection. GetMaps and RequestMapActivation encode requests into one
 * reused XdrWriter, and __handleMessage decodes incoming messages into MapSelection objects for
 * the bound listener. Outgoing messages start with uint16 interface id 140 and a uint8 function id
 * (1 or 3); incoming ones are read from their uint8 function id (2, 4 or 5). Decoding descends in
 * layers: selections hold attribute entries, each entry holds a tagged SelectionAttributeValue,
 * and some values hold arrays or bounding boxes. Every list on the wire is a uint8 count followed
 * by its elements, and an unknown tag or function id aborts the message with an exception.
 */
package d.a.h.selection;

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

public final class MapSelectionProxy extends InterfaceProxy implements MapSelectionApi {

    /**
     * Null until __bindPeer runs; while it is null, __handleMessage rejects every message as
     * inactive.
     */
    private MapSelectionListener listener = null;
    /**
     * Shared by both send methods, each of which resets it before writing.
     */
    private XdrWriter writer = new XdrWriter();

    public MapSelectionProxy(ReflectionFramework framework) {
        super(framework);
    }

    /**
     * Reads two int32 values, latitude and then longitude; swapping the reads would silently
     * transpose every point.
     */
    private static GeoPoint readGeoPoint(XdrReader reader) throws ShortDataException {
        int latitude = 0;
        latitude = reader.readInt32();

        int longitude = 0;
        longitude = reader.readInt32();

        return new GeoPoint(latitude, longitude);
    }

    /**
     * The bottom-left corner is read before the top-right one, four int32 values in total.
     */
    private static BoundingBox readBoundingBox(XdrReader reader) throws ShortDataException {
        GeoPoint bottomLeft = null;
        bottomLeft = readGeoPoint(reader);
        GeoPoint topRight = null;
        topRight = readGeoPoint(reader);
        return new BoundingBox(bottomLeft, topRight);
    }

    /**
     * Decodes one entry: an int16 key, a uint8 type tag, and then a payload whose layout depends
     * on the tag. Tags 1 to 12 and 15 are handled; any other tag, such as 13, leaves value null
     * and fails the check below.
     */
    private static AttributeEntry readAttributeEntry(XdrReader reader) throws MarshalException,
            ShortDataException {
        short key = reader.readInt16();

        short type = 0;
        type = reader.readUint8();

        SelectionAttributeValue value = null;
        switch (type) {
            // Nil carries no payload bytes.
            case 1: {
                value = SelectionAttributeValue.EiMapSelectionAttributeTypeNil();
                break;
            }
            case 2: {
                String text = null;
                // Strings are read with a limit of 65535, both here and in every string-bearing
                // tag below.
                text = reader.readUtf8String(65535);
                value = SelectionAttributeValue.EiMapSelectionAttributeTypeString(text);
                break;
            }
            case 3: {
                int intValue = 0;
                intValue = reader.readInt32();
                value = SelectionAttributeValue.EiMapSelectionAttributeTypeInt32(intValue);
                break;
            }
            case 4: {
                long unsignedValue = 0;
                // The unsigned 32-bit value is kept in a long; tag 5 reads a signed 64-bit value
                // instead.
                unsignedValue = reader.readUint32();
                value = SelectionAttributeValue.EiMapSelectionAttributeTypeUnsignedInt32(unsignedValue);
                break;
            }
            case 5: {
                long hyperValue = 0;
                hyperValue = reader.readInt64();
                value = SelectionAttributeValue.EiMapSelectionAttributeTypeHyper(hyperValue);
                break;
            }
            // Array tags 6 to 9 share one layout: a uint8 count, then that many elements of the
            // element type. For example, count 2 followed by int32 5 and int32 -1 gives {5, -1}.
            case 6: {
                short count = reader.readUint8();
                if (count  > 255) {
                    throw new MarshalException();
                }
                int[] values = new int[count];
                for (int i = 0; i < count; ++i) {
                    values[i] = reader.readInt32();
                }
                value = SelectionAttributeValue.EiMapSelectionAttributeTypeArrayInt32(values);
                break;
            }
            case 7: {
                short count = reader.readUint8();
                if (count  > 255) {
                    throw new MarshalException();
                }
                long[] values = new long[count];
                for (int i = 0; i < count; ++i) {
                    values[i] = reader.readUint32();
                }
                value = SelectionAttributeValue.EiMapSelectionAttributeTypeArrayUnsignedInt32(values);
                break;
            }
            case 8: {
                short count = reader.readUint8();
                if (count  > 255) {
                    throw new MarshalException();
                }
                long[] values = new long[count];
                for (int i = 0; i < count; ++i) {
                    values[i] = reader.readInt64();
                }
                value = SelectionAttributeValue.EiMapSelectionAttributeTypeArrayHyper(values);
                break;
            }
            // Each element of a string array is its own limited UTF-8 string.
            case 9: {
                short count = reader.readUint8();
                if (count  > 255) {
                    throw new MarshalException();
                }
                String[] values = new String[count];
                for (int i = 0; i < count; ++i) {
                    values[i] = reader.readUtf8String(65535);
                }
                value = SelectionAttributeValue.EiMapSelectionAttributeTypeArrayString(values);
                break;
            }
            // The bounding box payload is four int32 values with no count.
            case 10: {
                BoundingBox box = null;
                box = readBoundingBox(reader);
                value = SelectionAttributeValue.EiMapSelectionAttributeTypeBoundingBox(box);
                break;
            }
            case 11: {
                boolean flag = false;
                // The boolean payload is read with readBool.
                flag = reader.readBool();
                value = SelectionAttributeValue.EiMapSelectionAttributeTypeBoolean(flag);
                break;
            }
            // Each pair is an int32 product id followed by a string, read in that order for every
            // element.
            case 12: {
                short count = reader.readUint8();
                if (count  > 255) {
                    throw new MarshalException();
                }
                ProductStringPair[] pairs = new ProductStringPair[count];
                for (int i = 0; i < count; ++i) {
                    int productId = 0;
                    productId = reader.readInt32();
                    String stringValue = null;
                    stringValue = reader.readUtf8String(65535);
                    pairs[i] = new ProductStringPair(productId, stringValue);
                }
                value = SelectionAttributeValue.EiMapSelectionAttributeTypeArrayProductString(pairs);
                break;
            }
            // Like tag 12, but the second member of each pair is an int32; tags 13 and 14 have no
            // case here.
            case 15: {
                short count = reader.readUint8();
                if (count  > 255) {
                    throw new MarshalException();
                }
                ProductIntPair[] pairs = new ProductIntPair[count];
                for (int i = 0; i < count; ++i) {
                    int productId = 0;
                    productId = reader.readInt32();
                    int intValue = 0;
                    intValue = reader.readInt32();
                    pairs[i] = new ProductIntPair(productId, intValue);
                }
                value = SelectionAttributeValue.EiMapSelectionAttributeTypeArrayProductInt32(pairs);
                break;
            }
        }
        // unknown attribute type
        if (value == null) {
            throw new MarshalException();
        }
        return new AttributeEntry(key, value);
    }

    /**
     * Reads the attribute list of one selection: a uint8 count, then that many entries. A zero
     * count gives an empty array rather than null.
     */
    private static AttributeEntry[] readAttributeEntries(XdrReader reader) throws MarshalException,
            ShortDataException {
        short count = reader.readUint8();
        if (count  > 255) {
            throw new MarshalException();
        }
        AttributeEntry[] entries = new AttributeEntry[count];
        for (int i = 0; i < count; ++i) {
            entries[i] = readAttributeEntry(reader);
        }
        return entries;
    }

    /**
     * One selection is an int32 handle followed directly by its attribute list.
     */
    private static MapSelection readSelection(XdrReader reader) throws MarshalException,
            ShortDataException {
        int handle = 0;
        handle = reader.readInt32();

        AttributeEntry[] attributes = null;
        attributes = readAttributeEntries(reader);
        return new MapSelection(handle, attributes);
    }

    /**
     * Top-level list of a Maps message. Each element is decoded fully, attributes included, before
     * the next one begins, because the wire carries no per-element lengths.
     */
    private static MapSelection[] readSelections(XdrReader reader) throws MarshalException,
            ShortDataException {
        short count = reader.readUint8();
        if (count  > 255) {
            throw new MarshalException();
        }
        MapSelection[] selections = new MapSelection[count];
        for (int i = 0; i < count; ++i) {
            selections[i] = readSelection(reader);
        }
        return selections;
    }

    @Override
    public final void GetMaps(short[] attributeKeys) throws MalformedParameterException, ChannelFailureException, MarshalException {
        // The header is written before the argument checks. If a check throws, nothing is posted,
        // and the next call's resetPosition discards the partial header.
        writer.resetPosition();
        writer.writeUint16(140);
        writer.writeUint8(1);

        if (attributeKeys  == null) {
            throw new MalformedParameterException();
        }
        // The count is sent as a uint8, so more than 255 keys cannot be encoded and the call is
        // rejected.
        if (attributeKeys.length > 255) {
            throw new MalformedParameterException();
        }
        // Example: keys {3, 7} go out as count 2, then int16 3 and int16 7.
        writer.writeUint8(attributeKeys.length);

        for (int i = 0; i < attributeKeys.length; ++i) {
            writer.writeInt16(attributeKeys[i]);
        }

        __postMessage(writer, writer.getSize());
    }

    @Override
    public final void RequestMapActivation(int mapHandle, Integer optionalValue) throws ChannelFailureException, MarshalException {
        writer.resetPosition();
        writer.writeUint16(140);
        // Function id 3; the payload is the int32 map handle followed by the optional value.
        writer.writeUint8(3);

        writer.writeInt32(mapHandle);

        // presence flag followed by the value, if any
        if (optionalValue == null) {
            writer.writeBool(false);
        } else {
            writer.writeBool(true);
            // Auto-unboxes the Integer, which is non-null on this branch.
            writer.writeInt32(optionalValue);
        }


        __postMessage(writer, writer.getSize());
    }

    @Override
    final public void __bindPeer(InterfaceHandler handler) {
        // The cast throws ClassCastException for any other handler type; once the listener is set,
        // incoming messages are delivered.
        listener= (MapSelectionListener)handler;
    }

    @Override
    public final int __handleMessage(XdrReader reader, long clientId)
            throws InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException {

        if (listener == null) {
            throw new InactiveInterfaceException("iMapSelection is inactive");
        }

        // function id of the incoming message
                short functionId = reader.readUint8();

        // Each case decodes its payload and calls one listener method. Any other id, including the
        // request ids 1 and 3, throws UnknownFunctionException.
        switch (functionId) {
            case 2: {
                MapSelection[] selections = null;
                selections = readSelections(reader);
                listener.Maps(selections);
                break;
            }
            case 4: {
                int mapHandle = 0;
                mapHandle = reader.readInt32();
                MapSelection selection = null;
                // A false presence flag means no selection bytes follow, and the listener receives
                // null.
                if (reader.readBool()) {
                    selection = readSelection(reader);
                } else {
                    selection = null;
                }
                listener.ActiveMap(mapHandle, selection);
                break;
            }
            case 5: {
                // Function 5 has no payload.
                listener.MapsUpdated();
                break;
            }
            default:
                throw new UnknownFunctionException();
        }
        // The consumed byte count is returned only after the listener call has finished without
        // throwing.
        return reader.bytesConsumed();
    }
}
