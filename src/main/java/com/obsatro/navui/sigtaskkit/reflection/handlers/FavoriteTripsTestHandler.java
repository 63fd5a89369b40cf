/*
 * Registers a favorite-trips endpoint with the reflection framework and accepts its notifications
 * without acting on them.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import app.task.listener.ExtendedListener;
import d.a.a.l.reflection.ReflectionInterface;
import app.reflection.ReflectionFramework;
import d.a.h.favoritetrips.FavoriteTripsClient;
import d.a.h.favoritetrips.FavoriteTripsListener;
import d.a.h.favoritetrips.FavoriteTripsProxy;

public class FavoriteTripsTestHandler extends ReflectionInterface<FavoriteTripsClient> implements
    ExtendedListener, FavoriteTripsListener {

    public FavoriteTripsTestHandler(final ReflectionFramework framework) {

        super(framework, Sex.EMale, 633, FavoriteTripsClient.class, FavoriteTripsProxy.class);
    }

    /**
     * Each FavoriteTripAdded call is accepted and discarded; no state is kept.
     */
    @Override
    public void FavoriteTripAdded(final int id, final String label) {
    }
}
