package app.eta;

import java.io.Serializable;

import app.core.value.RouteTask;
import app.data.Mapper;
import app.data.Maybe;

/**
 * Maps an optional route task to an optional event query; an empty input stays empty.
 */
public final class TripQueryFunction implements Mapper<Maybe<RouteTask>, Maybe<EventQuery>>, Serializable {

    public static final TripQueryFunction INSTANCE = new TripQueryFunction();

    @Override
    public final Maybe<EventQuery> apply(Maybe<RouteTask> input) {
        return input.map(IndexFieldExtractor.INSTANCE);
    }
}
