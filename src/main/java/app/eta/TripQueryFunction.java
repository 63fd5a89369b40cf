/*
 * Maps an optional route marker to an optional list of integers by applying IndexFieldExtractor
 * inside the optional; INSTANCE is the shared mapper.
 */
package app.eta;

import java.io.Serializable;

import app.core.value.RouteMarker;
import java.util.List;
import app.data.Mapper;
import app.data.Maybe;

public final class TripQueryFunction implements Mapper<Maybe<RouteMarker>, Maybe<List<Integer>>>, Serializable {

    public static final TripQueryFunction INSTANCE = new TripQueryFunction();

    @Override
    public final Maybe<List<Integer>> apply(Maybe<RouteMarker> input) {
        return input.map(IndexFieldExtractor.INSTANCE);
    }
}
