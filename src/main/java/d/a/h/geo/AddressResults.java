/*
 * Groups one batch of Address2 results with a moreAvailable flag and a source byte, all fixed at
 * construction; the array is kept as passed.
 */
package d.a.h.geo;

public final class AddressResults {

    public AddressResults(final Address2[] new_addresses,
            final boolean new_moreAvailable, final byte new_source) {
        super();

        addresses = new_addresses;

        moreAvailable = new_moreAvailable;

        source = new_source;
    }

    public final Address2[] addresses;

    public final boolean moreAvailable;

    public final byte source;
}
