/*
 * Models a tagged union of attribute values: each variant is a nested subclass that stores one
 * value and sets a short type code, and the static factories build the right variant from a Java
 * value. The base class defines one getter per variant, all throwing MalformedParameterException,
 * and each subclass overrides only its own getter, so asking for the wrong kind fails at run time
 * instead of returning a default. Callers read `type` to pick the matching getter, or call one and
 * handle the exception. NamedAttribute pairs a name with one of these values for the add and
 * update calls of LocationInfoService.
 */
package app.location.info;

import app.reflection.MalformedParameterException;
import d.a.h.road.PrilaRiaInfo;

/**
 * Because the constructor is private, only classes nested here can extend this type, so the set of
 * variants and type codes is closed to this file; the codes 1 through 16 are each used exactly
 * once.
 */
public class LocationInfoAttribute {
    /**
     * Variant tag fixed at construction; it is the only field the base class holds, and the only
     * way to tell apart variants that share a Java type, such as the location handle and hyper
     * variants, which both carry a long.
     */
    public final short type;

    private LocationInfoAttribute(short type) {
        this.type = type;
    }

    /**
     * Returns a plain base-class instance with code 1 and no payload, so every getter on it throws
     * MalformedParameterException.
     */
    public static final LocationInfoAttribute EiLocationInfoAttributeTypeNil() {
        return new LocationInfoAttribute((short) 1);
    }

    public static final LocationInfoAttribute EiLocationInfoAttributeTypeBoolean(boolean value) {
        return new BooleanAttribute(value);
    }

    public static final LocationInfoAttribute EiLocationInfoAttributeTypeCoordinatePair(CoordinatePair coordinatePair) {
        return new CoordinatePairAttribute(coordinatePair);
    }

    public static final LocationInfoAttribute EiLocationInfoAttributeTypeKeyValuePairs(KeyValuePair[] keyValuePairs) {
        return new KeyValuePairsAttribute(keyValuePairs);
    }

    /**
     * The unsigned 8-bit value is carried in a short so the range 0 to 255 fits without sign wrap,
     * e.g. 200 stays 200; nothing here checks that the argument lies in that range.
     */
    public static final LocationInfoAttribute EiLocationInfoAttributeTypeUnsignedInt8(short value) {
        return new UnsignedInt8Attribute(value);
    }

    /**
     * Same widening as the 8-bit case: an int holds 0 to 65535 unchanged, and no range check is
     * made.
     */
    public static final LocationInfoAttribute EiLocationInfoAttributeTypeUnsignedInt16(int value) {
        return new UnsignedInt16Attribute(value);
    }

    public static final LocationInfoAttribute EiLocationInfoAttributeTypeArrayString(String[] stringArray) {
        return new ArrayStringAttribute(stringArray);
    }

    public static final LocationInfoAttribute EiLocationInfoAttributeTypeString(String string) {
        return new StringAttribute(string);
    }

    /**
     * Produces code 3, whereas the hyper factory takes the same long type and produces code 6;
     * picking the wrong factory silently yields the other variant.
     */
    public static final LocationInfoAttribute EiLocationInfoAttributeTypeLocationHandle(long value) {
        return new LocationHandleAttribute(value);
    }

    public static final LocationInfoAttribute EiLocationInfoAttributeTypeInt32(int value) {
        return new Int32Attribute(value);
    }

    /**
     * A long holds the full unsigned 32-bit range, e.g. 4294967295, which would not fit an int;
     * the value is stored as given.
     */
    public static final LocationInfoAttribute EiLocationInfoAttributeTypeUnsignedInt32(long value) {
        return new UnsignedInt32Attribute(value);
    }

    public static final LocationInfoAttribute EiLocationInfoAttributeTypeHyper(long value) {
        return new HyperAttribute(value);
    }

    /**
     * The array is stored by reference, not copied, so later writes to it by the caller show
     * through the getter; the same holds for every array factory here.
     */
    public static final LocationInfoAttribute EiLocationInfoAttributeTypeArrayInt32(int[] intArray) {
        return new ArrayInt32Attribute(intArray);
    }

    /**
     * Takes long[] just like the hyper array factory; only the resulting code, 8 versus 9,
     * separates the two.
     */
    public static final LocationInfoAttribute EiLocationInfoAttributeTypeArrayUnsignedInt32(long[] longArray) {
        return new ArrayUnsignedInt32Attribute(longArray);
    }

    public static final LocationInfoAttribute EiLocationInfoAttributeTypeArrayHyper(long[] longArray) {
        return new ArrayHyperAttribute(longArray);
    }

    /**
     * Wraps the object with code 16 without inspecting it; a null argument is kept and later
     * returned as null.
     */
    public static final LocationInfoAttribute EiLocationInfoAttributeTypePrilaRiaInformation(PrilaRiaInfo prilaRiaInfo) {
        return new PrilaRiaInformationAttribute(prilaRiaInfo);
    }

    /**
     * Default for every variant but the boolean one: the base getters all throw, and each subclass
     * overrides exactly one, so a call succeeds only when it matches the object's variant.
     */
    public boolean getEiLocationInfoAttributeTypeBoolean() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public CoordinatePair getEiLocationInfoAttributeTypeCoordinatePair() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public KeyValuePair[] getEiLocationInfoAttributeTypeKeyValuePairs() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public short getEiLocationInfoAttributeTypeUnsignedInt8() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public int getEiLocationInfoAttributeTypeUnsignedInt16() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public String[] getEiLocationInfoAttributeTypeArrayString() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public String getEiLocationInfoAttributeTypeString() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public long getEiLocationInfoAttributeTypeLocationHandle() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public int getEiLocationInfoAttributeTypeInt32() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public long getEiLocationInfoAttributeTypeUnsignedInt32() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public long getEiLocationInfoAttributeTypeHyper() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public int[] getEiLocationInfoAttributeTypeArrayInt32() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public long[] getEiLocationInfoAttributeTypeArrayUnsignedInt32() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public long[] getEiLocationInfoAttributeTypeArrayHyper() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public PrilaRiaInfo getEiLocationInfoAttributeTypePrilaRiaInformation() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    /**
     * Code 10; holds a primitive, so its getter never returns null.
     */
    public static final class BooleanAttribute extends LocationInfoAttribute {
        private final boolean value;

        public BooleanAttribute(boolean value) {
            super((short) 10);
            this.value = value;
        }


        /**
         * The override drops the throws clause, so code holding a BooleanAttribute reference can
         * call it without catching MalformedParameterException; through a LocationInfoAttribute
         * reference the exception must still be handled.
         */
        @Override
        public final boolean getEiLocationInfoAttributeTypeBoolean() {
            return this.value;
        }
    }

    public static final class CoordinatePairAttribute extends LocationInfoAttribute {
        private final CoordinatePair value;

        public CoordinatePairAttribute(CoordinatePair value) {
            super((short) 11);
            this.value = value;
        }


        @Override
        public final CoordinatePair getEiLocationInfoAttributeTypeCoordinatePair() {
            return this.value;
        }
    }

    public static final class KeyValuePairsAttribute extends LocationInfoAttribute {
        private final KeyValuePair[] pairs;

        /**
         * Keeps the caller's array as is; an empty array is a valid value and differs from the Nil
         * variant, which has no payload at all.
         */
        public KeyValuePairsAttribute(KeyValuePair[] pairs) {
            super((short) 12);
            this.pairs = pairs;
        }


        @Override
        public final KeyValuePair[] getEiLocationInfoAttributeTypeKeyValuePairs() {
            return this.pairs;
        }
    }

    public static final class UnsignedInt8Attribute extends LocationInfoAttribute {
        private final short value;

        public UnsignedInt8Attribute(short value) {
            super((short) 13);
            this.value = value;
        }


        @Override
        public final short getEiLocationInfoAttributeTypeUnsignedInt8() {
            return this.value;
        }
    }

    public static final class UnsignedInt16Attribute extends LocationInfoAttribute {
        private final int value;

        public UnsignedInt16Attribute(int value) {
            super((short) 14);
            this.value = value;
        }


        @Override
        public final int getEiLocationInfoAttributeTypeUnsignedInt16() {
            return this.value;
        }
    }

    public static final class ArrayStringAttribute extends LocationInfoAttribute {
        private final String[] stringArray;

        public ArrayStringAttribute(String[] stringArray) {
            super((short) 15);
            this.stringArray = stringArray;
        }


        @Override
        public final String[] getEiLocationInfoAttributeTypeArrayString() {
            return this.stringArray;
        }
    }

    /**
     * Code 16 is the highest used; since the nested classes are not declared in code order, check
     * all sixteen constructors for a free code before adding a variant.
     */
    public static final class PrilaRiaInformationAttribute extends LocationInfoAttribute {
        private final PrilaRiaInfo value;

        public PrilaRiaInformationAttribute(PrilaRiaInfo value) {
            super((short) 16);
            this.value = value;
        }


        @Override
        public final PrilaRiaInfo getEiLocationInfoAttributeTypePrilaRiaInformation() {
            return this.value;
        }
    }

    /**
     * Code 2, though declared after code 16; a null string is stored and returned unchanged.
     */
    public static final class StringAttribute extends LocationInfoAttribute {
        private final String value;

        public StringAttribute(String value) {
            super((short) 2);
            this.value = value;
        }


        @Override
        public final String getEiLocationInfoAttributeTypeString() {
            return this.value;
        }
    }

    public static final class LocationHandleAttribute extends LocationInfoAttribute {
        private final long value;

        public LocationHandleAttribute(long value) {
            super((short) 3);
            this.value = value;
        }


        @Override
        public final long getEiLocationInfoAttributeTypeLocationHandle() {
            return this.value;
        }
    }

    /**
     * Code 4 is the signed 32-bit variant; its value shares the int type with the 16-bit unsigned
     * variant, so again only the code tells them apart.
     */
    public static final class Int32Attribute extends LocationInfoAttribute {
        private final int value;

        public Int32Attribute(int value) {
            super((short) 4);
            this.value = value;
        }


        @Override
        public final int getEiLocationInfoAttributeTypeInt32() {
            return this.value;
        }
    }

    public static final class UnsignedInt32Attribute extends LocationInfoAttribute {
        private final long value;

        public UnsignedInt32Attribute(long value) {
            super((short) 5);
            this.value = value;
        }


        @Override
        public final long getEiLocationInfoAttributeTypeUnsignedInt32() {
            return this.value;
        }
    }

    /**
     * Code 6; stores a signed long and returns it as given, with no unsigned reading applied.
     */
    public static final class HyperAttribute extends LocationInfoAttribute {
        private final long value;

        public HyperAttribute(long value) {
            super((short) 6);
            this.value = value;
        }


        @Override
        public final long getEiLocationInfoAttributeTypeHyper() {
            return this.value;
        }
    }

    public static final class ArrayInt32Attribute extends LocationInfoAttribute {
        private final int[] int32Array;

        public ArrayInt32Attribute(int[] int32Array) {
            super((short) 7);
            this.int32Array = int32Array;
        }


        @Override
        public final int[] getEiLocationInfoAttributeTypeArrayInt32() {
            return this.int32Array;
        }
    }

    /**
     * Code 8; each element is a long so any unsigned 32-bit element fits, and elements are not
     * range-checked.
     */
    public static final class ArrayUnsignedInt32Attribute extends LocationInfoAttribute {
        private final long[] unsignedInt32Array;

        public ArrayUnsignedInt32Attribute(long[] unsignedInt32Array) {
            super((short) 8);
            this.unsignedInt32Array = unsignedInt32Array;
        }


        @Override
        public final long[] getEiLocationInfoAttributeTypeArrayUnsignedInt32() {
            return this.unsignedInt32Array;
        }
    }

    public static final class ArrayHyperAttribute extends LocationInfoAttribute {
        private final long[] hyperArray;

        public ArrayHyperAttribute(long[] hyperArray) {
            super((short) 9);
            this.hyperArray = hyperArray;
        }


        /**
         * Returns the stored array itself, the same reference the factory received.
         */
        @Override
        public final long[] getEiLocationInfoAttributeTypeArrayHyper() {
            return this.hyperArray;
        }
    }
}
