/*
 * Stand-in for the navigation engine's service-connector host, called members only: the engine
 * starts the class named in its "service_connector_class" setting as a service and reads the
 * connector settings it renders. The engine is not rebuilt here.
 */
package com.obsatro.extension.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the service that renders the engine's service-connector settings.
 */
public abstract class ConnectorHost extends Service {

    /**
     * The settings text handed to the engine's service connectors.
     */
    public abstract String renderSettings();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
