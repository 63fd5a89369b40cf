/*
 * Tagged union for a search parameter value that is either an int (type 1) or a String (type 2);
 * the subclass sets the byte tag and each static factory picks the subclass. The base getters
 * throw MalformedParameterException, and each subclass overrides only the getter for its own kind.
 * So TFTSSearchParameterTypeInt32(7).getTFTSSearchParameterTypeInt32() returns 7, while asking it
 * for the string throws.
 */
package d.a.h.geo;

import app.reflection.MalformedParameterException;

public class SearchParameter {

    private SearchParameter(final byte new_type) {
        super();

        type = new_type;
    }

    public static final SearchParameter TFTSSearchParameterTypeInt32(final int new_int32Value) {
        return new Int32SearchParameter(new_int32Value);
    }

    public int getTFTSSearchParameterTypeInt32()
            throws MalformedParameterException {

        throw new MalformedParameterException(
                "This object does not contain this type");
    }

    public static final SearchParameter TFTSSearchParameterTypeString(final String new_stringValue) {
        return new StringSearchParameter(new_stringValue);
    }

    public String getTFTSSearchParameterTypeString()
            throws MalformedParameterException {

        throw new MalformedParameterException(
                "This object does not contain this type");
    }

    /**
     * A byte tag, unlike the short tags of AddressType, MatchType and Shape.
     */
    public final byte type;

    public static final class Int32SearchParameter extends SearchParameter {

        public Int32SearchParameter(final int new_int32Value) {
            super((byte) 1);

            int32Value = new_int32Value;
        }

        @Override
        public final int getTFTSSearchParameterTypeInt32() {
            return int32Value;
        }

        private final int int32Value;
    }

    public static final class StringSearchParameter extends SearchParameter {

        public StringSearchParameter(final String new_stringValue) {
            super((byte) 2);

            stringValue = new_stringValue;
        }

        @Override
        public final String getTFTSSearchParameterTypeString() {
            return stringValue;
        }

        private final String stringValue;
    }
}
