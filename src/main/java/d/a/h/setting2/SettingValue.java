/*
 * A tagged union for a setting value. The discriminator selects none, bool, int, string or uint8
 * array, and a nested subclass holds each payload. The base getters throw
 * MalformedParameterException, and each subclass overrides only the getter for its own type, so
 * reading the wrong type fails. Setting2Proxy builds instances through the static factories and
 * reads them back through the getters.
 */
package d.a.h.setting2;

import app.reflection.MalformedParameterException;

public class SettingValue {

    /**
     * 0 none, 1 bool, 2 int, 3 string, 4 uint8 array; Setting2Proxy writes this value as the wire
     * tag byte.
     */
    public final short discriminator;

    /**
     * Private, so only the nested subclasses and EiSetting2ValueTypeNone can create instances.
     */
    private SettingValue(short discriminator) {
        this.discriminator = discriminator;
    }

    public static final class BoolValue extends SettingValue {
        private final boolean value;


        public BoolValue(boolean value) {
            super((short)0x1);
            this.value = value;
        }

        @Override
        public final boolean getEiSetting2ValueTypeBool() {
            return value;
        }
    }

    public static final class ArrayUnsignedInt8Value extends SettingValue {
        /**
         * The array is kept by reference, so later changes to the caller's array show through.
         */
        private final short[] value;


        public ArrayUnsignedInt8Value(short[] value) {
            super((short)0x4);
            this.value = value;
        }

        @Override
        public final short[] getEiSetting2ValueTypeArrayUnsignedInt8() {
            return value;
        }
    }

    public static final class IntValue extends SettingValue {
        private final int value;


        public IntValue(int value) {
            super((short)0x2);
            this.value = value;
        }

        @Override
        public final int getEiSetting2ValueTypeInt() {
            return value;
        }
    }

    public static final class StringValue extends SettingValue {
        private final String value;


        public StringValue(String value) {
            super((short)0x3);
            this.value = value;
        }

        @Override
        public final String getEiSetting2ValueTypeString() {
            return value;
        }
    }


    /**
     * This fallback applies to every type the object does not hold.
     */
    public boolean getEiSetting2ValueTypeBool() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public short[] getEiSetting2ValueTypeArrayUnsignedInt8() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public String getEiSetting2ValueTypeString() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public int getEiSetting2ValueTypeInt() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public static final SettingValue EiSetting2ValueTypeInt(int value) {
        return new IntValue(value);
    }

    public static final SettingValue EiSetting2ValueTypeBool(boolean value) {
        return new BoolValue(value);
    }
    public static final SettingValue EiSetting2ValueTypeArrayUnsignedInt8(short[] value) {
        return new ArrayUnsignedInt8Value(value);
    }

    public static final SettingValue EiSetting2ValueTypeString(String value) {
        return new StringValue(value);
    }

    /**
     * The only kind of value with discriminator 0 and no payload.
     */
    public static final SettingValue EiSetting2ValueTypeNone() {
        return new SettingValue((short)0x0);
    }
}
