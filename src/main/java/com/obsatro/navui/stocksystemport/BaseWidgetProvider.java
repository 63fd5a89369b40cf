package com.obsatro.navui.stocksystemport;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.layout.size.ScreenSize;

/**
 * A widget provider that sends an extra with widget size to an appropriate
 * service that will handle the creation or deletion of the widget.
 *
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {

    /**
     * Gets the name of the widget.
     *
     * @return the widget name.
     */
    public abstract String getWidgetName();

    /**
     * Gets the PendingIntent that is sent along to the widget service.
     *
     * @param context
     *            the context.
     * @return  the pending intent.
     */
    public abstract PendingIntent getForegroundPendingIntent(Context context);

    /*
     * (non-Javadoc)
     *
     * @see android.appwidget.AppWidgetProvider#onAppWidgetOptionsChanged(android.content.Context,
     * android.appwidget.AppWidgetManager, int, android.os.Bundle)
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // A missing key reads as 0, so a bundle without sizes gives a 0 by 0 size.
        int height = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        int width = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        startWidgetService(context, new int[] { appWidgetId },
                ScreenSize.forDimensions(width, height));
    }

    /**
     * The same intent layout is used for both creation and updates; the service tells them apart
     * only by the absence of ExtraRemoveWidget.
     */
    public final void startWidgetService(Context context, int[] appWidgetIds, ScreenSize size) {
        Intent widgetServiceIntent = new Intent();
        widgetServiceIntent.putExtra("ExtraWidgetName", getWidgetName());
        widgetServiceIntent.putExtra("ExtraWidgetIds", appWidgetIds);
        widgetServiceIntent.putExtra("ExtraWidgetSize", size);
        widgetServiceIntent.putExtra("ExtraForegroundPendingIntent", getForegroundPendingIntent(context));
        widgetServiceIntent.setClass(context, StockWidgetService.class);

        // From API 26 a background app may not start a plain service, so the service is started as
        // a foreground service, and it then has to call startForeground itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(widgetServiceIntent);
        } else {
            context.startService(widgetServiceIntent);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.appwidget.AppWidgetProvider#onDeleted(android.content.Context, int[])
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {

        super.onDeleted(context, appWidgetIds);

        Intent stockWidgetService = new Intent();
        stockWidgetService.putExtra("ExtraWidgetName", getWidgetName());
        stockWidgetService.putExtra("ExtraWidgetIds", appWidgetIds);
        // This flag is what separates a removal request from a creation request sent by
        // startWidgetService.
        stockWidgetService.putExtra("ExtraRemoveWidget", true);
        stockWidgetService.putExtra("ExtraForegroundPendingIntent", getForegroundPendingIntent(context));
        stockWidgetService.setClass(context, StockWidgetService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(stockWidgetService);
        } else {
            context.startService(stockWidgetService);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.appwidget.AppWidgetProvider#onUpdate(android.content.Context,
     * android.appwidget.AppWidgetManager, int[])
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // Each widget gets its own request with its own size, because the widgets can be
            // resized independently.
            final Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
            final int height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            final int width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            startWidgetService(context, new int[] { appWidgetId },
                    ScreenSize.forDimensions(width, height));
        }
    }
}
