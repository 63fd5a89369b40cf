/*
 * Wraps one batch of SimplePoi results with a moreAvailable flag and a source byte; it is the
 * payload of FtsResultPois.
 */
package d.a.h.geo;

public final class SimplePoiResults {

    public SimplePoiResults(final SimplePoi[] new_pois,
            final boolean new_moreAvailable, final byte new_source) {
        super();

        pois = new_pois;

        moreAvailable = new_moreAvailable;

        source = new_source;
    }

    public final SimplePoi[] pois;

    public final boolean moreAvailable;

    public final byte source;
}
