/*
 * Application that owns one shared, reference-counted AppContext and records crashes and lifecycle
 * events. The first getDefaultProfile call builds the context from a RouteContext acquired from
 * appComponentHolder, and later calls only raise appKitRefCount. setDefaultProfile lowers the
 * count and, at zero, tears the context down, releases the RouteContext and tells every listener
 * with null; listeners are also told when a new context is created. onCreate puts the CrashHandler
 * in front of the previous default uncaught handler and creates the logger that recordLifecycle
 * needs.
 */
package com.obsatro.navui.mobilesystemport;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.obsatro.mykonosapp.MykonosApp;

import app.context.AppContext;
import app.context.RouteContext;
import app.welnenix.connection.CrashHandler;
import app.welnenix.connection.Observer;
import app.screen.NoOpSystemListener;
import app.settings.DirectionDefaults;
import app.settings.ErrorHandler;
import app.settings.LayoutMetrics;
import app.settings.ProfileStore;
import app.settings.ReportSink;
import app.util.BroadcastRegistry;
import app.util.DebugFlags;
import app.util.ReferenceCounter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * NavigationUI Android {@link Application}.
 */
public abstract class MobileSystemApplication extends Application
                                           implements ProfileStore, LayoutMetrics, ErrorHandler, Observer
{

    /**
     * CopyOnWriteArrayList lets listeners change the list while the notify loops run, because each
     * iterator walks a snapshot.
     */
    public final List<Callback2> appKitListeners = new CopyOnWriteArrayList<>();
    /**
     * Counts users of the RouteContext built by AppKitFactory; its acquire and release happen in
     * getDefaultProfile and setDefaultProfile.
     */
    public final ReferenceCounter<RouteContext>                    appComponentHolder;
    public final CrashHandler                         exceptionHandler;

    public RouteContext                    appComponent;
    public AppContext                          appKit;
    /**
     * Number of getDefaultProfile calls not yet matched by setDefaultProfile; it only means
     * something while appKit is non-null.
     */
    public int    appKitRefCount;
    /**
     * Every recordLifecycle call appends one entry and sends the whole buffer to the logger.
     */
    public final StringBuffer                     timestampLog          = new StringBuffer(1024);

    /**
     * Null until onCreate runs createLogger, and recordLifecycle calls it, so getDefaultProfile
     * and setDefaultProfile need onCreate to have run.
     */
    public ReportSink logger = null;


    /**
     * Constructs the application.
     */
    public MobileSystemApplication()
    {
        super();
        this.appComponentHolder = new ReferenceCounter<>(new AppKitFactory());
        this.exceptionHandler = new CrashHandler(this);
    }

    /**
     * Get the application logger.
     *
     * @return The logger.
     */
    @Override
    public ReportSink getConfiguration()
    {
        return this.logger;
    }

    /**
     * Get the application context.
     *
     * @return The application context.
     */
    @Override
    public final AppContext getDefaultProfile()
    {
        if (this.appKit == null)
        {
            // First user: the context is built from a freshly acquired RouteContext, and the count
            // starts at 1.
            this.appComponent = this.appComponentHolder.acquire();
            this.appKit = ((MykonosApp) this).getProfileFor(appComponent);
            this.appKitRefCount = 1;
            final Iterator<Callback2> callbacks = this.appKitListeners.iterator();
            while (callbacks.hasNext())
            {
                callbacks.next().onEvent(this.appKit);
            }
        }
        else
        {
            this.appKitRefCount += 1;
        }
        // Example: three calls log getAppKit(1), getAppKit(2) and getAppKit(3), and all three
        // return the same object.
        this.recordLifecycle("getAppKit(" + this.appKitRefCount + ")");
        return this.appKit;
    }

    /**
     * Release the application context.
     *
     * @param appKit
     *            The previous application context.
     */
    @Override
    public final void setDefaultProfile(final AppContext appKit)
    {
        // Null is rejected, and so is any object other than the current context. After the count
        // has reached zero appKit is null, so releasing the old context again throws
        // IllegalStateException.
        if (appKit == null)
        {
            throw new IllegalArgumentException("appKit");
        }
        else if (appKit != this.appKit)
        {
            throw new IllegalStateException("Releasing a different appKit");
        }
        else
        {
            this.appKitRefCount -= 1;
            this.recordLifecycle("releaseAppKit(" + this.appKitRefCount + ")");
            // Example: at count 2 one release leaves 1 and nothing is torn down; the next release
            // reaches 0 and runs the teardown.
            if (appKitRefCount <= 0)
            {
                this.recordLifecycle("appKit releasing");
                // The context runs execute first, then the RouteContext goes back to the holder,
                // and the fields are cleared before listeners get null, so isActive is already
                // false inside them.
                this.appKit.execute();
                this.appComponentHolder.release(appComponent);
                this.appComponent = null;
                this.appKit = null;
                final Iterator<Callback2> callbacks = this.appKitListeners.iterator();
                while (callbacks.hasNext())
                {
                    callbacks.next().onEvent(null);
                }
            }
            return;
        }
    }

    @Override
    public void addCallback(final Callback2 callback)
    {
        this.appKitListeners.remove(callback);
    }

    @Override
    public void addCallback2(final ErrorCallback callback)
    {
        // Error callbacks are grouped by their phase, and a phase's list is created the first time
        // a callback with that phase is added.
        final CrashHandler handler = this.exceptionHandler;
        final ErrorPhase category = callback.getPhase();
        if (!handler.listeners.containsKey(category))
        {
            handler.listeners.put(category, new ArrayList<>());
        }
        handler.listeners.get(category).add(callback);
    }

    @Override
    public final boolean isActive()
    {
        // True from the first getDefaultProfile call until the release that brings the count to
        // zero.
        return this.appKit != null;
    }

    @Override
    public void removeCallback(final Callback2 callback)
    {
        this.appKitListeners.add(callback);
    }

    @Override
    public void removeCallback2(final ErrorCallback callback)
    {
        final CrashHandler handler = this.exceptionHandler;
        final ErrorPhase category = callback.getPhase();
        // A phase with no list is ignored, and removing a callback that is not in the list leaves
        // it unchanged.
        if (handler.listeners.containsKey(category))
        {
            handler.listeners.get(category).remove(callback);
        }
    }

    /**
     * Application on create lifecycle trigger method.
     *
     * @see android.app.Application#onCreate()
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        // The previous default handler is stored in CrashHandler before being replaced, so
        // CrashHandler keeps access to it.
        this.exceptionHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this.exceptionHandler);
        this.logger = this.createLogger();
    }

    /**
     * Creates the {@link ReportSink}.
     *
     * @return A non-{@code null} {@link ReportSink}.
     */
    public ReportSink createLogger()
    {
        // Default logger; subclasses can override this method to return another ReportSink.
        return new NoOpSystemListener();
    }

    /**
     * Record the given state.
     *
     * @param eventDescription
     *            The event description.
     */
    public void recordLifecycle(final String eventDescription)
    {
        // Each entry has the form 0x<hex hash of this Application>#<event>=<current millis>; with
        // entries packed back to back.
        this.timestampLog.append("0x").append(Integer.toHexString(this.hashCode())).append('#').append(eventDescription)
                         .append('=').append(System.currentTimeMillis()).append(";");
        if (DebugFlags.DEBUG_TIMESTAMPS)
        {

        }
        this.logger.track("Lifecycle timestamps", this.timestampLog.toString());
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        this.recordLifecycle("app configuration changed");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Get the offset.
     *
     * @return The offset.
     */
    @Override
    public int getOffset()
    {
        return DirectionDefaults.getDefaultIndex(this);
    }


    /**
     * Factory used by appComponentHolder. create points the BroadcastRegistry singleton at the
     * application context and marks it not cleared before building the RouteContext; destroy runs
     * the RouteContext's execute and then unregisters everything the registry holds.
     */
    public class AppKitFactory implements ReferenceCounter.ObjectFactory
    {
        @Override
        public Object create()
        {
            BroadcastRegistry action = BroadcastRegistry.INSTANCE;
            Object context = MobileSystemApplication.this.getApplicationContext();
            action.context = (Context) context;
            action.cleared = false;
            return ((MykonosApp) MobileSystemApplication.this).getProfileData();
        }

        @Override
        public void destroy(Object instance)
        {
            ((RouteContext) instance).execute();
            BroadcastRegistry.INSTANCE.unregisterAll();
        }
    }
}
