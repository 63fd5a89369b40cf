package app.vehicleprofile;

import app.reflection.MalformedParameterException;

/**
 * Tagged union of profile values; the type field holds the wire tag and exactly one subclass
 * matches each tag from 1 to 4.
 */
public class VehicleProfileAttribute {
	public final short type;

	/** Specifies string entry */
	static final public short STRING_ATTR = 0x01;

	/**
	 * Private so only the nested subclasses can set a type, keeping type and payload consistent.
	 */
	private VehicleProfileAttribute(short type) {
		this.type = type;
	}

	/**
	 * Specifies string entry.
	 * 
	 * @param value
	 * @return VehicleProfileAttribute specifying string entry.
	 * 
	 */
	static public final VehicleProfileAttribute EiVehicleProfileAttributeTypeString(
			String value) {

		return new VehicleProfileAttribute.StringAttribute(value);
	}

	/** Specifies 32-bit integer entry */
	static final public short INT32_ATTR = 0x02;

	/**
	 * Specifies 32-bit integer entry.
	 * 
	 * @param value
	 * @return VehicleProfileAttribute specifying 32-bit integer entry.
	 * 
	 */
	static public final VehicleProfileAttribute EiVehicleProfileAttributeTypeInt32(
			int value) {

		return new VehicleProfileAttribute.Int32Attribute(value);
	}

	/** Specifies 32-bit unsigned integer entry */
	static final public short UINT32_ATTR = 0x03;

	/**
	 * Specifies 32-bit unsigned integer entry.
	 * 
	 * @param value
	 * @return VehicleProfileAttribute specifying 32-bit unsigned integer entry.
	 * 
	 */
	static public final VehicleProfileAttribute EiVehicleProfileAttributeTypeUnsignedInt32(
			long value) {

		return new VehicleProfileAttribute.UnsignedInt32Attribute(value);
	}

	/** Specifies boolean entry */
	static final public short BOOL_ATTR = 0x04;

	/**
	 * Specifies boolean entry.
	 * 
	 * @param value
	 * @return VehicleProfileAttribute specifying boolean entry.
	 * 
	 */
	static public final VehicleProfileAttribute EiVehicleProfileAttributeTypeBoolean(
			boolean value) {

		return new VehicleProfileAttribute.BoolAttribute(value);
	}

	/**
	 * Only this variant overrides the string getter; every other getter still throws.
	 */
	static public final class StringAttribute extends VehicleProfileAttribute {
		/**
		 * Create a new, immutable StringAttribute variant.
		 * 
		 * @param value
		 *            value of STRING_ATTR variant.
		 */
		public StringAttribute(String value) {
			super(STRING_ATTR);

			this.value = value;
		}

		private final String value;

		/**
		 * Return the specified string entry.
		 * 
		 * @return string entry.
		 */
		@Override
		public final String getEiVehicleProfileAttributeTypeString() {

			return value;
		}
	}

	static public final class Int32Attribute extends VehicleProfileAttribute {
		/**
		 * Create a new, immutable Int32Attribute variant.
		 * 
		 * @param value
		 *            value of INT32_ATTR variant.
		 */
		public Int32Attribute(int value) {
			super(INT32_ATTR);

			this.value = value;
		}

		private final int value;

		/**
		 * Return the specified 32-bit integer entry.
		 * 
		 * @return 32-bit integer entry.
		 */
		@Override
		public final int getEiVehicleProfileAttributeTypeInt32() {

			return value;
		}
	}

	/**
	 * The value is held in a long because an unsigned 32-bit range, 0 to 4294967295, does not fit
	 * a Java int.
	 */
	static public final class UnsignedInt32Attribute extends
			VehicleProfileAttribute {
		/**
		 * Create a new, immutable UnsignedInt32Attribute variant.
		 * 
		 * @param value
		 *            value of UINT32_ATTR variant.
		 */
		public UnsignedInt32Attribute(long value) {
			super(UINT32_ATTR);

			this.value = value;
		}

		private final long value;

		/**
		 * Return the specified 32-bit unsigned integer entry.
		 * 
		 * @return 32-bit unsigned integer entry.
		 */
		@Override
		public final long getEiVehicleProfileAttributeTypeUnsignedInt32() {

			return value;
		}
	}

	static public final class BoolAttribute extends VehicleProfileAttribute {
		/**
		 * Create a new, immutable BoolAttribute variant.
		 * 
		 * @param value
		 *            value of BOOL_ATTR variant.
		 */
		public BoolAttribute(boolean value) {
			super(BOOL_ATTR);

			this.value = value;
		}

		private final boolean value;

		/**
		 * Return the specified boolean entry.
		 * 
		 * @return boolean entry.
		 */
		@Override
		public final boolean getEiVehicleProfileAttributeTypeBoolean() {

			return value;
		}
	}

	/**
	 * Return the specified string entry. Calling this method on a variant which
	 * is not of type EiVehicleProfileAttributeTypeString will cause a
	 * MalformedParameterException to be thrown.
	 * 
	 * @return string entry.
	 * 
	 * @throws MalformedParameterException
	 */
	public String getEiVehicleProfileAttributeTypeString()
			throws MalformedParameterException {
		// Base getters always throw; a subclass overrides only the getter matching its own type,
		// so calling the wrong one on any variant fails.
		throw new MalformedParameterException(
				"This object does not contain this type");
	}

	/**
	 * Return the specified 32-bit integer entry. Calling this method on a
	 * variant which is not of type EiVehicleProfileAttributeTypeInt32 will
	 * cause a MalformedParameterException to be thrown.
	 * 
	 * @return 32-bit integer entry.
	 * 
	 * @throws MalformedParameterException
	 */
	public int getEiVehicleProfileAttributeTypeInt32()
			throws MalformedParameterException {
		throw new MalformedParameterException(
				"This object does not contain this type");
	}

	/**
	 * Return the specified 32-bit unsigned integer entry. Calling this method
	 * on a variant which is not of type
	 * EiVehicleProfileAttributeTypeUnsignedInt32 will cause a
	 * MalformedParameterException to be thrown.
	 * 
	 * @return 32-bit unsigned integer entry.
	 * 
	 * @throws MalformedParameterException
	 */
	public long getEiVehicleProfileAttributeTypeUnsignedInt32()
			throws MalformedParameterException {
		throw new MalformedParameterException(
				"This object does not contain this type");
	}

	/**
	 * Return the specified boolean entry. Calling this method on a variant
	 * which is not of type EiVehicleProfileAttributeTypeBoolean will cause a
	 * MalformedParameterException to be thrown.
	 * 
	 * @return boolean entry.
	 * 
	 * @throws MalformedParameterException
	 */
	public boolean getEiVehicleProfileAttributeTypeBoolean()
			throws MalformedParameterException {
		throw new MalformedParameterException(
				"This object does not contain this type");
	}
}
