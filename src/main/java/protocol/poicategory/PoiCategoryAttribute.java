/*
 * Models one table cell as a tagged value: type holds an ordinal from 1 to 6, and at most one
 * typed getter answers for it. The base class throws MalformedParameterException from every
 * getter, and each nested subclass overrides only the getter for its own kind, so asking for the
 * wrong kind throws. The static factories build the cells, and the proxy's decoder picks a factory
 * by selector.
 */
package protocol.poicategory;

import app.reflection.MalformedParameterException;

public class PoiCategoryAttribute {
  /**
   * The ordinals are 1 nil, 2 string, 3 boolean, 4 unsigned 16-bit, 5 unsigned 32-bit and 6 array
   * of unsigned 32-bit. These match the selectors the decoder reads.
   */
  public final short type;
  /**
   * Private, yet reachable from the nested subclasses and the factories, each of which passes the
   * ordinal for its kind.
   */
  private PoiCategoryAttribute(short typeOrdinal) {
    type = typeOrdinal;
  }
  /**
   * Returned as long, which is wide enough for the full unsigned 32-bit range; the unsigned 16-bit
   * getter likewise uses int.
   */
  public long getEiPoiCategoryInfoAttributeTypeUnsignedInt32() throws MalformedParameterException {
    throw new MalformedParameterException("This object does not contain this type");
  }
  public int getEiPoiCategoryInfoAttributeTypeUnsignedInt16() throws MalformedParameterException {
    throw new MalformedParameterException("This object does not contain this type");
  }
  public boolean getEiPoiCategoryInfoAttributeTypeBoolean() throws MalformedParameterException {
    throw new MalformedParameterException("This object does not contain this type");
  }
  public String getEiPoiCategoryInfoAttributeTypeString() throws MalformedParameterException {
    throw new MalformedParameterException("This object does not contain this type");
  }
  public long[] getEiPoiCategoryInfoAttributeTypeArrayUnsignedInt32() throws MalformedParameterException {
    throw new MalformedParameterException("This object does not contain this type");
  }

  public static final PoiCategoryAttribute EiPoiCategoryInfoAttributeTypeArrayUnsignedInt32(long[] list) {
    return new PoiCategoryAttribute.UnsignedInt32ArrayAttribute(list);
  }
  public static final PoiCategoryAttribute EiPoiCategoryInfoAttributeTypeBoolean(boolean value) {
    return new PoiCategoryAttribute.BooleanAttribute(value);
  }
  /**
   * Nil has no subclass, so every typed getter throws for it, and only type tells it apart.
   */
  public static final PoiCategoryAttribute EiPoiCategoryInfoAttributeTypeNil() {
    return new PoiCategoryAttribute((short)1);
  }
  public static final PoiCategoryAttribute EiPoiCategoryInfoAttributeTypeString(String value) {
    return new PoiCategoryAttribute.StringAttribute(value);
  }
  public static final PoiCategoryAttribute EiPoiCategoryInfoAttributeTypeUnsignedInt16(int value) {
    return new PoiCategoryAttribute.UnsignedInt16Attribute(value);
  }
  public static final PoiCategoryAttribute EiPoiCategoryInfoAttributeTypeUnsignedInt32(long value) {
    return new PoiCategoryAttribute.UnsignedInt32Attribute(value);
  }

  public static final class BooleanAttribute extends PoiCategoryAttribute {
    private final boolean value;
    public BooleanAttribute(boolean value) {
      super((short)3);
      this.value = value;
    }
    public final boolean getEiPoiCategoryInfoAttributeTypeBoolean() {
      return value;
    }
  }

  public static final class StringAttribute extends PoiCategoryAttribute {
    private final String value;
    public StringAttribute(String value) {
      super((short)2);
      this.value = value;
    }
    public final String getEiPoiCategoryInfoAttributeTypeString() {
      return value;
    }
  }

  public static final class UnsignedInt16Attribute extends PoiCategoryAttribute {
    private final int value;
    public UnsignedInt16Attribute(int value) {
      super((short)4);
      this.value = value;
    }
    public final int getEiPoiCategoryInfoAttributeTypeUnsignedInt16() {
      return value;
    }
  }

  public static final class UnsignedInt32ArrayAttribute extends PoiCategoryAttribute {
    /**
     * The array passed in is stored and returned as is, so changes made by either side are visible
     * to the other.
     */
    private final long[] value;
    public UnsignedInt32ArrayAttribute(long[] value) {
      super((short)6);
      this.value = value;
    }
    public final long[] getEiPoiCategoryInfoAttributeTypeArrayUnsignedInt32() {
      return value;
    }
  }

  public static final class UnsignedInt32Attribute extends PoiCategoryAttribute {
    private final long value;
    public UnsignedInt32Attribute(long value) {
      super((short)5);
      this.value = value;
    }
    public final long getEiPoiCategoryInfoAttributeTypeUnsignedInt32() {
      return value;
    }
  }
}
