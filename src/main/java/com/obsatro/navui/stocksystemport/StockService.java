package com.obsatro.navui.stocksystemport;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.settings.NavigationHost;

/**
 * The service of a StockSystem: the app binds it (StockServiceBinder), and through it binds the
 * engine's lifeline and keeps the app in the foreground while the engine runs. Subclasses aim the
 * lifeline intent (configureIntent) and show the foreground notification (showNotification).
 */
public abstract class StockService extends Service {

    /**
     * The binder the app gets back when it binds this service.
     */
    public class LocalBinder extends Binder {
        public StockService getService() {
            return StockService.this;
        }
    }

    /**
     * The connection to the engine's lifeline; its listener is told when the lifeline connects
     * (true) and when it is lost (false).
     */
    public static class LifelineConnection implements android.content.ServiceConnection {
        public NavigationHost.FlagListener listener;
        public boolean bound;

        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            if (this.listener != null) {
                this.listener.onFlagChanged(true);
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            if (this.listener != null) {
                this.listener.onFlagChanged(false);
            }
        }
    }

    public final LocalBinder binder = new LocalBinder();
    public final LifelineConnection lifelineConnection = new LifelineConnection();

    @Override
    public IBinder onBind(final Intent intent) {
        return this.binder;
    }

    /**
     * Binds the engine's lifeline with the intent, once the subclass has configured it.
     */
    public void bindLifeline(final Intent intent) {
        configureIntent(intent);
        if (!this.lifelineConnection.bound) {
            this.lifelineConnection.bound = bindService(intent, this.lifelineConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * Keeps the service in the foreground, with a notification that opens the intent.
     */
    public void enterForeground(final PendingIntent intent) {
        showNotification(intent);
    }

    @Override
    public void onDestroy() {
        if (this.lifelineConnection.bound) {
            this.lifelineConnection.bound = false;
            unbindService(this.lifelineConnection);
        }
        super.onDestroy();
    }

    public abstract void configureIntent(Intent intent);

    public abstract void showNotification(PendingIntent intent);
}
