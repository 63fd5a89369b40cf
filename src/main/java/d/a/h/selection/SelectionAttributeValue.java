/*
 * Tagged union for one iMapSelection attribute value. Each factory creates a subclass for one tag,
 * and that subclass's constructor passes the wire tag (1 to 12, or 15) to the base class, which
 * stores it in the public type field. Each subclass overrides exactly one getter; every other
 * getter falls back to the base version, which throws MalformedParameterException. Callers
 * therefore read type first and then call only the matching getter. Tag 1 has no subclass: its
 * factory returns a bare base instance, on which every getter throws.
 */
package d.a.h.selection;

import app.reflection.MalformedParameterException;

public class SelectionAttributeValue {

    /**
     * Private, so only classes nested here can subclass the base or construct it directly; the
     * nested subclasses themselves have public constructors.
     */
    private SelectionAttributeValue(short type) {
        this.type = type;
    }

    /**
     * The only factory that returns the base class itself, since Nil carries no value.
     */
    public final static SelectionAttributeValue EiMapSelectionAttributeTypeNil() {
        return new SelectionAttributeValue((short)(1));
    }

    /**
     * The remaining factories wrap their argument as given; arrays and objects are stored by
     * reference, not copied.
     */
    public final static SelectionAttributeValue EiMapSelectionAttributeTypeString(String value) {
        return new StringAttribute(value);
    }

    public final static SelectionAttributeValue EiMapSelectionAttributeTypeInt32(int value) {
        return new Int32Attribute(value);
    }

    /**
     * Takes a long because the wire value is unsigned 32-bit; the value is stored as passed, with
     * no range check.
     */
    public final static SelectionAttributeValue EiMapSelectionAttributeTypeUnsignedInt32(long value) {
        return new UnsignedInt32Attribute(value);
    }

    public final static SelectionAttributeValue EiMapSelectionAttributeTypeHyper(long value) {
        return new HyperAttribute(value);
    }

    public final static SelectionAttributeValue EiMapSelectionAttributeTypeArrayInt32(int[] value) {
        return new Int32ArrayAttribute(value);
    }

    public final static SelectionAttributeValue EiMapSelectionAttributeTypeArrayUnsignedInt32(long[] value) {
        return new UnsignedInt32ArrayAttribute(value);
    }

    public final static SelectionAttributeValue EiMapSelectionAttributeTypeArrayHyper(long[] value) {
        return new HyperArrayAttribute(value);
    }

    public final static SelectionAttributeValue EiMapSelectionAttributeTypeArrayString(String[] value) {
        return new StringArrayAttribute(value);
    }

    public final static SelectionAttributeValue EiMapSelectionAttributeTypeBoundingBox(BoundingBox value) {
        return new BoundingBoxAttribute(value);
    }

    public final static SelectionAttributeValue EiMapSelectionAttributeTypeBoolean(boolean value) {
        return new BooleanAttribute(value);
    }

    public final static SelectionAttributeValue EiMapSelectionAttributeTypeArrayProductString(ProductStringPair[] value) {
        return new ProductStringArrayAttribute(value);
    }

    public final static SelectionAttributeValue EiMapSelectionAttributeTypeArrayProductInt32(ProductIntPair[] value) {
        return new ProductInt32ArrayAttribute(value);
    }

    /**
     * Tag 2; getEiMapSelectionAttributeTypeString is its one getter that returns.
     */
    public final static class StringAttribute extends SelectionAttributeValue {
        public StringAttribute(String value) {
            super((short)(2));
            this.value = value;
        }

        @Override
        public final String getEiMapSelectionAttributeTypeString() {
            return value;
        }

        private final String value;
    }

    /**
     * Tag 3, holding a signed int32.
     */
    public final static class Int32Attribute extends SelectionAttributeValue {
        public Int32Attribute(int value) {
            super((short)(3));
            this.value = value;
        }

        @Override
        public final int getEiMapSelectionAttributeTypeInt32() {
            return value;
        }

        private final int value;
    }

    /**
     * Tag 4, an unsigned 32-bit value held in a long.
     */
    public final static class UnsignedInt32Attribute extends SelectionAttributeValue {
        public UnsignedInt32Attribute(long value) {
            super((short)(4));
            this.value = value;
        }

        @Override
        public final long getEiMapSelectionAttributeTypeUnsignedInt32() {
            return value;
        }

        private final long value;
    }

    /**
     * Tag 5, a signed 64-bit value.
     */
    public final static class HyperAttribute extends SelectionAttributeValue {
        public HyperAttribute(long value) {
            super((short)(5));
            this.value = value;
        }

        @Override
        public final long getEiMapSelectionAttributeTypeHyper() {
            return value;
        }

        private final long value;
    }

    /**
     * Tag 6. The getter returns the stored array itself, so a caller's changes are seen by every
     * later reader of this value.
     */
    public final static class Int32ArrayAttribute extends SelectionAttributeValue {
        public Int32ArrayAttribute(int[] values) {
            super((short)(6));
            this.values = values;
        }

        @Override
        public final int[] getEiMapSelectionAttributeTypeArrayInt32() {
            return values;
        }

        private final int[] values;
    }

    /**
     * Tag 7, unsigned 32-bit elements held in a long array.
     */
    public final static class UnsignedInt32ArrayAttribute extends SelectionAttributeValue {
        public UnsignedInt32ArrayAttribute(long[] values) {
            super((short)(7));
            this.values = values;
        }

        @Override
        public final long[] getEiMapSelectionAttributeTypeArrayUnsignedInt32() {
            return values;
        }

        private final long[] values;
    }

    /**
     * Tag 8, signed 64-bit elements.
     */
    public final static class HyperArrayAttribute extends SelectionAttributeValue {
        public HyperArrayAttribute(long[] values) {
            super((short)(8));
            this.values = values;
        }

        @Override
        public final long[] getEiMapSelectionAttributeTypeArrayHyper() {
            return values;
        }

        private final long[] values;
    }

    /**
     * Tag 9, an array of strings.
     */
    public final static class StringArrayAttribute extends SelectionAttributeValue {
        public StringArrayAttribute(String[] values) {
            super((short)(9));
            this.values = values;
        }

        @Override
        public final String[] getEiMapSelectionAttributeTypeArrayString() {
            return values;
        }

        private final String[] values;
    }

    /**
     * Tag 10; the box is shared, not copied.
     */
    public final static class BoundingBoxAttribute extends SelectionAttributeValue {
        public BoundingBoxAttribute(BoundingBox value) {
            super((short)(10));
            this.value = value;
        }

        @Override
        public final BoundingBox getEiMapSelectionAttributeTypeBoundingBox() {
            return value;
        }

        private final BoundingBox value;
    }

    /**
     * Tag 11, a boolean.
     */
    public final static class BooleanAttribute extends SelectionAttributeValue {
        public BooleanAttribute(boolean value) {
            super((short)(11));
            this.value = value;
        }

        @Override
        public final boolean getEiMapSelectionAttributeTypeBoolean() {
            return value;
        }

        private final boolean value;
    }

    /**
     * Tag 12, product id and string pairs.
     */
    public final static class ProductStringArrayAttribute extends SelectionAttributeValue {
        public ProductStringArrayAttribute(ProductStringPair[] values) {
            super((short)(12));
            this.values = values;
        }

        @Override
        public final ProductStringPair[] getEiMapSelectionAttributeTypeArrayProductString() {
            return values;
        }

        private final ProductStringPair[] values;
    }

    /**
     * Tag 15, the only tag above 12; no value class uses 13 or 14.
     */
    public final static class ProductInt32ArrayAttribute extends SelectionAttributeValue {
        public ProductInt32ArrayAttribute(ProductIntPair[] values) {
            super((short)(15));
            this.values = values;
        }

        @Override
        public final ProductIntPair[] getEiMapSelectionAttributeTypeArrayProductInt32() {
            return values;
        }

        private final ProductIntPair[] values;
    }

    /**
     * Base getters: each one throws MalformedParameterException, so calling a getter that does not
     * match the value's type fails instead of returning a default.
     */
    public int[] getEiMapSelectionAttributeTypeArrayInt32() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }
    public ProductIntPair[] getEiMapSelectionAttributeTypeArrayProductInt32() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }
    public boolean getEiMapSelectionAttributeTypeBoolean() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }
    public BoundingBox getEiMapSelectionAttributeTypeBoundingBox() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }
    public String[] getEiMapSelectionAttributeTypeArrayString() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }
    public long[] getEiMapSelectionAttributeTypeArrayHyper() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }
    public long[] getEiMapSelectionAttributeTypeArrayUnsignedInt32() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }
    public ProductStringPair[] getEiMapSelectionAttributeTypeArrayProductString() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }
    public long getEiMapSelectionAttributeTypeUnsignedInt32() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }
    public int getEiMapSelectionAttributeTypeInt32() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }
    public String getEiMapSelectionAttributeTypeString() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }
    public long getEiMapSelectionAttributeTypeHyper() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    /**
     * Wire tag, set once in the constructor. For example, type 3 means
     * getEiMapSelectionAttributeTypeInt32 is the only getter that returns.
     */
    public final short type;
    
}
