package com.obsatro.mykonosapp;

import android.app.PendingIntent;
import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import app.audio.alerts.PromptHost;
import app.backend.BackendProvider;
import app.context.AppContext;
import app.context.RouteContext;
import app.core.TaskContext;
import app.features.FeatureToggles;
import app.kit2.KitProvider;
import app.nav.NavClientManager;
import app.screen.SystemManager;
import app.settings.ApplicationHost;
import app.welnenix.connection.WelneNixLauncher;

import java.util.EnumSet;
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

    /**
     * Binds the engine's service and builds the feature toggles and the task context on it.
     */
    public MykonosSystemKit(final Context context, final SystemManager mapProvider, final PendingIntent contentIntent) {
        this.context = context;
        this.mapProvider = mapProvider;
        final WelneNixLauncher services = new WelneNixLauncher(context, MykonosAppService.class, contentIntent,
                mapProvider);
        final NavClientManager features = new NavClientManager(context, services);
        this.preferences = features;
        this.planner = new app.tasks.TaskContext(services, features,
                EnumSet.of(app.tasks.TaskContext.TaskOption.CONTENT_PROVISIONING),
                context.getString(R.string.mobile_app_name_short));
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
