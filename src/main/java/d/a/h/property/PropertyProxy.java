package d.a.h.property;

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

/**
 * The iProperty interface allows an external system to get known of the available properties on the device
 * and to read them out.
 */
public final class PropertyProxy extends InterfaceProxy implements Property2 {

    private PropertyListener peer = null;

    private XdrWriter buffer = new XdrWriter();

    /***** Constructor **********************************************************************************************************/

    /**
     * Create a new instance.
     *
     * @param __framework
     *      The reflection framework.
     */
    public PropertyProxy(ReflectionFramework __framework) {
        super(__framework);
    }

    /*_________ Unmarshalling of complex types for this interface. ________________________________*/

    private static PropertyValue readValue(XdrReader reader) throws MarshalException, ShortDataException {
        // Stays null for an unknown tag, which then becomes a MarshalException.
        PropertyValue value = null;
        short field = reader.readUint8();
        switch(field) {
        case 2: // string
            // Strings longer than 1024 are bounded by the reader's limit.
            value = PropertyValue.EiPropertyDataTypeString(reader.readUtf8String(1024));
            break;
        case 0: // nil
            value = PropertyValue.EiPropertyDataTypeNil();
            break;
        case 1: // number
            value = PropertyValue.EiPropertyDataTypeNumber(reader.readInt32());
            break;
        } // /switch
        if(value == null)
            throw new MarshalException();
        return value;
    } // /readValue

    private static PropertyEntry readProperty(XdrReader reader) throws MarshalException, ShortDataException {
        // A property is a uint16 key followed by a tagged value.
        int key = reader.readUint16();
        PropertyValue value = readValue(reader);
        return new PropertyEntry(key, value);
    } // /readProperty

    private static short[] readComponents(XdrReader reader) throws MarshalException, ShortDataException {
        short[] result = null;
        // Read as uint8 the count is 0 to 255, so the check below can never fire; a count of 0
        // gives an empty array, not null.
        short count = reader.readUint8();
        if(count > 255)
            throw new MarshalException();
        result = new short[count];
        for(int i=0; i<count; ++i) {
            short item = reader.readUint8();
            result[i] = item;
        } // /for
        return result;
    } // /readComponents

    private static PropertyEntry[] readProperties(XdrReader reader) throws MarshalException, ShortDataException {
        PropertyEntry[] result = null;
        short count = reader.readUint8();
        if(count > 255)
            throw new MarshalException();
        result = new PropertyEntry[count];
        // Each entry is read in full before the next, so one bad tag fails the whole list.
        for(int i=0; i<count; ++i) {
            PropertyEntry item = readProperty(reader);
            result[i] = item;
        } // /for
        return result;
    } // /readProperties

    /*_________ PUBLIC IMPLEMENTATION _______________________________________________________________*/

    /**
     * Retrieves all components available on the device.
     * <p>
     * Calls: {@link PropertyListener#Components} followed.
     *
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    @Override
    public final void GetComponents() throws ChannelFailureException, MarshalException {
        buffer.resetPosition();
        buffer.writeUint16(Property2.__INTERFACE_ID);
        // Function id 1 selects GetComponents, which carries no arguments.
        buffer.writeUint8(1);
        __postMessage(buffer, buffer.getSize());
    } // /GetComponents

    /**
     * Retrieves available properties of a component available on the device.
     * <p>
     * Calls: {@link PropertyListener#Properties} followed.
     *
     * @param component
     *      The component the properties should be listed from.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    @Override
    public final void GetProperties(short component) throws ChannelFailureException, MarshalException {
        buffer.resetPosition();
        buffer.writeUint16(Property2.__INTERFACE_ID);
        // Function id 2 selects GetProperties.
        buffer.writeUint8(2);
        buffer.writeUint8(component);
        __postMessage(buffer, buffer.getSize());
    } // /GetProperties

    /**
     * Retrieves the property info for a property.
     * <p>
     * Calls: {@link PropertyListener#Property} as answer.
     *
     * @param component
     *      The component the property should be read from.
     * @param key
     *      Key of the property the details should be retrieved from. (uint16)
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    @Override
    public final void GetProperty(short component, int key) throws ChannelFailureException, MarshalException {
        buffer.resetPosition();
        buffer.writeUint16(Property2.__INTERFACE_ID);
        // Function id 3 selects GetProperty; the key goes out as uint16.
        buffer.writeUint8(3);
        buffer.writeUint8(component);
        buffer.writeUint16(key);
        __postMessage(buffer, buffer.getSize());
    } // /GetProperty

    /*_________ PROXY IMPLEMENTATION ________________________________________________________________*/

    /*
     * Bind a peer to receive peer-calls.
     */
    @Override
    public final void __bindPeer(InterfaceHandler handler) {
        // The cast fails with a ClassCastException if the handler is not a PropertyListener.
        peer = (PropertyListener)handler;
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
     * @throws MarshalException
     *      In case of a marshalling error.
     * @throws ShortDataException
     *      In case the message data was too short.
     */
    @Override
    public final int __handleMessage(XdrReader reader, long length) throws InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException {
        // No message is read while no listener is bound.
        if(peer == null)
            throw new InactiveInterfaceException("iProperty is inactive");
        short __prid = reader.readUint8();
        switch(__prid) {
        // A single property answer: component uint8 then one key and value pair.
        case 6: { // Property
            short component = reader.readUint8();
            PropertyEntry property = readProperty(reader);

            peer.Property(component, property);
            return reader.bytesConsumed();
        } // /case Property
        // A list answer: component uint8, a uint8 count, then that many entries.
        case 5: { // Properties
            short component = reader.readUint8();
            PropertyEntry[] properties = readProperties(reader);

            peer.Properties(component, properties);
            return reader.bytesConsumed();
        } // /case Properties
        // Components carry only a uint8 count and that many uint8 numbers.
        case 4: { // Components
            short[] components = readComponents(reader);

            peer.Components(components);
            return reader.bytesConsumed();
        } // /case Components
        default:
            // Unknown function ids are rejected without reading further.
            throw new UnknownFunctionException();
        } // /switch
    } // /__handleMessage

} // /PropertyProxy
