/*
 * Pairs a short key with a SearchParameter value; arrays of these entries are passed to FtsRequest
 * and FtsRequest2.
 */
package d.a.h.geo;

public final class SearchParameterEntry {

    public SearchParameterEntry(final short new_key,
            final SearchParameter new_value) {
        super();

        key = new_key;

        value = new_value;
    }

    public final short key;

    public final SearchParameter value;
}
