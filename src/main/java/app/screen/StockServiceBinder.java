/*
 * Binds a StockService in its constructor and keeps a reference to it once the asynchronous
 * connection arrives. The service is then used to start its lifeline binding in the foreground and
 * to stop it; execute detaches and unbinds. Most other TaskContext.ContextServices methods
 * delegate to the ApplicationHost. Settings and components are read from the host, and all
 * posting, cancelling and thread queries go to the Handler of the SystemHandler returned by
 * getSettingsTarget. The host's dirty flag follows the connection: true on connect, false on
 * disconnect.
 */
package app.screen;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.obsatro.navui.stocksystemport.StockService;

import app.core.TaskContext;
import app.settings.ApplicationHost;
import app.settings.ConnectionMarker;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.ProfileStore;
import app.settings.ReportSink;
import app.settings.SettingsMarker;
import app.settings.SettingsStore;
import app.settings.ModelHolder;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.HashSet;
import java.util.Set;

/**
 * <code>ServiceBinder</code> for the <code>StockService</code> of a StockSystem.
 */
public abstract class StockServiceBinder implements TaskContext.ContextServices {
    /**
     * Null before onServiceConnected, after onServiceDisconnected and after execute. Methods copy
     * it into a local first, so a single read decides the whole call.
     */
    public StockService stockService;
    public boolean isBound;
    /**
     * A plain HashSet, so adding and removing flag listeners is not synchronized.
     */
    public final Set<NavigationHost.FlagListener> listeners = new
            HashSet<NavigationHost.FlagListener>();
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast to StockService.LocalBinder works only when the service runs in this
            // process and hands back that binder type; otherwise ClassCastException is thrown
            // here.
            StockService stockService = StockServiceBinder.this.stockService = ((StockService.LocalBinder) service).getService();
            ConnectionListener connectionListener = new ConnectionListener(StockServiceBinder.this);
            // A fresh ConnectionListener bound to this binder is installed on every connect.
            stockService.lifelineConnection.listener = connectionListener;
            systemContext.setDirty(true);
        }

        // Android calls this when the connection is lost, not after unbindService, so execute does
        // its own cleanup.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            StockService stockService = StockServiceBinder.this.stockService;
            if (stockService != null) {
                stockService.lifelineConnection.listener = null;
                // stopForeground(true) also removes the foreground notification.
                stockService.stopForeground(true);
            }

            StockServiceBinder.this.stockService = null;
            StockServiceBinder.this.isBound = false;
            StockServiceBinder.this.systemContext.setDirty(false);
        }
    };
    public final Context context;
    public final PendingIntent pendingIntent;
    public final ApplicationHost systemContext;

    /**
     * Create a new <code>StockServiceBinder</code> and bind the <code>StockService</code>
     *
     * @param context         The Android <code>Context</code> on which to bind the <code>StockService</code>.
     * @param serviceClass    The <code>Class</code> of the service
     * @param pendingIntent   The <code>PendingIntent</code> for the Service to start in foreground.
     * @param systemContext   The <code>ApplicationHost</code> to provide services for the Stock system.
     * @exception IllegalStateException if the service couldn't be bound
     */
    public StockServiceBinder(Context context, Class<? extends java.lang.Object> serviceClass, PendingIntent pendingIntent, ApplicationHost systemContext) {
        boolean boundOk;

        this.context = context;
        this.pendingIntent = pendingIntent;
        this.systemContext = systemContext;
        Intent bindIntent = new Intent(context, serviceClass);
        bindIntent.putExtra("CUSTOM_PACKAGE_NAME", context.getPackageName());
        bindIntent.putExtra("CUSTOM_PACKAGE_NAME", context.getPackageName());
        // BIND_AUTO_CREATE creates the service if needed; the binding is asynchronous, so
        // stockService remains null until onServiceConnected runs.
        boundOk = context.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // bindService returns false when the service cannot be bound, and construction then fails
        // with IllegalStateException.
        if (!boundOk)
            throw new IllegalStateException("Unable to bind to service");
    }

    @Override
    public ConnectionMarker getConnectionMarker() { return this.systemContext.getRouteSettings(); }

    /**
     * Builds a new factory on each call.
     */
    @Override
    public SystemComponentsFactory getSystemComponentsFactory() { return new SystemComponentsFactory(systemContext); }

    @Override
    public PreferenceStore getSettings(String settingsFileName) { return this.systemContext.getPreferenceStore(settingsFileName); }

    /**
     * Returns the thread of the host Handler's Looper, which runs every runnable posted through
     * this class; isOnMainThread compares against it.
     */
    @Override
    public Thread getThread() {
        Looper looper = ((SystemHandler) this.systemContext.getSettingsTarget()).handler.getLooper();
        return looper.getThread();
    }

    @Override
    public void addFlagListener(NavigationHost.FlagListener listener) { this.listeners.add(listener); }

    public void removeListener(NavigationHost.FlagListener listener) { this.listeners.remove(listener); }

    /**
     * Requires the Context passed to the constructor to implement ProfileStore; any other Context
     * makes this cast throw ClassCastException.
     */
    @Override
    public ReportSink getReportSink() { return ((ProfileStore) this.context).getConfiguration(); }

    /**
     * Check if the Service is bound.
     *
     * @return <code>true</code> if the Service is bound, <code>false</code> otherwise.
     */
    public boolean isServiceBound() {
        return this.isBound;
    }

    /**
     * Start a Service.
     *
     * @param action The action of the Service to start.
     * @return <code>true</code> when the service was started successfully, <code>false</code>
     *          otherwise.
     */
    public boolean startService(String action) {
        if (DebugFlags.DEBUG_LOGGING)
            String.format("startService %s", action);

        StockService stockService = this.stockService;
        // Without a connected service nothing is attempted and false is returned.
        if (stockService == null)
            return false;

        boolean started;
        try {
            Intent intent = new Intent(action);
            // Returns false when no service is connected or on IllegalArgumentException.
            stockService.bindLifeline(intent);
            // Reached only when bindLifeline did not throw; the constructor's pendingIntent is
            // handed over for the foreground state.
            stockService.enterForeground(pendingIntent);
            started = true;
        } catch (IllegalArgumentException ex) {
            // Only IllegalArgumentException becomes false; other exceptions propagate to the
            // caller.
            started = false;
        }
        return started;
    }

    /**
     * Stop a Service.
     *
     * @param action The action of the Service to stop.
     * @return always <code>true</code>.
     */
    public boolean stopService(String action) {
        if (DebugFlags.DEBUG_LOGGING)
            String.format("stopService %s", action);

        // With no connected service the call does nothing and still returns true.
        StockService stockService = this.stockService;

        if (stockService != null) {
            Intent intent = new Intent(action);
            String s = intent.getAction();

            // Only the single lifeline action named here is accepted, compared ignoring case; any
            // other action throws IllegalArgumentException.
            if (!"com.obsatro.welnenix.WelneNixLifeline".equalsIgnoreCase(s)) {
                throw new IllegalArgumentException("unknown Service");
            } else {
                // The bound flag keeps the lifeline connection from being unbound twice and is
                // cleared right after the unbind.
                if (stockService.lifelineConnection.bound) {
                    stockService.unbindService(stockService.lifelineConnection);
                    stockService.lifelineConnection.bound = false;
                }
            }
        }

        return true;
    }

    /**
     * Detaches the connection listener and drops the service reference before unbinding, since
     * onServiceDisconnected is not called for an explicit unbind. unbindService throws
     * IllegalArgumentException for a connection that is no longer registered, so call this once
     * per binder.
     */
    @Override
    public void execute() {
        StockService stockService = this.stockService;
        if (stockService != null) {
            stockService.lifelineConnection.listener = null;
            this.stockService = null;
        }

        this.context.unbindService(this.serviceConnection);
    }

    @Override
    public void clearToken(Object token) {
        // A null token is rejected here before reaching cancelPending.
        Preconditions.requireNonNullWithMessage(token, "Token cannot be null");
        ((SystemHandler)this.systemContext.getSettingsTarget()).cancelPending(token);
    }

    @Override
    public SettingsMarker getSettingsMarker() {
        // Builds a new selector from the host preferences on each call.
        return new WeightsPackageSelector(this.systemContext.getPreferences(), this.context);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        ((SystemHandler)this.systemContext.getSettingsTarget()).postDelayed(runnable, delayMillis);
    }

    @Override
    public String getName() {
        return this.systemContext.getKey();
    }

    /**
     * Unlike post, the message goes to the front of the Handler queue, ahead of messages already
     * waiting. The timestamp is taken only after LogEnabler has run.
     */
    @Override
    public void postAtFront(Runnable runnable, Object token) {
        SystemHandler h = (SystemHandler) systemContext.getSettingsTarget();

        if (NavUtils.timingEnabled)
            NavUtils.timeStamp("StockSystemHandler", "postAtFrontOfQueue(Runnable, Object)");

        Message message = Message.obtain(h.handler, runnable);
        message.obj = token;
        // what 1 marks front-of-queue messages; MapDataSource.postDelayed uses 0.
        message.what = 1;

        h.handler.sendMessageAtFrontOfQueue(message);
    }

    @Override
    public <T extends ModelHolder<?>> T getComponent(Class<T> clazz) {
        return this.systemContext.getComponent(clazz);
    }

    public void removeCallbacks(Runnable runnable) {
        Preconditions.requireNonNullWithMessage(runnable, "Runnable cannot be null");
        ((SystemHandler)this.systemContext.getSettingsTarget()).removeCallbacks(runnable);
    }

    @Override
    public SettingsStore getSettingsStore() { return this.systemContext.getSettings(); }

    /**
     * A missing key reads as false.
     */
    @Override
    public boolean isFeatureEnabled(String key) { return this.systemContext.getSettings().getBoolean(key, false); }

    /**
     * Checks the host preferences store, not the settings store that isFeatureEnabled reads.
     */
    @Override
    public boolean hasSetting(String key) { return this.systemContext.getPreferences().containsKey(key); }

    @Override
    public void postIdle(final Runnable runnable) {
        // Runs once, the next time the host thread's queue is idle.
        ((SystemHandler) this.systemContext.getSettingsTarget()).handler.getLooper().getQueue().addIdleHandler(() -> {
            runnable.run();
            // Returning false removes the idle handler after this run.
            return false;
        });
    }

    /**
     * True only on the host Handler's Looper thread, which need not be the Android main thread.
     */
    @Override
    public boolean isOnMainThread() { return Thread.currentThread() == getThread(); }

    @Override
    public void postToToken(Runnable runnable, Object token) {
        ((SystemHandler)this.systemContext.getSettingsTarget()).postWithToken(runnable, token);
    }

    @Override
    public void post(Runnable runnable) {
        ((SystemHandler)this.systemContext.getSettingsTarget()).post(runnable);
    }
}
