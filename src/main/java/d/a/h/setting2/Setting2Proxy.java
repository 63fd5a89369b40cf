/*
 * Carries the iSetting2 interface over the reflection framework. Outgoing Set, Get and
 * ResetToFactoryDefault calls are serialised into one reused XdrWriter and posted, and incoming
 * messages are decoded and passed to the bound Setting2Handler. Each outgoing message starts with
 * the interface id 0x6A (106) as a uint16, followed by a one-byte function code. A SettingValue
 * travels as a one-byte type tag followed by its payload; readValue decodes it, and Set writes it
 * inline.
 */
package d.a.h.setting2;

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

public final class Setting2Proxy extends InterfaceProxy implements Setting2Api {
    /**
     * Shared by all outgoing calls and reset at the start of each one, so calls must not overlap.
     */
    private XdrWriter buffer;
    /**
     * Set by __bindPeer. While it is null, every incoming message is refused as inactive.
     */
    private Setting2Handler handler = null;


    public Setting2Proxy(ReflectionFramework framework) {
        super(framework);
        buffer = new XdrWriter();
    }

    @Override
    public final void __bindPeer(InterfaceHandler peer) {
        this.handler = (Setting2Handler) peer;
    }

    @Override
    public final int __handleMessage(XdrReader __reader, long __size) throws MalformedParameterException, InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException {
        if (handler == null) {
            throw new InactiveInterfaceException("iSetting2 is inactive");
        }
        // Function code 0x04 reports a factory reset and 0x07 a setting value; any other code
        // throws UnknownFunctionException.
        short ___tempVar___1 = __reader.readUint8();
        if (___tempVar___1 == 0x04) {
            handler.ReportResetToFactoryDefault();
        } else if (___tempVar___1 == 0x07) {
            short key;
            key = __reader.readUint8();
            long id;
            id = __reader.readUint32();
            SettingValue value;
            value = readValue(__reader);
            handler.Report(key, id, value);
        } else {
            throw new UnknownFunctionException();
        }
        // Reports how many bytes this message took from the reader.
        return __reader.bytesConsumed();
    }

    private static SettingValue readValue(XdrReader reader) throws MarshalException, ShortDataException {
        SettingValue value;
        // Tag 0 has no payload, tag 1 a bool, tag 2 an int32, tag 3 a UTF-8 string bounded by
        // 0xff, and tag 4 a uint8 count followed by that many uint8 values. An unknown tag yields
        // null and then a MarshalException.
        switch (reader.readUint8()) {
            case 0x0:
                value = SettingValue.EiSetting2ValueTypeNone();
                break;
            case 0x1:
                value = SettingValue.EiSetting2ValueTypeBool(reader.readBool());
                break;
            case 0x2:
                value = SettingValue.EiSetting2ValueTypeInt(reader.readInt32());
                break;
            case 0x3:
                value = SettingValue.EiSetting2ValueTypeString(reader.readUtf8String(0xff));
                break;
            case 0x4:
                short[] arrayuint8 = new short[reader.readUint8()];
                if (arrayuint8.length > 0xff) {
                    throw new MarshalException();
                }
                for (int i = 0; i < arrayuint8.length; ++i) {
                    arrayuint8[i] = reader.readUint8();
                }
                value = SettingValue.EiSetting2ValueTypeArrayUnsignedInt8(arrayuint8);
                break;
            default:
                value = null;
        }
        if (value == null) {
            throw new MarshalException();
        }

        return value;
    }

    /**
     * Example: Set(3, 42, int 7) writes 0x006A, 0x05, 0x03, 42 as a uint32, tag 0x02, and then 7
     * as an int32.
     */
    public final void Set(short key, long id, SettingValue value) throws MalformedParameterException, ChannelFailureException, MarshalException {
        buffer.resetPosition();
        buffer.writeUint16(0x6A); // Id of this interface
        buffer.writeUint8((short) 0x5);
        buffer.writeUint8(key);
        buffer.writeUint32(id);
        {
            // A null value throws after the header has been written, so nothing is posted.
            if (value == null) {
                throw new MalformedParameterException();
            }
            buffer.writeUint8(value.discriminator);
            // Tag 0 has no case here, so a None value is sent as the tag byte alone.
            switch (value.discriminator) {
                case 0x1:
                    buffer.writeBool(value.getEiSetting2ValueTypeBool());
                    break;
                case 0x2:
                    buffer.writeInt32(value.getEiSetting2ValueTypeInt());
                    break;
                case 0x3:
                    buffer.writeUtf8String(value.getEiSetting2ValueTypeString(), 0xff);
                    break;
                case 0x4:
                    // The count must fit in one byte, so arrays with more than 255 entries are
                    // rejected.
                    if (value.getEiSetting2ValueTypeArrayUnsignedInt8().length > 0xff) {
                        throw new MalformedParameterException();
                    }
                    buffer.writeUint8(value.getEiSetting2ValueTypeArrayUnsignedInt8().length);
                    for (int i = 0;i < value.getEiSetting2ValueTypeArrayUnsignedInt8().length; ++i) {
                        buffer.writeUint8(value.getEiSetting2ValueTypeArrayUnsignedInt8()[i]);
                    }
                    break;
            }
        }
        __postMessage(buffer, buffer.getSize());
    }


    /**
     * Sends only the header and function code 0x8, with no arguments.
     */
    public final void ResetToFactoryDefault() throws ChannelFailureException, MarshalException {
        buffer.resetPosition();
        buffer.writeUint16(0x6A); // Id of this interface
        buffer.writeUint8((short) 0x8);
        __postMessage(buffer, buffer.getSize());
    }


    /**
     * Same key and id layout as Set, but with function code 0x6 and no value.
     */
    public final void Get(short key, long id) throws ChannelFailureException, MarshalException {
        buffer.resetPosition();
        buffer.writeUint16(0x6A); // Id of this interface
        buffer.writeUint8((short) 0x6);
        buffer.writeUint8(key);
        buffer.writeUint32(id);
        __postMessage(buffer, buffer.getSize());
    }

}
