/*
 * Runs content downloads inside an Android service. onCreate takes a Wi-Fi lock when Wi-Fi is on
 * and creates a Downloader whose tracker is this service, so the worker's error, progress and
 * completion callbacks come back here. onStartCommand dispatches on the intent action: it queues
 * parcelled requests, pauses or resumes the worker under its lock, sets or clears the locked flag
 * that keeps the service alive after the last item, and updates the foreground notification. Each
 * callback is re-sent as a local ACTION_RECEIVE_STATUS_V2 broadcast. onDestroy detaches and stops
 * the worker and then releases the Wi-Fi lock.
 */
package com.obsatro.navui.contentdownloader.library.impl;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;

import download.DownloadListener;
import download.DownloadRequest;
import download.DownloadWorker;
import content.download.item.DownloadProgress;
import content.download.item.ItemPosition;
import content.download.item.DownloadStatus;
import content.download.item.PlainItem;
import app.download.Downloader;
import app.util.DebugFlags;

import java.util.concurrent.TimeUnit;

import androidx.core.app.NotificationCompat.Builder;

public class ContentDownloadService extends Service implements DownloadListener {

    /**
     * Channel id handed to NotificationCompat.Builder in createNotification.
     */
    private static final String CONTENT_NOTIFICATION_CHANNEL_NAME = "downloads";

    /**
     * Minimum gap between forwarded progress events, 1000 ms, used by onProgress.
     */
    public static final long PROGRESS_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(1);

    /**
     * Set to a Downloader in onCreate and nulled in onDestroy; the casts to Downloader in this
     * class depend on that.
     */
    public DownloadWorker downloader;

    /**
     * Stays null when Wi-Fi was off at creation, which is why onDestroy checks it before release.
     */
    public WifiManager.WifiLock wifiLock;

    /**
     * Built lazily by createNotification and then reused, so title and progress changes apply to
     * one shared builder.
     */
    public Builder notification;

    /**
     * When true, onComplete leaves the service running after the last item; ACTION_LOCK sets it
     * and ACTION_UNLOCK clears it.
     */
    public boolean locked;

    @Override
    public IBinder onBind(final Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        boolean debugUi = DebugFlags.DEBUG_UI;
        Context context = getApplicationContext();
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiLock = null;
        // The lock is only taken if Wi-Fi is enabled at creation time; otherwise wifiLock stays
        // null.
        if (wm.isWifiEnabled()) {
            wifiLock = wm.createWifiLock("WIFI_LOCK_KEY");
            wifiLock.acquire();
        }
        Downloader contentDownloader = new Downloader(getApplicationContext());
        this.downloader = contentDownloader;
        // Registering this service as tracker is what routes onError, onProgress and onComplete
        // here.
        contentDownloader.tracker = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        boolean debugUi = DebugFlags.DEBUG_UI;
        if (this.downloader != null) {
            // Clears the tracker, marks the worker stopped and calls shutdownNow, which interrupts
            // the executor's running tasks.
            Downloader contentDownloader = (Downloader) this.downloader;
            contentDownloader.tracker = null;
            contentDownloader.stopped = true;
            contentDownloader.executor.shutdownNow();
            this.downloader = null;
        }
        if (this.wifiLock != null) {
            this.wifiLock.release();
        }
        // true also removes the foreground notification.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        String action = intent.getAction();
        // Actions are compared by string; an unknown action falls through and changes nothing.
        if ("com.obsatro.ACTION_DOWNLOAD".equals(action)) {
            DownloadRequest request = (DownloadRequest) intent.getParcelableExtra(
                    "ACTION_ADD_CONTENT_V2");
            // A missing or null request extra is ignored rather than queued.
            if (request != null) {
                Downloader contentDownloader = (Downloader) downloader;
                contentDownloader.queue.add(request);
                if (DebugFlags.DEBUG_UI) {
                    String message = "adding content to download " + request + " current size  "
                            + contentDownloader.queue.size();
                }
            }
        } else if ("com.obsatro.ACTION_INTERRUPT".equals(action)) {
            stopSelf();
        } else if ("com.obsatro.ACTION_PAUSE".equals(action)) {
            Downloader contentDownloader = (Downloader) downloader;
            // paused is written while holding the worker's lock, the same lock that guards the
            // resumed condition.
            contentDownloader.lock.lock();
            try {
                contentDownloader.paused = true;
            } finally {
                contentDownloader.lock.unlock();
            }
        } else if ("com.obsatro.ACTION_RESUME".equals(action)) {
            Downloader contentDownloader = (Downloader) downloader;
            contentDownloader.lock.lock();
            try {
                contentDownloader.paused = false;
                // signalAll wakes every thread waiting on the resumed condition once paused is
                // false.
                contentDownloader.resumed.signalAll();
            } finally {
                contentDownloader.lock.unlock();
            }
        } else if ("com.obsatro.ACTION_LOCK".equals(action)) {
            this.locked = true;
        } else if ("com.obsatro.ACTION_UNLOCK".equals(action)) {
            // Unlocking also stops the service at once, without waiting for onComplete.
            this.locked = false;
            stopSelf();
        } else if ("com.obsatro.ACTION_OVERRIDE_NOTIFICATION".equals(action)) {
            String notificationContent = intent.getStringExtra("com.obsatro.EXTRA_NOTIFICATION_CONTENT");
            // The title changes only for non-empty content; "APP_DATA" maps to the generic content
            // name, while any other text such as "Maps" is used as given.
            if (!TextUtils.isEmpty(notificationContent)) {
                String message = TextUtils.isEmpty(notificationContent) || notificationContent
                        .equals("APP_DATA") ? getString(
                        R.string.mobile_contentdownloader_generic_content_name) : notificationContent;
                createNotification().setContentTitle(message);
                // 3 is the notification id; reusing it replaces the same foreground notification
                // instead of adding another.
                startForeground(3, createNotification().build());
            }
            // -1 is the sentinel for an absent extra; a value such as 40 sets the bar to 40 of
            // 100.
            int progressPercentage = intent.getIntExtra("com.obsatro.EXTRA_NOTIFICATION_PROGRESS", -1);
            if (progressPercentage != -1) {
                Builder notification = createNotification();
                notification.setProgress(100, progressPercentage, false);
                startForeground(3, createNotification().build());
            }
        }
        // Don't restart if killed
        return START_NOT_STICKY;
    }

    /**
     * Starts at 0, so the first progress event always passes the interval check.
     */
    public long lastProgressTime = 0;

    @Override
    public void onError(final PlainItem item) {
        if (DebugFlags.DEBUG_ERROR) {
            String message = "onError " + item;
        }
        broadcastEvent(DownloadEvent.ONERROR, item);
        // Every error stops the service, even while locked.
        stopSelf();
    }

    @Override
    public void onProgress(final DownloadProgress progress) {
        long now = System.currentTimeMillis();
        // Strictly greater: with the last event at 10000, events at 10500 and 11000 are dropped
        // and the one at 11001 is forwarded.
        if ((now - lastProgressTime) > PROGRESS_INTERVAL_MILLIS) {
            broadcastEvent(DownloadEvent.ONPROGRESS, progress);
            lastProgressTime = now;
        }
    }

    @Override
    public void onComplete(final ItemPosition event) {
        broadcastEvent(DownloadEvent.ONCOMPLETE, event);
        // Only the final item stops the service: position 3 of 3 does, while 2 of 3 only
        // broadcasts.
        if (event.currentItem == event.countItems) {
            if (DebugFlags.DEBUG_DOWNLOAD) {
                String message = "onComplete Download " + event + " event.getCountItems() "
                        + event.countItems + " current " + event.currentItem;
            }
            if (!locked) {
                stopSelf();
            }
        }
    }

    /**
     * Creates the builder once, with default title and text, ongoing and not auto-cancelled,
     * progress 0 of 100, alerting only once.
     */
    public final Builder createNotification() {
        if (this.notification == null) {
            Builder notificationBuilder = new Builder(this, CONTENT_NOTIFICATION_CHANNEL_NAME);
            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
            notificationBuilder
                    .setContentTitle(getString(R.string.mobile_contentdownloader_generic_content_name));
            notificationBuilder
                    .setContentText(getString(R.string.mobile_contentdownloader_notification_content_text));
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setOngoing(true);
            Context context = getApplicationContext();
            String packageName = context.getPackageName();
            String intentClassName = null;
            Intent resultIntent = null;
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            // A package with no launcher intent gets a notification that has no tap action.
            if (launchIntent != null) {
                intentClassName = launchIntent.getComponent().getClassName();
                resultIntent = new Intent(Intent.ACTION_MAIN);
                resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                resultIntent.setComponent(new ComponentName(packageName, intentClassName));
            }
            if (resultIntent != null) {

                PendingIntent
                        pendingIntent =
                        PendingIntent.getActivity(getApplicationContext(), 0, resultIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(pendingIntent);
            }
            notificationBuilder.setProgress(100, 0, false);
            notificationBuilder.setOnlyAlertOnce(true);

            this.notification = notificationBuilder;

        }
        return notification;
    }

    public final void broadcastEvent(final DownloadEvent eventType, final DownloadStatus object) {
        Intent intent = new Intent("ACTION_RECEIVE_STATUS_V2");
        intent.putExtra("INTENT_EVENT_TYPE", eventType);
        intent.putExtra("INTENT_EVENT_OBJECT", object);
        /*
         * Broadcast the update to let everybody who wants to know realize the
         * status changed
         */
        Context context = getApplicationContext();
        // LocalBroadcastManager keeps the intent inside this process; receivers filter on
        // ACTION_RECEIVE_STATUS_V2 and read INTENT_EVENT_TYPE and INTENT_EVENT_OBJECT.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
