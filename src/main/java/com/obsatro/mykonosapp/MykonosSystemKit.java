package com.obsatro.mykonosapp;

import android.content.Context;

import app.audio.alerts.PromptHost;
import app.backend.BackendProvider;
import app.context.AppContext;
import app.context.RouteContext;
import app.core.TaskContext;
import app.features.FeatureToggles;
import app.kit2.KitProvider;
import app.settings.ApplicationHost;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The route context that MykonosApp creates once for all app contexts: the system context and
 * the engine-side parts that the app contexts share. execute releases them.
 */
public class MykonosSystemKit implements RouteContext {
    public final Context context;
    public final ApplicationHost mapProvider;
    public final List<AppContext> listeners = new CopyOnWriteArrayList<>();
    public PromptHost routeModel;
    public FeatureToggles preferences;
    public TaskContext planner;
    public BackendProvider searchProvider;
    public KitProvider searchResults;

    public MykonosSystemKit(final Context context, final ApplicationHost mapProvider) {
        this.context = context;
        this.mapProvider = mapProvider;
    }

    @Override
    public void addListener(final AppContext listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeListener(final AppContext listener) {
        this.listeners.remove(listener);
    }

    @Override
    public PromptHost getRouteModel() {
        return this.routeModel;
    }

    @Override
    public FeatureToggles getPreferences() {
        return this.preferences;
    }

    @Override
    public TaskContext getPlanner() {
        return this.planner;
    }

    @Override
    public ApplicationHost getMapProvider() {
        return this.mapProvider;
    }

    @Override
    public BackendProvider getSearchProvider() {
        return this.searchProvider;
    }

    @Override
    public KitProvider getSearchResults() {
        return this.searchResults;
    }

    @Override
    public void execute() {
        if (this.searchResults != null) {
            this.searchResults.release();
        }
        if (this.preferences != null) {
            this.preferences.shutdown();
        }
        if (this.routeModel != null) {
            this.routeModel.release();
        }
        this.mapProvider.execute();
        this.listeners.clear();
    }
}
