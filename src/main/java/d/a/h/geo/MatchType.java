/*
 * Tagged union for a search match that holds either a SimpleAddress (tag 1) or a SimplePoi (tag
 * 2), each built through its static factory. The base getters throw MalformedParameterException
 * and each subclass overrides only its own, so callers read matchType first and then call the
 * getter for that tag. For example, EFTSMatchTypePoi(p).getEFTSMatchTypePoi() returns p, while
 * getEFTSMatchTypeAddress() on it throws.
 */
package d.a.h.geo;

import app.reflection.MalformedParameterException;

public class MatchType {

    /**
     * Private, so only the two nested classes can extend it and set the tag.
     */
    private MatchType(final short new_matchType) {
        super();

        matchType = new_matchType;
    }

    public static final MatchType EFTSMatchTypeAddress(final SimpleAddress new_address) {
        return new AddressMatchType(new_address);
    }

    public SimpleAddress getEFTSMatchTypeAddress()
            throws MalformedParameterException {

        throw new MalformedParameterException(
                "This object does not contain this type");
    }

    public static final MatchType EFTSMatchTypePoi(final SimplePoi new_poi) {
        return new PoiMatchType(new_poi);
    }

    public SimplePoi getEFTSMatchTypePoi()
            throws MalformedParameterException {

        throw new MalformedParameterException(
                "This object does not contain this type");
    }

    public final short matchType;

    public static final class AddressMatchType extends MatchType {

        public AddressMatchType(final SimpleAddress new_address) {
            super((short) 1);

            address = new_address;
        }

        @Override
        public final SimpleAddress getEFTSMatchTypeAddress() {
            return address;
        }

        private final SimpleAddress address;
    }

    public static final class PoiMatchType extends MatchType {

        public PoiMatchType(final SimplePoi new_poi) {
            super((short) 2);

            poi = new_poi;
        }

        @Override
        public final SimplePoi getEFTSMatchTypePoi() {
            return poi;
        }

        private final SimplePoi poi;
    }
}
