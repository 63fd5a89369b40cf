/*
 * Wraps one batch of SimpleAddress results with a moreAvailable flag and a source byte, fixed at
 * construction; it is the payload of FtsResultAddresses.
 */
package d.a.h.geo;

public final class SimpleAddressResults {

    public SimpleAddressResults(final SimpleAddress[] new_addresses,
            final boolean new_moreAvailable, final byte new_source) {
        super();

        addresses = new_addresses;

        moreAvailable = new_moreAvailable;

        source = new_source;
    }

    public final SimpleAddress[] addresses;

    public final boolean moreAvailable;

    public final byte source;
}
