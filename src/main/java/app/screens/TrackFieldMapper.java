/*
 * Maps a RouteKey to its settings field; input of any other type throws ClassCastException.
 * INSTANCE is the shared instance.
 */
package app.screens;

import app.core.value.RouteKey;
import app.data.Mapper;

import java.io.Serializable;

public final class TrackFieldMapper implements Mapper, Serializable {
    public static final TrackFieldMapper INSTANCE = new TrackFieldMapper();

    @Override // app.data.Mapper
    public final Object apply(Object routeKey) {
        return ((RouteKey) routeKey).settings;
    }
}
