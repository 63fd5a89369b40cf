/*
 * Models one attribute value as a closed set of variants: the base class holds a numeric type
 * code, and each nested subclass stores one payload and overrides the single getter that matches
 * it. Callers build values through the static factories, read type to learn the variant, then call
 * the matching getter. Every other getter falls back to the base version, which throws
 * MalformedParameterException. Nil has no subclass, so all of its getters throw.
 */
package app.zalrivia;

import app.reflection.MalformedParameterException;
import d.a.h.road.PrilaRiaInfo;

/**
 * Left non-final so the nested variants can extend it, while its only constructor is private, so
 * no class declared outside this one can add a variant.
 */
public class ZalriViaInfoAttribute {
    /**
     * Set once through super by each subclass, so it names the one getter that returns: for
     * example 4 means only getEiZalriViaInfoAttributeTypeInt32 succeeds.
     */
    public final short type;

    /**
     * Reachable only from inside this class, that is from the nested subclasses and the Nil
     * factory.
     */
    private ZalriViaInfoAttribute(short type) {
        this.type = type;
    }

    /**
     * The variant codes are Nil 1, String 2, RouteHandle 3, Int32 4, UnsignedInt32 5, Hyper 6,
     * ArrayInt32 7, ArrayUnsignedInt32 8, ArrayHyper 9, Boolean 10, CoordinatePair 11,
     * PrilaRiaInformation 13; 12 is not used here.
     */
    public static final ZalriViaInfoAttribute EiZalriViaInfoAttributeTypeArrayHyper(long[] value) {
        // Each factory only wraps its argument in the matching subclass; the subclass constructors
        // are public as well and give the same result when called directly.
        return new ArrayHyperAttribute(value);
    }

    public static final class ArrayHyperAttribute extends ZalriViaInfoAttribute {
        /**
         * The array reference is kept as passed and returned as is by the getter, so later writes
         * to the caller's array show through this attribute.
         */
        private final long[] value;

        public ArrayHyperAttribute(long[] value) {
            super((short) 9);
            this.value = value;
        }

        /**
         * The override drops the throws clause, so code holding the subclass type can call it
         * without catching MalformedParameterException; through a base-class reference the checked
         * exception must still be handled.
         */
        @Override
        public final long[] getEiZalriViaInfoAttributeTypeArrayHyper() {
            return this.value;
        }
    }

    public static final ZalriViaInfoAttribute EiZalriViaInfoAttributeTypeArrayInt32(int[] value) {
        return new ArrayInt32Attribute(value);
    }

    public static final class ArrayInt32Attribute extends ZalriViaInfoAttribute {
        private final int[] value;

        public ArrayInt32Attribute(int[] value) {
            super((short) 7);
            this.value = value;
        }

        @Override
        public final int[] getEiZalriViaInfoAttributeTypeArrayInt32() {
            return this.value;
        }
    }

    public static final ZalriViaInfoAttribute EiZalriViaInfoAttributeTypeArrayUnsignedInt32(long[] value) {
        return new ArrayUnsignedInt32Attribute(value);
    }

    public static final class ArrayUnsignedInt32Attribute extends ZalriViaInfoAttribute {
        /**
         * Elements are longs so each can hold the whole unsigned 32-bit range, up to 4294967295,
         * which an int cannot.
         */
        private final long[] value;

        public ArrayUnsignedInt32Attribute(long[] value) {
            super((short) 8);
            this.value = value;
        }

        @Override
        public final long[] getEiZalriViaInfoAttributeTypeArrayUnsignedInt32() {
            return this.value;
        }
    }

    public static final ZalriViaInfoAttribute EiZalriViaInfoAttributeTypeBoolean(boolean value) {
        return new BooleanAttribute(value);
    }

    /**
     * Example: EiZalriViaInfoAttributeTypeBoolean(true) yields type 10,
     * getEiZalriViaInfoAttributeTypeBoolean returns true and getEiZalriViaInfoAttributeTypeInt32
     * throws.
     */
    public static final class BooleanAttribute extends ZalriViaInfoAttribute {
        private final boolean value;

        public BooleanAttribute(boolean value) {
            super((short) 10);
            this.value = value;
        }

        @Override
        public final boolean getEiZalriViaInfoAttributeTypeBoolean() {
            return this.value;
        }
    }

    public static final ZalriViaInfoAttribute EiZalriViaInfoAttributeTypeCoordinatePair(Coordinate2 value) {
        return new CoordinatePairAttribute(value);
    }

    public static final class CoordinatePairAttribute extends ZalriViaInfoAttribute {
        /**
         * No null check is made, so a null Coordinate2 is stored and later returned by the getter.
         */
        private final Coordinate2 value;

        public CoordinatePairAttribute(Coordinate2 value) {
            super((short) 11);
            this.value = value;
        }

        @Override
        public final Coordinate2 getEiZalriViaInfoAttributeTypeCoordinatePair() {
            return this.value;
        }
    }

    public static final ZalriViaInfoAttribute EiZalriViaInfoAttributeTypeHyper(long value) {
        return new HyperAttribute(value);
    }

    /**
     * Hyper, RouteHandle and UnsignedInt32 each carry one long, so only the type code and the
     * getter tell them apart; the Hyper getter on a RouteHandle value throws.
     */
    public static final class HyperAttribute extends ZalriViaInfoAttribute {
        private final long value;

        public HyperAttribute(long value) {
            super((short) 6);
            this.value = value;
        }

        @Override
        public final long getEiZalriViaInfoAttributeTypeHyper() {
            return this.value;
        }
    }

    public static final ZalriViaInfoAttribute EiZalriViaInfoAttributeTypeInt32(int value) {
        return new Int32Attribute(value);
    }

    public static final class Int32Attribute extends ZalriViaInfoAttribute {
        private final int value;

        public Int32Attribute(int value) {
            super((short) 4);
            this.value = value;
        }

        @Override
        public final int getEiZalriViaInfoAttributeTypeInt32() {
            return this.value;
        }
    }

    /**
     * Built from the base class itself, so no getter is overridden and only the type field, 1,
     * carries information.
     */
    public static final ZalriViaInfoAttribute EiZalriViaInfoAttributeTypeNil() {
        return new ZalriViaInfoAttribute((short) 1);
    }

    public static final ZalriViaInfoAttribute EiZalriViaInfoAttributeTypePrilaRiaInformation(PrilaRiaInfo value) {
        return new PrilaRiaInformationAttribute(value);
    }

    public static final class PrilaRiaInformationAttribute extends ZalriViaInfoAttribute {
        private final PrilaRiaInfo value;

        public PrilaRiaInformationAttribute(PrilaRiaInfo value) {
            super((short) 13);
            this.value = value;
        }

        @Override
        public final PrilaRiaInfo getEiZalriViaInfoAttributeTypePrilaRiaInformation() {
            return this.value;
        }
    }

    public static final ZalriViaInfoAttribute EiZalriViaInfoAttributeTypeRouteHandle(long value) {
        return new RouteHandleAttribute(value);
    }

    public static final class RouteHandleAttribute extends ZalriViaInfoAttribute {
        private final long value;

        public RouteHandleAttribute(long value) {
            super((short) 3);
            this.value = value;
        }

        @Override
        public final long getEiZalriViaInfoAttributeTypeRouteHandle() {
            return this.value;
        }
    }

    public static final ZalriViaInfoAttribute EiZalriViaInfoAttributeTypeString(String value) {
        return new StringAttribute(value);
    }

    /**
     * A null string is stored as given, so a StringAttribute of null still has type 2 and its
     * getter returns null, whereas Nil's getter throws.
     */
    public static final class StringAttribute extends ZalriViaInfoAttribute {
        private final String value;

        public StringAttribute(String value) {
            super((short) 2);
            this.value = value;
        }

        @Override
        public final String getEiZalriViaInfoAttributeTypeString() {
            return this.value;
        }
    }

    public static final ZalriViaInfoAttribute EiZalriViaInfoAttributeTypeUnsignedInt32(long value) {
        return new UnsignedInt32Attribute(value);
    }

    public static final class UnsignedInt32Attribute extends ZalriViaInfoAttribute {
        private final long value;

        public UnsignedInt32Attribute(long value) {
            super((short) 5);
            this.value = value;
        }

        @Override
        public final long getEiZalriViaInfoAttributeTypeUnsignedInt32() {
            return this.value;
        }
    }

    /**
     * Base getters are the fallback for every variant that does not override them; each throws
     * with the same message, which names neither the getter called nor the type held.
     */
    public long getEiZalriViaInfoAttributeTypeHyper() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public long getEiZalriViaInfoAttributeTypeUnsignedInt32() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public int getEiZalriViaInfoAttributeTypeInt32() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public String getEiZalriViaInfoAttributeTypeString() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public Coordinate2 getEiZalriViaInfoAttributeTypeCoordinatePair() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public boolean getEiZalriViaInfoAttributeTypeBoolean() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public long getEiZalriViaInfoAttributeTypeRouteHandle() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public long[] getEiZalriViaInfoAttributeTypeArrayHyper() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public int[] getEiZalriViaInfoAttributeTypeArrayInt32() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public long[] getEiZalriViaInfoAttributeTypeArrayUnsignedInt32() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    /**
     * Only PrilaRiaInformationAttribute overrides this one, under type 13.
     */
    public PrilaRiaInfo getEiZalriViaInfoAttributeTypePrilaRiaInformation() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }
}
