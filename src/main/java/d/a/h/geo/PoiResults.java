/*
 * Wraps one batch of Poi results with a moreAvailable flag and a source byte; the array is kept as
 * passed.
 */
package d.a.h.geo;

public final class PoiResults {

    public PoiResults(final Poi[] new_pois,
            final boolean new_moreAvailable, final byte new_source) {
        super();

        pois = new_pois;

        moreAvailable = new_moreAvailable;

        source = new_source;
    }

    public final Poi[] pois;

    public final boolean moreAvailable;

    public final byte source;
}
