/*
 * Models one route-planning criterion as a tagged union: a short type code plus at most one
 * payload, chosen from booleans, integers of several widths, strings, handles, coordinate pairs
 * and arrays of these. Callers build instances through the static factories, each of which returns
 * an instance of a nested final subclass with its own fixed code. They read the value back by
 * checking type and calling the one matching getter. The base class implements every getter by
 * throwing MalformedParameterException, and each subclass overrides exactly one of them to return
 * its stored field, so asking for the wrong kind fails instead of yielding a default. All fields
 * are final, but array and object payloads are kept by reference.
 */
package app.route.criterion;

import app.reflection.MalformedParameterException;

public class RoutePlanningCriterion {
	/**
	 * Reached directly only from the Nil factory, and indirectly through the two-argument
	 * constructor; it records the code and nothing else.
	 */
	private RoutePlanningCriterion(short type) {
		this.type = type;
	}

	/**
	 * Without the ignored byte this overload would clash with the private constructor's signature.
	 * Every nested subclass passes its fixed code through here with 0. Code outside the class can
	 * also call it with any code, giving a bare instance whose type names a kind while all its
	 * getters still throw; for example, code 4 with getEiRoutePlanningCriterionTypeInt32 still
	 * throws.
	 */
	public RoutePlanningCriterion(short type, /* unused */ byte unused2) {
		this(type);
	}

	/**
	 * Each factory wraps its argument in the matching subclass, which fixes the type code; this
	 * one yields code 10. Nothing is validated or converted, and a null passed to a
	 * reference-typed factory is stored as null.
	 */
	public static final RoutePlanningCriterion EiRoutePlanningCriterionTypeBoolean(boolean value) {
		return new BooleanCriterion(value);
	}

	/**
	 * The UnsignedInt8 payload travels in a short and is stored unchanged with no range check, so
	 * passing 300 gives a criterion whose getter returns 300.
	 */
	public static final RoutePlanningCriterion EiRoutePlanningCriterionTypeUnsignedInt8(short value) {
		return new UnsignedInt8Criterion(value);
	}

	/**
	 * Likewise the UnsignedInt16 payload is held in an int and is not range-checked.
	 */
	public static final RoutePlanningCriterion EiRoutePlanningCriterionTypeUnsignedInt16(int value) {
		return new UnsignedInt16Criterion(value);
	}

	public static final RoutePlanningCriterion EiRoutePlanningCriterionTypeInt32(int value) {
		return new Int32Criterion(value);
	}

	/**
	 * The UnsignedInt32 payload is held in a long; any long, negative or large, is kept exactly as
	 * given.
	 */
	public static final RoutePlanningCriterion EiRoutePlanningCriterionTypeUnsignedInt32(long value) {
		return new UnsignedInt32Criterion(value);
	}

	public static final RoutePlanningCriterion EiRoutePlanningCriterionTypeHyper(long value) {
		return new HyperCriterion(value);
	}

	public static final RoutePlanningCriterion EiRoutePlanningCriterionTypeString(String value) {
		return new StringCriterion(value);
	}

	public static final RoutePlanningCriterion EiRoutePlanningCriterionTypeLocationHandle(long value) {
		return new LocationHandleCriterion(value);
	}

	/**
	 * Array factories keep the caller's array itself, so later writes to it show through the
	 * getter; an empty array is stored and returned as is.
	 */
	public static final RoutePlanningCriterion EiRoutePlanningCriterionTypeArrayInt32(int[] value) {
		return new Int32ArrayCriterion(value);
	}

	public static final RoutePlanningCriterion EiRoutePlanningCriterionTypeArrayUnsignedInt32(long[] value) {
		return new UnsignedInt32ArrayCriterion(value);
	}

	public static final RoutePlanningCriterion EiRoutePlanningCriterionTypeArrayHyper(long[] value) {
		return new HyperArrayCriterion(value);
	}

	public static final RoutePlanningCriterion EiRoutePlanningCriterionTypeCoordinatePair(CoordinatePair value) {
		return new CoordinatePairCriterion(value);
	}

	public static final RoutePlanningCriterion EiRoutePlanningCriterionTypeVehicleProfileHandle(long value) {
		return new VehicleProfileHandleCriterion(value);
	}

	public static final RoutePlanningCriterion EiRoutePlanningCriterionTypeArrayString(String[] value) {
		return new StringArrayCriterion(value);
	}

	public static final RoutePlanningCriterion EiRoutePlanningCriterionTypeArrayCoordinatePairs(CoordinatePair[] value) {
		return new CoordinatePairArrayCriterion(value);
	}

	public static final RoutePlanningCriterion EiRoutePlanningCriterionTypeArrayTrafficEventIds(long[] value) {
		return new TrafficEventIdsArrayCriterion(value);
	}

	/**
	 * Calls the private constructor directly, so the result is a plain base instance with code 1
	 * and no payload, and every getter on it throws MalformedParameterException.
	 */
	public static final RoutePlanningCriterion EiRoutePlanningCriterionTypeNil() {
		return new RoutePlanningCriterion((short) 1);
	}

	/**
	 * Default body shared by every getter. A subclass holding this kind overrides it, so reaching
	 * this line means the instance's type differs from the one asked for, or the instance carries
	 * no payload at all.
	 */
	public boolean getEiRoutePlanningCriterionTypeBoolean() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public short getEiRoutePlanningCriterionTypeUnsignedInt8() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public int getEiRoutePlanningCriterionTypeUnsignedInt16() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public int getEiRoutePlanningCriterionTypeInt32() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public long getEiRoutePlanningCriterionTypeUnsignedInt32() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public long getEiRoutePlanningCriterionTypeHyper() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public String getEiRoutePlanningCriterionTypeString() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public long getEiRoutePlanningCriterionTypeLocationHandle() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public int[] getEiRoutePlanningCriterionTypeArrayInt32() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public long[] getEiRoutePlanningCriterionTypeArrayUnsignedInt32() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public long[] getEiRoutePlanningCriterionTypeArrayHyper() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public CoordinatePair getEiRoutePlanningCriterionTypeCoordinatePair() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public long getEiRoutePlanningCriterionTypeVehicleProfileHandle() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public String[] getEiRoutePlanningCriterionTypeArrayString() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public CoordinatePair[] getEiRoutePlanningCriterionTypeArrayCoordinatePairs() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public long[] getEiRoutePlanningCriterionTypeArrayTrafficEventIds() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	/**
	 * Discriminator set once at construction: 1 for Nil, otherwise the code each subclass fixes,
	 * the highest being 18. The numbers belong to this class alone; for example, 11 is a
	 * coordinate pair here but a string array in RouteInfoAttribute.
	 */
	public final short type;

	/**
	 * Every nested subclass follows one pattern: it passes a fixed code to the two-argument
	 * constructor, keeps one final field and adds one final override returning that field. This
	 * one uses code 18.
	 */
	public static final class TrafficEventIdsArrayCriterion extends RoutePlanningCriterion {
		public TrafficEventIdsArrayCriterion(long[] value) {
			super((short) 18, (byte) 0 /* unused */);
			trafficEventIds = value;
		}

		private final long[] trafficEventIds;

		/**
		 * The override drops the throws clause, so callers holding the subclass type need no
		 * exception handling; the array returned is the stored one, not a copy.
		 */
		@Override
		public final long[] getEiRoutePlanningCriterionTypeArrayTrafficEventIds() {
			return trafficEventIds;
		}
	}

	public static final class CoordinatePairArrayCriterion extends RoutePlanningCriterion {
		public CoordinatePairArrayCriterion(CoordinatePair[] value) {
			// Code 16; each element is a CoordinatePair from this package, and null elements are
			// not rejected.
			super((short) 16, (byte) 0 /* unused */);
			coordinatePairs = value;
		}

		private final CoordinatePair[] coordinatePairs;

		@Override
		public final CoordinatePair[] getEiRoutePlanningCriterionTypeArrayCoordinatePairs() {
			return coordinatePairs;
		}
	}

	public static final class StringArrayCriterion extends RoutePlanningCriterion {
		public StringArrayCriterion(String[] value) {
			super((short) 15, (byte) 0 /* unused */);
			strings = value;
		}

		private final String[] strings;

		@Override
		public final String[] getEiRoutePlanningCriterionTypeArrayString() {
			return strings;
		}
	}

	public static final class VehicleProfileHandleCriterion extends RoutePlanningCriterion {
		public VehicleProfileHandleCriterion(long value) {
			// Code 17. The handle is a plain long with no lookup here, so it shares storage with
			// LocationHandleCriterion and HyperCriterion, and only type tells them apart.
			super((short) 17, (byte) 0 /* unused */);
			vehicleProfileHandle = value;
		}

		private final long vehicleProfileHandle;

		@Override
		public final long getEiRoutePlanningCriterionTypeVehicleProfileHandle() {
			return vehicleProfileHandle;
		}
	}

	public static final class CoordinatePairCriterion extends RoutePlanningCriterion {
		public CoordinatePairCriterion(CoordinatePair value) {
			// Code 11; holds this package's CoordinatePair, which is a different class from the
			// one in app.route.info.
			super((short) 11, (byte) 0 /* unused */);
			coordinatePair = value;
		}

		private final CoordinatePair coordinatePair;

		@Override
		public final CoordinatePair getEiRoutePlanningCriterionTypeCoordinatePair() {
			return coordinatePair;
		}
	}

	public static final class UnsignedInt16Criterion extends RoutePlanningCriterion {
		public UnsignedInt16Criterion(int value) {
			super((short) 14, (byte) 0 /* unused */);
			unsignedInt16 = value;
		}

		private final int unsignedInt16;

		@Override
		public final int getEiRoutePlanningCriterionTypeUnsignedInt16() {
			return unsignedInt16;
		}
	}

	public static final class UnsignedInt8Criterion extends RoutePlanningCriterion {
		public UnsignedInt8Criterion(short value) {
			// Code 13; the short is kept as passed, including values outside one byte.
			super((short) 13, (byte) 0 /* unused */);
			unsignedInt8 = value;
		}

		private final short unsignedInt8;

		@Override
		public final short getEiRoutePlanningCriterionTypeUnsignedInt8() {
			return unsignedInt8;
		}
	}

	public static final class BooleanCriterion extends RoutePlanningCriterion {
		public BooleanCriterion(boolean value) {
			// Code 10, the same code BooleanAttribute uses in RouteInfoAttribute; RouteInfoValue
			// uses 6 for its boolean kind.
			super((short) 10, (byte) 0 /* unused */);
			flag = value;
		}

		private final boolean flag;

		@Override
		public final boolean getEiRoutePlanningCriterionTypeBoolean() {
			return flag;
		}
	}

	public static final class Int32ArrayCriterion extends RoutePlanningCriterion {
		public Int32ArrayCriterion(int[] value) {
			super((short) 7, (byte) 0 /* unused */);
			int32Values = value;
		}

		private final int[] int32Values;

		@Override
		public final int[] getEiRoutePlanningCriterionTypeArrayInt32() {
			return int32Values;
		}
	}

	public static final class UnsignedInt32Criterion extends RoutePlanningCriterion {
		public UnsignedInt32Criterion(long value) {
			super((short) 5, (byte) 0 /* unused */);
			unsignedInt32 = value;
		}

		private final long unsignedInt32;

		@Override
		public final long getEiRoutePlanningCriterionTypeUnsignedInt32() {
			return unsignedInt32;
		}
	}

	public static final class HyperCriterion extends RoutePlanningCriterion {
		public HyperCriterion(long value) {
			// Code 6; the payload is a full signed long with no conversion.
			super((short) 6, (byte) 0 /* unused */);
			hyper = value;
		}

		private final long hyper;

		@Override
		public final long getEiRoutePlanningCriterionTypeHyper() {
			return hyper;
		}
	}

	public static final class StringCriterion extends RoutePlanningCriterion {
		public StringCriterion(String value) {
			super((short) 2, (byte) 0 /* unused */);
			text = value;
		}

		private final String text;

		@Override
		public final String getEiRoutePlanningCriterionTypeString() {
			return text;
		}
	}

	public static final class Int32Criterion extends RoutePlanningCriterion {
		public Int32Criterion(int value) {
			super((short) 4, (byte) 0 /* unused */);
			int32 = value;
		}

		private final int int32;

		@Override
		public final int getEiRoutePlanningCriterionTypeInt32() {
			return int32;
		}
	}

	public static final class LocationHandleCriterion extends RoutePlanningCriterion {
		public LocationHandleCriterion(long value) {
			// Code 3. The storage is the same long as for codes 6 and 17, so a reader must branch
			// on type, not on the getter's return type.
			super((short) 3, (byte) 0 /* unused */);
			locationHandle = value;
		}

		private final long locationHandle;

		@Override
		public final long getEiRoutePlanningCriterionTypeLocationHandle() {
			return locationHandle;
		}
	}

	public static final class UnsignedInt32ArrayCriterion extends RoutePlanningCriterion {
		public UnsignedInt32ArrayCriterion(long[] value) {
			// Code 8; the long[] storage is shared with codes 9 and 18, so the array's Java type
			// alone cannot say which getter works.
			super((short) 8, (byte) 0 /* unused */);
			unsignedInt32Values = value;
		}

		private final long[] unsignedInt32Values;

		@Override
		public final long[] getEiRoutePlanningCriterionTypeArrayUnsignedInt32() {
			return unsignedInt32Values;
		}
	}

	public static final class HyperArrayCriterion extends RoutePlanningCriterion {
		public HyperArrayCriterion(long[] value) {
			// Code 9; like the other array kinds, the returned array is the caller's original
			// instance.
			super((short) 9, (byte) 0 /* unused */);
			hyperValues = value;
		}

		private final long[] hyperValues;

		@Override
		public final long[] getEiRoutePlanningCriterionTypeArrayHyper() {
			return hyperValues;
		}
	}
}
