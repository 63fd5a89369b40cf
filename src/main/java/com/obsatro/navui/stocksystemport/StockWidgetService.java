/*
 * Hosts widget component instances in a service, keyed by widget id together with widget name.
 * onCreate takes the application's default profile, the ComponentFactory kit from its theme and
 * the AppWidgetManager. Each start command reads widget ids, name, size, a removal flag and a
 * pending intent from the intent extras. On Android O and later it first enters the foreground. It
 * then either destroys the matching instances, or re-attaches existing ones and creates, updates
 * and attaches missing ones. onDestroy destroys every remaining instance and stores the profile
 * back as the default.
 */
package com.obsatro.navui.stocksystemport;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.obsatro.gplay.navapp.nds.R;

import app.component.ComponentFactory;
import app.component.ComponentLifecycle;
import app.context.AppContext;
import app.layout.size.ScreenSize;
import app.screen.NavUtils;
import app.screen.WidgetServiceKey;
import app.settings.ProfileStore;

import java.util.HashMap;
import java.util.Map;

/**
 * The widget service instance.
 *
 */
public class StockWidgetService extends Service {

    /**
     * Map key for widgetInstances. Both equals and hashCode use id and name, so the same widget id
     * under two names gives two separate entries.
     */
    public static class WidgetKey {

        public final int widgetId;

        public final String widgetName;

        public WidgetKey(final int widgetId, final String widgetName) {
            super();
            this.widgetId = widgetId;
            this.widgetName = widgetName;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || WidgetKey.class != o.getClass()) {
                return false;
            }
            final WidgetKey other = (WidgetKey) o;
            // widgetName must be non-null; equals and hashCode both dereference it.
            return this.widgetId == other.widgetId && this.widgetName.equals(other.widgetName);
        }

        @Override
        public int hashCode() {
            // For example, id 3 with name hash h gives 93 + h.
            return widgetId * 31 + widgetName.hashCode();
        }

    }

    /**
     * Owns every live widget component. Entries are destroyed before removal, both here in
     * onStartCommand and in onDestroy.
     */
    public final Map<WidgetKey, ComponentLifecycle> widgetInstances = new HashMap<WidgetKey, ComponentLifecycle>();

    public ComponentFactory widgetFactory;

    public AppWidgetManager appWidgetManager;

    public AppContext component;

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Requires the Application to implement ProfileStore; otherwise the cast throws.
        component = ((ProfileStore) getApplication()).getDefaultProfile();
        widgetFactory = component.getTheme().getKit(ComponentFactory.class);
        appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        for (final ComponentLifecycle cl : widgetInstances.values()) {
            cl.onDestroy();
        }
        widgetInstances.clear();
        widgetFactory = null;
        ((ProfileStore) getApplication()).setDefaultProfile(component);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent != null) {
            final int[] appWidgetIds = intent.getIntArrayExtra("ExtraWidgetIds");
            final String widgetName = intent.getStringExtra("ExtraWidgetName");
            final ScreenSize widgetSize = (ScreenSize) intent.getSerializableExtra("ExtraWidgetSize");
            final boolean removeWidget = intent.getBooleanExtra("ExtraRemoveWidget", false);
            final PendingIntent pendingIntent =
                intent.getParcelableExtra("ExtraForegroundPendingIntent");

            // A fixed notification id of 1 means repeated start commands replace the same
            // foreground notification instead of adding new ones.
            int id = 1;
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                final String channelName = getApplicationContext().getResources().getString(R.string.navui_fg_notification_content_title);
                final Notification notification = NavUtils.createNotification(this, R.drawable.navui_ic_navapp_statusbar,
                        null, channelName, null, pendingIntent);
                startForeground(id, notification);
            }

            // A removal request destroys each matching instance before dropping it from the map.
            // Ids with no instance are ignored. ExtraWidgetIds must be present in both branches,
            // because a null array throws when iterated.
            if (removeWidget) {
                for (final int appWidgetId : appWidgetIds) {
                    final WidgetKey wkey = new WidgetKey(appWidgetId, widgetName);
                    if (widgetInstances.containsKey(wkey)) {
                        widgetInstances.get(wkey).onDestroy();
                        widgetInstances.remove(wkey);
                    }
                }
                // The service stops only when no widget remains. For example, removing one of two
                // widgets keeps it running.
                if (widgetInstances.isEmpty()) {
                    this.stopSelf();
                }
            } else {
                for (final int appWidgetId : appWidgetIds) {
                    final WidgetKey wkey = new WidgetKey(appWidgetId, widgetName);
                    // An existing instance is only re-attached with the new size, without calling
                    // update().
                    if (widgetInstances.containsKey(wkey)) {
                        final ComponentLifecycle cl = widgetInstances.get(wkey);
                        cl.attach(widgetSize, getApplicationContext());
                    } else {
                        // Ties the new component to this service and its widget id.
                        final WidgetServiceKey context = new WidgetServiceKey(this, appWidgetId);
                        final ComponentLifecycle cl =
                            widgetFactory.createComponent(widgetName, widgetFactory, component.getStorage(), getApplicationContext(), context);
                        // A new component is updated before its first attach, then stored under
                        // its key.
                        cl.update();
                        cl.attach(widgetSize, getApplicationContext());
                        widgetInstances.put(new WidgetKey(appWidgetId, widgetName),cl);
                    }

                }
            }
        }
        // With START_STICKY the system may restart the service with a null intent, which the null
        // check above turns into a no-op.
        return Service.START_STICKY;
    }

}
