/*
 * Maps a RouteKey to its route field; one shared, serializable instance is exposed, and other
 * input makes the cast throw.
 */
package app.screens;

import java.io.Serializable;

import app.core.value.RouteKey;
import app.data.Mapper;

public final class ValueExtractor implements Mapper, Serializable {
    public static final ValueExtractor EXTRACTOR = new ValueExtractor();

    @Override // app.data.Mapper
    public final Object apply(Object obj) {
        return ((RouteKey) obj).route;
    }
}
