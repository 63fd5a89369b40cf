/*
 * Models a location set tag as a tagged union decoded from incoming import results. The reader
 * maps discriminator 1 to a track id and 2 to an itinerary string, building each through the
 * static builders. Calling the wrong accessor throws, so type tells which getter is valid.
 */
package d.a.h.locationsetexchange;

import app.reflection.MalformedParameterException;

public class LocationSetType {

    /**
     * Union discriminator
     */
    public final short type;

    /*** Builder methods ***/

    public final static LocationSetType EiLocationSetExchangeSetTypeItinerary(final String itinerary) {
        return new ItineraryType(itinerary);
    }

    public final static LocationSetType EiLocationSetExchangeSetTypeTrack(final int trackId) {
        return new TrackType(trackId);
    }

    /*** Implementation ***/

    private LocationSetType(final short type) {
        // Being private, this constructor makes the nested subclasses the only variants, and each
        // one fixes its own discriminator.
        this.type = type;
    }

    public String getEiLocationSetExchangeSetTypeItinerary() throws MalformedParameterException {
        // Only ItineraryType overrides this; every other variant throws.
        throw new MalformedParameterException("This object does not contain this type");
    }

    public int getEiLocationSetExchangeSetTypeTrack() throws MalformedParameterException {
        // Only TrackType overrides this.
        throw new MalformedParameterException("This object does not contain this type");
    }

    /** Union subtypes. */

    public static final class ItineraryType extends LocationSetType {

        private final String itinerary;

        public ItineraryType(final String itinerary) {
            // 2 matches the itinerary case in the proxy's reader, which caps the string at 16383.
            super((short) 2);
            this.itinerary = itinerary;
        }

        @Override
        public final String getEiLocationSetExchangeSetTypeItinerary() {
            return itinerary;
        }

    }

    public static final class TrackType extends LocationSetType {

        private final int trackId;

        public TrackType(final int trackId) {
            // 1 matches the track case, which is read as a signed 32-bit value.
            super((short) 1);
            this.trackId = trackId;
        }

        @Override
        public final int getEiLocationSetExchangeSetTypeTrack() {
            return trackId;
        }

    }

}
