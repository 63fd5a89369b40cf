/*
 * Models one route-information attribute as a tagged union of a short type code and at most one
 * payload. The payload may be a primitive, a string, a handle, an array, a PrilaRiaInfo, a
 * BoundingBox, an array of key/value entries, a computation mode or an audio blob with its
 * metadata. Static factories pick the nested final subclass that fixes the code, and readers
 * branch on type before calling the single getter that the subclass overrides. Every other getter
 * falls through to the base body and throws MalformedParameterException. The key/value kind nests
 * a second union, RouteInfoValue, inside RouteInfoEntry objects, so decoding it takes two type
 * checks.
 */
package app.route.info;

import app.reflection.MalformedParameterException;
import d.a.h.road.PrilaRiaInfo;

public class RouteInfoAttribute {
	private RouteInfoAttribute(short type) {
		this.type = type;
	}

	/**
	 * The ignored byte only keeps this overload's signature apart from the private constructor's.
	 * Subclasses pass their fixed code here with 0, and outside code may pass any code, producing
	 * a bare instance whose getters all throw regardless of the code it reports.
	 */
	public RouteInfoAttribute(short type, /* unused */ byte unused2) {
		this(type);
	}

	/**
	 * Each factory stores its argument unchanged in the matching subclass; this one yields code
	 * 10. No range, null or size check is made anywhere in these factories.
	 */
	public static final RouteInfoAttribute EiRouteInfoAttributeTypeBoolean(boolean value) {
		return new BooleanAttribute(value);
	}

	public static final RouteInfoAttribute EiRouteInfoAttributeTypeInt32(int value) {
		return new Int32Attribute(value);
	}

	/**
	 * The UnsignedInt32 payload is carried in a long and kept exactly as given.
	 */
	public static final RouteInfoAttribute EiRouteInfoAttributeTypeUnsignedInt32(long value) {
		return new UnsignedInt32Attribute(value);
	}

	public static final RouteInfoAttribute EiRouteInfoAttributeTypeHyper(long value) {
		return new HyperAttribute(value);
	}

	public static final RouteInfoAttribute EiRouteInfoAttributeTypeString(String value) {
		return new StringAttribute(value);
	}

	public static final RouteInfoAttribute EiRouteInfoAttributeTypeLocationHandle(long value) {
		return new LocationHandleAttribute(value);
	}

	public static final RouteInfoAttribute EiRouteInfoAttributeTypeArrayInt32(int[] value) {
		return new Int32ArrayAttribute(value);
	}

	public static final RouteInfoAttribute EiRouteInfoAttributeTypeArrayUnsignedInt32(long[] value) {
		return new UnsignedInt32ArrayAttribute(value);
	}

	public static final RouteInfoAttribute EiRouteInfoAttributeTypeArrayHyper(long[] value) {
		return new HyperArrayAttribute(value);
	}

	public static final RouteInfoAttribute EiRouteInfoAttributeTypeArrayString(String[] value) {
		return new StringArrayAttribute(value);
	}

	/**
	 * Code 12 holds the PrilaRiaInfo object by reference; its contents are not inspected here.
	 */
	public static final RouteInfoAttribute EiRouteInfoAttributeTypePrilaRiaInfo(PrilaRiaInfo value) {
		return new PrilaRiaInfoAttribute(value);
	}

	public static final RouteInfoAttribute EiRouteInfoAttributeTypeBoundingBox(BoundingBox value) {
		return new BoundingBoxAttribute(value);
	}

	/**
	 * Keeps the entry array itself; duplicate keys, null entries and an empty array are all stored
	 * as given, and each entry's value has its own type code in RouteInfoValue.
	 */
	public static final RouteInfoAttribute EiRouteInfoAttributeTypeKeyValuePairs(RouteInfoEntry[] value) {
		return new KeyValuePairsAttribute(value);
	}

	/**
	 * The mode is a plain short; no set of allowed modes is enforced here.
	 */
	public static final RouteInfoAttribute EiRouteInfoAttributeTypeUsedRouteComputationMode(short value) {
		return new UsedRouteComputationModeAttribute(value);
	}

	/**
	 * The byte array is kept by reference, so the blob is neither copied nor parsed; its format is
	 * described separately by the kind 17 metadata attribute.
	 */
	public static final RouteInfoAttribute EiRouteInfoAttributeTypeAudioBlob(byte[] value) {
		return new AudioBlobAttribute(value);
	}

	public static final RouteInfoAttribute EiRouteInfoAttributeTypeAudioBlobMetadata(AudioBlobMetadata value) {
		return new AudioBlobMetadataAttribute(value);
	}

	/**
	 * Builds a base instance with code 1 through the private constructor, so it carries no payload
	 * and every getter on it throws.
	 */
	public static final RouteInfoAttribute EiRouteInfoAttributeTypeNil() {
		return new RouteInfoAttribute((short) 1);
	}

	/**
	 * Shared default for all getters. Only the subclass holding the kind asked for overrides it,
	 * so reaching this body means the type does not match, or the instance is Nil.
	 */
	public boolean getEiRouteInfoAttributeTypeBoolean() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public int getEiRouteInfoAttributeTypeInt32() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public long getEiRouteInfoAttributeTypeUnsignedInt32() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public long getEiRouteInfoAttributeTypeHyper() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public String getEiRouteInfoAttributeTypeString() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public long getEiRouteInfoAttributeTypeLocationHandle() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public int[] getEiRouteInfoAttributeTypeArrayInt32() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public long[] getEiRouteInfoAttributeTypeArrayUnsignedInt32() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public long[] getEiRouteInfoAttributeTypeArrayHyper() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public String[] getEiRouteInfoAttributeTypeArrayString() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public PrilaRiaInfo getEiRouteInfoAttributeTypePrilaRiaInfo() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public BoundingBox getEiRouteInfoAttributeTypeBoundingBox() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public RouteInfoEntry[] getEiRouteInfoAttributeTypeKeyValuePairs() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public short getEiRouteInfoAttributeTypeUsedRouteComputationMode() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public byte[] getEiRouteInfoAttributeTypeAudioBlob() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public AudioBlobMetadata getEiRouteInfoAttributeTypeAudioBlobMetadata() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	/**
	 * Discriminator fixed at construction: 1 for Nil, otherwise the subclass's code, up to 17. The
	 * numbering is independent of RoutePlanningCriterion and RouteInfoValue; for example, 11 means
	 * a string array here but a coordinate pair in the criterion union.
	 */
	public final short type;

	/**
	 * Each nested subclass passes one fixed code to the two-argument constructor and overrides
	 * exactly one getter, final and without a throws clause, to return its stored field. This one
	 * uses code 8.
	 */
	public static final class UnsignedInt32ArrayAttribute extends RouteInfoAttribute {
		public UnsignedInt32ArrayAttribute(long[] value) {
			super((short) 8, (byte) 0 /* unused */);
			unsignedInt32Values = value;
		}

		private final long[] unsignedInt32Values;

		@Override
		public final long[] getEiRouteInfoAttributeTypeArrayUnsignedInt32() {
			return unsignedInt32Values;
		}
	}

	public static final class BooleanAttribute extends RouteInfoAttribute {
		public BooleanAttribute(boolean value) {
			super((short) 10, (byte) 0 /* unused */);
			flag = value;
		}

		private final boolean flag;

		@Override
		public final boolean getEiRouteInfoAttributeTypeBoolean() {
			return flag;
		}
	}

	/**
	 * Code 7; the int[] returned is the same array passed to the factory.
	 */
	public static final class Int32ArrayAttribute extends RouteInfoAttribute {
		public Int32ArrayAttribute(int[] value) {
			super((short) 7, (byte) 0 /* unused */);
			int32Values = value;
		}

		private final int[] int32Values;

		@Override
		public final int[] getEiRouteInfoAttributeTypeArrayInt32() {
			return int32Values;
		}
	}

	public static final class PrilaRiaInfoAttribute extends RouteInfoAttribute {
		public PrilaRiaInfoAttribute(PrilaRiaInfo value) {
			// Code 12; the only kind whose payload type comes from outside this package.
			super((short) 12, (byte) 0 /* unused */);
			prilaRiaInfo = value;
		}

		private final PrilaRiaInfo prilaRiaInfo;

		@Override
		public final PrilaRiaInfo getEiRouteInfoAttributeTypePrilaRiaInfo() {
			return prilaRiaInfo;
		}
	}

	public static final class KeyValuePairsAttribute extends RouteInfoAttribute {
		public KeyValuePairsAttribute(RouteInfoEntry[] value) {
			// Code 14; a caller walks the returned entries and decodes each value through
			// RouteInfoValue's own type.
			super((short) 14, (byte) 0 /* unused */);
			keyValuePairs = value;
		}

		private final RouteInfoEntry[] keyValuePairs;

		@Override
		public final RouteInfoEntry[] getEiRouteInfoAttributeTypeKeyValuePairs() {
			return keyValuePairs;
		}
	}

	public static final class StringAttribute extends RouteInfoAttribute {
		public StringAttribute(String value) {
			super((short) 2, (byte) 0 /* unused */);
			text = value;
		}

		private final String text;

		@Override
		public final String getEiRouteInfoAttributeTypeString() {
			return text;
		}
	}

	public static final class Int32Attribute extends RouteInfoAttribute {
		public Int32Attribute(int value) {
			super((short) 4, (byte) 0 /* unused */);
			int32 = value;
		}

		private final int int32;

		@Override
		public final int getEiRouteInfoAttributeTypeInt32() {
			return int32;
		}
	}

	public static final class HyperAttribute extends RouteInfoAttribute {
		public HyperAttribute(long value) {
			super((short) 6, (byte) 0 /* unused */);
			hyper = value;
		}

		private final long hyper;

		@Override
		public final long getEiRouteInfoAttributeTypeHyper() {
			return hyper;
		}
	}

	public static final class LocationHandleAttribute extends RouteInfoAttribute {
		public LocationHandleAttribute(long value) {
			// Code 3; it shares plain long storage with codes 5 and 6, so only type identifies
			// which getter to call.
			super((short) 3, (byte) 0 /* unused */);
			locationHandle = value;
		}

		private final long locationHandle;

		@Override
		public final long getEiRouteInfoAttributeTypeLocationHandle() {
			return locationHandle;
		}
	}

	public static final class AudioBlobMetadataAttribute extends RouteInfoAttribute {
		public AudioBlobMetadataAttribute(AudioBlobMetadata value) {
			// Code 17; it holds the metadata object itself, which is separate from any kind 16
			// blob it may describe.
			super((short) 17, (byte) 0 /* unused */);
			metadata = value;
		}

		private final AudioBlobMetadata metadata;

		@Override
		public final AudioBlobMetadata getEiRouteInfoAttributeTypeAudioBlobMetadata() {
			return metadata;
		}
	}

	public static final class HyperArrayAttribute extends RouteInfoAttribute {
		public HyperArrayAttribute(long[] value) {
			super((short) 9, (byte) 0 /* unused */);
			hyperValues = value;
		}

		private final long[] hyperValues;

		@Override
		public final long[] getEiRouteInfoAttributeTypeArrayHyper() {
			return hyperValues;
		}
	}

	public static final class BoundingBoxAttribute extends RouteInfoAttribute {
		public BoundingBoxAttribute(BoundingBox value) {
			// Code 13; the box is stored by reference and its corner order is not checked.
			super((short) 13, (byte) 0 /* unused */);
			boundingBox = value;
		}

		private final BoundingBox boundingBox;

		@Override
		public final BoundingBox getEiRouteInfoAttributeTypeBoundingBox() {
			return boundingBox;
		}
	}

	public static final class StringArrayAttribute extends RouteInfoAttribute {
		public StringArrayAttribute(String[] value) {
			// Code 11 here, unlike 15 for the string array in RoutePlanningCriterion.
			super((short) 11, (byte) 0 /* unused */);
			strings = value;
		}

		private final String[] strings;

		@Override
		public final String[] getEiRouteInfoAttributeTypeArrayString() {
			return strings;
		}
	}

	public static final class UnsignedInt32Attribute extends RouteInfoAttribute {
		public UnsignedInt32Attribute(long value) {
			super((short) 5, (byte) 0 /* unused */);
			unsignedInt32 = value;
		}

		private final long unsignedInt32;

		@Override
		public final long getEiRouteInfoAttributeTypeUnsignedInt32() {
			return unsignedInt32;
		}
	}

	public static final class UsedRouteComputationModeAttribute extends RouteInfoAttribute {
		public UsedRouteComputationModeAttribute(short value) {
			// Code 15; the short mode value is returned exactly as stored.
			super((short) 15, (byte) 0 /* unused */);
			computationMode = value;
		}

		private final short computationMode;

		@Override
		public final short getEiRouteInfoAttributeTypeUsedRouteComputationMode() {
			return computationMode;
		}
	}

	public static final class AudioBlobAttribute extends RouteInfoAttribute {
		public AudioBlobAttribute(byte[] value) {
			// Code 16; the getter hands back the stored array, so writes to it change what later
			// callers read.
			super((short) 16, (byte) 0 /* unused */);
			audioBlob = value;
		}

		private final byte[] audioBlob;

		@Override
		public final byte[] getEiRouteInfoAttributeTypeAudioBlob() {
			return audioBlob;
		}
	}
}
