/*
 * Extracts an integer from an optional route marker through DefaultFieldExtractor, falling back to
 * 0 through getOrElse.
 */
package app.eta;

import java.io.Serializable;

import app.core.value.RouteMarker;
import app.data.Mapper;
import app.data.Maybe;

public final class IntegerQueryFunction implements Mapper<Maybe<RouteMarker>, Integer>, Serializable {

    public static final IntegerQueryFunction INSTANCE = new IntegerQueryFunction();

    @Override
    public final Integer apply(Maybe<RouteMarker> input) {
        return input.map(DefaultFieldExtractor.INSTANCE).getOrElse(0);
    }
}
