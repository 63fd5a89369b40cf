/*
 * Represents an export file format as a tagged union: the short discriminator names the variant,
 * and each nested subclass carries that variant's data behind an accessor that the base class
 * makes throw.
 */
package d.a.h.locationsetexchange;

import app.reflection.MalformedParameterException;

public class LocationSetFileFormat {

    public final short format;

    /******* Builder methods ***/

    public static final LocationSetFileFormat EiLocationSetExchangeFileFormatGPX(final int[] ids) {
        return new GpxFileFormat(ids);
    }

    /**
     * Being private, this constructor lets only the nested subclasses set the discriminator.
     */
    private LocationSetFileFormat(final short format) {
        this.format = format;
    }

    /*** Element accessors ***/

    public int[] getEiLocationSetExchangeFileFormatGPX() throws MalformedParameterException {
        // This throws for every variant unless its subclass overrides it.
        throw new MalformedParameterException("This object does not contain this type");
    }

    /*** Subclasses ***/

    public static final class GpxFileFormat extends LocationSetFileFormat {

        private final int[] locationIds;

        public GpxFileFormat(final int[] locationIds) {
            // The export proxy switches on 0 to write these ids as a list, and it rejects null or
            // more than 255 entries.
            super((short) 0);
            this.locationIds = locationIds;
        }

        @Override
        public final int[] getEiLocationSetExchangeFileFormatGPX() {
            return locationIds;
        }
    }
}
