/*
 * Holds one value drawn from a fixed set of kinds, each tagged by a short code, so values of
 * different types can travel through one Attribute reference. Each kind has a static factory that
 * builds its nested subclass. That subclass passes its code to the private constructor and
 * overrides only its own getter. Callers read type and then call the matching getter. Every other
 * getter falls through to the base version and throws MalformedParameterException. The Nil kind
 * has no subclass and no value, so all of its getters throw.
 */
package d.a.h.attribute;

import app.reflection.MalformedParameterException;

/**
 * The constructor is private, so only the nested subclasses and the factories here can create
 * instances, and type always equals one of the constants below.
 */
public class Attribute {

	/**
	 * Kind codes stored in type run from 0x0001 to 0x000B, with no zero code. Each code is passed
	 * by exactly one subclass, or for Nil by its factory.
	 */
	public final static short EiCommonAttributeTypeNil = 0x0001;
	public final static short EiCommonAttributeTypeString = 0x0002;
	public final static short EiCommonAttributeTypeLocationHandle = 0x0003;
	public final static short EiCommonAttributeTypeInt32 = 0x0004;
	public final static short EiCommonAttributeTypeUnsignedInt32 = 0x0005;
	public final static short EiCommonAttributeTypeHyper = 0x0006;
	public final static short EiCommonAttributeTypeArrayInt32 = 0x0007;
	public final static short EiCommonAttributeTypeArrayUnsignedInt32 = 0x0008;
	public final static short EiCommonAttributeTypeArrayHyper = 0x0009;
	public final static short EiCommonAttributeTypeBoolean = 0x000A;
	public final static short EiCommonAttributeTypeArrayString = 0x000B;

	/**
	 * Fixed at construction, and the only way to tell which getter will succeed. For example,
	 * EiCommonAttributeTypeHyper(42L) has type 0x0006, and only getEiCommonAttributeTypeHyper
	 * returns 42 without throwing.
	 */
	public final short type;

	private Attribute(short type) {
		this.type = type;
	}

	/**
	 * Every base getter throws, and each subclass overrides exactly one of them. A getter that
	 * does not match type therefore raises MalformedParameterException rather than returning a
	 * default value.
	 */
	public long[] getEiCommonAttributeTypeArrayHyper() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public String[] getEiCommonAttributeTypeArrayString() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	/**
	 * Unsigned 32-bit values are carried as long because Java int is signed. For example,
	 * 4294967295 fits in a long, but the same 32 bits in an int read as -1.
	 */
	public long[] getEiCommonAttributeTypeArrayUnsignedInt32() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public int[] getEiCommonAttributeTypeArrayInt32() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public boolean getEiCommonAttributeTypeBoolean() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public long getEiCommonAttributeTypeHyper() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public long getEiCommonAttributeTypeLocationHandle() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public long getEiCommonAttributeTypeUnsignedInt32() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public int getEiCommonAttributeTypeInt32() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public String getEiCommonAttributeTypeString() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	/**
	 * Factories return the declared type Attribute, so the caller still has to check type, or
	 * already know the kind, before choosing a getter.
	 */
	public static final Attribute EiCommonAttributeTypeArrayHyper(final long[] value) {
		return new ArrayHyperAttribute(value);
	}

	public final static class ArrayHyperAttribute extends Attribute {

		/**
		 * The array is stored by reference, not copied. The getter hands back that same array, so
		 * a change made by the creator or by a reader is visible to both.
		 */
		private final long[] value;

		public ArrayHyperAttribute(long[] value) {
			super(EiCommonAttributeTypeArrayHyper);
			this.value = value;
		}

		@Override
		public final long[] getEiCommonAttributeTypeArrayHyper() {
			return value;
		}

	}

	public static final Attribute EiCommonAttributeTypeArrayInt32(final int[] value) {
		return new ArrayInt32Attribute(value);
	}

	public final static class ArrayInt32Attribute extends Attribute {

		private final int[] value;

		public ArrayInt32Attribute(int[] value) {
			super(EiCommonAttributeTypeArrayInt32);
			this.value = value;
		}

		@Override
		public final int[] getEiCommonAttributeTypeArrayInt32() {
			return value;
		}

	}

	public static final Attribute EiCommonAttributeTypeArrayString(final String[] value) {
		return new ArrayStringAttribute(value);
	}

	public final static class ArrayStringAttribute extends Attribute {

		private final String[] value;

		public ArrayStringAttribute(String[] value) {
			super(EiCommonAttributeTypeArrayString);
			this.value = value;
		}

		@Override
		public final String[] getEiCommonAttributeTypeArrayString() {
			return value;
		}

	}

	public static final Attribute EiCommonAttributeTypeArrayUnsignedInt32(final long[] value) {
		return new ArrayUnsignedInt32Attribute(value);
	}

	public final static class ArrayUnsignedInt32Attribute extends Attribute {

		private final long[] value;

		public ArrayUnsignedInt32Attribute(long[] value) {
			super(EiCommonAttributeTypeArrayUnsignedInt32);
			this.value = value;
		}

		@Override
		public final long[] getEiCommonAttributeTypeArrayUnsignedInt32() {
			return value;
		}

	}

	public static final Attribute EiCommonAttributeTypeBoolean(final boolean value) {
		return new BooleanAttribute(value);
	}

	public final static class BooleanAttribute extends Attribute {

		private final boolean value;

		public BooleanAttribute(boolean value) {
			super(EiCommonAttributeTypeBoolean);
			this.value = value;
		}

		@Override
		public final boolean getEiCommonAttributeTypeBoolean() {
			return value;
		}

	}

	public static final Attribute EiCommonAttributeTypeHyper(final long value) {
		return new HyperAttribute(value);
	}

	public final static class HyperAttribute extends Attribute {

		private final long value;

		public HyperAttribute(long value) {
			super(EiCommonAttributeTypeHyper);
			this.value = value;
		}

		@Override
		public final long getEiCommonAttributeTypeHyper() {
			return value;
		}

	}

	public static final Attribute EiCommonAttributeTypeInt32(final int value) {
		return new Int32Attribute(value);
	}

	public final static class Int32Attribute extends Attribute {

		private final int value;

		public Int32Attribute(int value) {
			super(EiCommonAttributeTypeInt32);
			this.value = value;
		}

		@Override
		public final int getEiCommonAttributeTypeInt32() {
			return value;
		}

	}

	public static final Attribute EiCommonAttributeTypeLocationHandle(final long value) {
		return new LocationHandleAttribute(value);
	}

	public final static class LocationHandleAttribute extends Attribute {

		private final long value;

		public LocationHandleAttribute(long value) {
			super(EiCommonAttributeTypeLocationHandle);
			this.value = value;
		}

		@Override
		public final long getEiCommonAttributeTypeLocationHandle() {
			return value;
		}

	}

	/**
	 * Nil uses the base class directly and carries no value, so every getter on it throws.
	 */
	public static final Attribute EiCommonAttributeTypeNil() {
		return new Attribute(EiCommonAttributeTypeNil);
	}

	/**
	 * A null string is accepted and stored. getEiCommonAttributeTypeString then returns null while
	 * type still reports the String kind.
	 */
	public static final Attribute EiCommonAttributeTypeString(final String value) {
		return new StringAttribute(value);
	}

	public final static class StringAttribute extends Attribute {

		private final String value;

		public StringAttribute(String value) {
			super(EiCommonAttributeTypeString);
			this.value = value;
		}

		@Override
		public final String getEiCommonAttributeTypeString() {
			return value;
		}

	}

	public static final Attribute EiCommonAttributeTypeUnsignedInt32(final long value) {
		return new UnsignedInt32Attribute(value);
	}

	public final static class UnsignedInt32Attribute extends Attribute {

		private final long value;

		public UnsignedInt32Attribute(long value) {
			super(EiCommonAttributeTypeUnsignedInt32);
			this.value = value;
		}

		@Override
		public final long getEiCommonAttributeTypeUnsignedInt32() {
			return value;
		}

	}

}
