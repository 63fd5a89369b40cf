/*
 * A bound service that shows an ongoing notification in the foreground when foreground was
 * requested and no AppContext is active. Clients get the instance through LocalBinder.
 * updateForeground records the request and applies it at once only when appKitProvider reports no
 * active context. On each context event, AppKitListener re-applies a recorded request: it stops
 * the foreground when a context appears and shows the notification when the context is released.
 */
package com.obsatro.navui.mobilesdlport;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Binder;
import android.os.IBinder;

import com.obsatro.gplay.navapp.nds.R;

import app.context.AppContext;
import app.welnenix.connection.Observer;
import app.screen.NavUtils;
import app.settings.LayoutMetrics;
import app.util.DebugFlags;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

import androidx.core.app.NotificationCompat.Builder;

/**
 * Service that can show a notification in the system status bar.
 */
public class MobileSdlService extends Service
{

    public final LocalBinder binder = new LocalBinder();

    public Context appContext;
    /**
     * Last value passed to updateForeground; AppKitListener reads it so that context events change
     * the foreground state only while foreground is requested.
     */
    public boolean foregroundRequested = false;

    /**
     * Set from the Application in onCreate, so updateForeground and the listener need onCreate to
     * have run first.
     */
    public Observer appKitProvider;

    public final AppKitListener appKitListener;

    public MobileSdlService()
    {
        super();
        this.appKitListener = new AppKitListener();
    }

    /**
     * Sets whether this {@link MobileSdlService} should be a foreground service.
     *
     * @param isForeground {@code true}, if the service should be in the foreground, {@code false} otherwise.
     */
    public void updateForeground(final boolean isForeground)
    {
        this.foregroundRequested = isForeground;
        // While a context is active the request is only stored; the notification is shown later by
        // AppKitListener, when the context event carries null.
        if (!this.appKitProvider.isActive())
        {
            if (isForeground)
            {
                this.startForegroundNotification();
            }
            else
            {
                this.stopForeground(true);
            }
        }
    }

    public final void startForegroundNotification()
    {
        // Title and icon come from theme attributes resolved against appContext, so this relies on
        // onCreate having set appContext and applied its theme style.
        final ThemeAttributeResolver resolver = ThemeAttributeResolverImpl.create(appContext);
        final Resources resources = appContext.getResources();
        final ThemeAttributeResolverImpl resolverImpl = (ThemeAttributeResolverImpl) resolver;
        final String title = resources.getString(resolverImpl.resolveAttribute(R.attr.mobile_ongoingServiceNotificationTitle));
        final int icon = resolverImpl.resolveAttribute(R.attr.mobile_ongoingServiceNotificationIcon);

        final Builder builder = new Builder(this, "runningservices_default_importance_no_sound");
        builder.setSmallIcon(icon);
        builder.setContentTitle(title);
        final Notification n = builder.build();
        // The notification id is fixed at 4, so repeated calls replace the same notification
        // instead of adding another one.
        startForeground(4, n);
    }

    @Override
    public IBinder onBind(final Intent intent)
    {
        return this.binder;
    }

    @Override
    public void onCreate()
    {
        if (DebugFlags.TRACE_ENABLED)
        {

        }
        super.onCreate();
        // Each field is filled only when it is still null, so a value placed in the public field
        // beforehand is kept.
        if (this.appContext == null)
        {
            this.appContext = this.getApplicationContext();
            // The application context also has to implement LayoutMetrics for this cast to
            // succeed.
            NavUtils.applyThemeStyle(this.appContext, ((LayoutMetrics) this.appContext).getPadding());
        }
        if (this.appKitProvider == null)
        {
            this.appKitProvider = (Observer) this.getApplication();
        }
        this.appKitProvider.removeCallback(this.appKitListener);
    }

    @Override
    public void onDestroy()
    {
        if (DebugFlags.TRACE_ENABLED)
        {

        }
        this.appKitProvider.addCallback(this.appKitListener);
        super.onDestroy();
    }

    /**
     * Binder for in-process clients; getService returns this very service instance.
     */
    public class LocalBinder extends Binder
    {
        public MobileSdlService getService()
        {
            return MobileSdlService.this;
        }
    }

    public final class AppKitListener implements Observer.Callback2
    {

        @Override
        public final void onEvent(final AppContext appKit)
        {
            // Does nothing unless foreground was requested. A non-null context stops the
            // foreground, and null, which the context release sends, shows the notification again.
            if (MobileSdlService.this.foregroundRequested)
            {
                if (appKit != null)
                {
                    MobileSdlService.this.stopForeground(true);
                }
                else
                {
                    MobileSdlService.this.startForegroundNotification();
                }
            }
        }
    }
}
