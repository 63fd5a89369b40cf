/*
 * Models the value half of a route-info key/value entry as a smaller tagged union: a short code
 * with a boolean, int, unsigned int, string or array payload. Each static factory returns the
 * nested final subclass for that kind, which fixes the code and overrides exactly one getter.
 * Every other getter throws MalformedParameterException, so a reader checks type first.
 */
package app.route.info;

import app.reflection.MalformedParameterException;

public class RouteInfoValue {
	private RouteInfoValue(short type) {
		this.type = type;
	}

	/**
	 * The ignored byte keeps this overload distinct from the private constructor. Any code may be
	 * passed, and a bare instance built this way throws from every getter.
	 */
	public RouteInfoValue(short type, /* unused */ byte unused2) {
		this(type);
	}

	/**
	 * There is no Nil factory in this union, so every instance made through these factories
	 * carries a payload. Arguments are stored unchanged, with no null or range check.
	 */
	public static final RouteInfoValue EiRouteInfoValueTypeBoolean(boolean value) {
		return new BooleanValue(value);
	}

	public static final RouteInfoValue EiRouteInfoValueTypeInt32(int value) {
		return new Int32Value(value);
	}

	/**
	 * The UnsignedInt32 value is carried in a long and is not checked.
	 */
	public static final RouteInfoValue EiRouteInfoValueTypeUnsignedInt32(long value) {
		return new UnsignedInt32Value(value);
	}

	public static final RouteInfoValue EiRouteInfoValueTypeString(String value) {
		return new StringValue(value);
	}

	public static final RouteInfoValue EiRouteInfoValueTypeArrayInt32(int[] value) {
		return new Int32ArrayValue(value);
	}

	public static final RouteInfoValue EiRouteInfoValueTypeArrayUnsignedInt32(long[] value) {
		return new UnsignedInt32ArrayValue(value);
	}

	public static final RouteInfoValue EiRouteInfoValueTypeArrayString(String[] value) {
		return new StringArrayValue(value);
	}

	/**
	 * Default getter body: reaching it means this instance's type is not the kind asked for.
	 */
	public boolean getEiRouteInfoValueTypeBoolean() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public int getEiRouteInfoValueTypeInt32() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public long getEiRouteInfoValueTypeUnsignedInt32() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public String getEiRouteInfoValueTypeString() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public int[] getEiRouteInfoValueTypeArrayInt32() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public long[] getEiRouteInfoValueTypeArrayUnsignedInt32() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public String[] getEiRouteInfoValueTypeArrayString() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	/**
	 * Code fixed at construction, from 1 to 7 for the factory-made kinds. Here 1 means a string,
	 * while code 1 marks the Nil instance in RouteInfoAttribute and RoutePlanningCriterion.
	 */
	public final short type;

	/**
	 * Each subclass passes a fixed code with an ignored 0 and returns its one field from a final
	 * getter without a throws clause; this one uses code 1.
	 */
	public static final class StringValue extends RouteInfoValue {
		public StringValue(String value) {
			super((short) 1, (byte) 0 /* unused */);
			text = value;
		}

		private final String text;

		@Override
		public final String getEiRouteInfoValueTypeString() {
			return text;
		}
	}

	public static final class Int32Value extends RouteInfoValue {
		public Int32Value(int value) {
			super((short) 2, (byte) 0 /* unused */);
			int32 = value;
		}

		private final int int32;

		@Override
		public final int getEiRouteInfoValueTypeInt32() {
			return int32;
		}
	}

	/**
	 * Code 6 for booleans here, while the attribute and criterion unions use 10.
	 */
	public static final class BooleanValue extends RouteInfoValue {
		public BooleanValue(boolean value) {
			super((short) 6, (byte) 0 /* unused */);
			flag = value;
		}

		private final boolean flag;

		@Override
		public final boolean getEiRouteInfoValueTypeBoolean() {
			return flag;
		}
	}

	public static final class UnsignedInt32ArrayValue extends RouteInfoValue {
		public UnsignedInt32ArrayValue(long[] value) {
			// Code 5; the long[] is the caller's array, not a copy.
			super((short) 5, (byte) 0 /* unused */);
			unsignedInt32Values = value;
		}

		private final long[] unsignedInt32Values;

		@Override
		public final long[] getEiRouteInfoValueTypeArrayUnsignedInt32() {
			return unsignedInt32Values;
		}
	}

	public static final class UnsignedInt32Value extends RouteInfoValue {
		public UnsignedInt32Value(long value) {
			super((short) 3, (byte) 0 /* unused */);
			unsignedInt32 = value;
		}

		private final long unsignedInt32;

		@Override
		public final long getEiRouteInfoValueTypeUnsignedInt32() {
			return unsignedInt32;
		}
	}

	public static final class StringArrayValue extends RouteInfoValue {
		public StringArrayValue(String[] value) {
			// Code 7; an empty array or null elements pass through unchanged.
			super((short) 7, (byte) 0 /* unused */);
			strings = value;
		}

		private final String[] strings;

		@Override
		public final String[] getEiRouteInfoValueTypeArrayString() {
			return strings;
		}
	}

	public static final class Int32ArrayValue extends RouteInfoValue {
		public Int32ArrayValue(int[] value) {
			// Code 4; the returned int[] is the stored array itself.
			super((short) 4, (byte) 0 /* unused */);
			int32Values = value;
		}

		private final int[] int32Values;

		@Override
		public final int[] getEiRouteInfoValueTypeArrayInt32() {
			return int32Values;
		}
	}
}
