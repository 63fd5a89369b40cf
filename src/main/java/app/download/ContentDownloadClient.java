/*
 * Connects the app to the download service. Commands such as download, pause, resume, lock, unlock
 * and notification overrides go out as intents started on the service class. Results come back as
 * local broadcasts, and an inner receiver turns each one into a listener call. The receiver is
 * registered only once addListener runs, so broadcasts sent before that are not seen, and the lock
 * object guards the single listener field that addListener and the receiver share.
 */
package app.download;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obsatro.navui.contentdownloader.library.impl.ContentDownloadService;

import download.DownloadListener;
import download.DownloadListener.DownloadEvent;
import download.DownloadObserver;
import download.DownloadRequest;
import content.download.item.DownloadProgress;
import content.download.item.ItemPosition;
import content.download.item.PlainItem;
import app.util.DebugFlags;

public class ContentDownloadClient implements DownloadObserver {

    /**
     * Monitor for the listener field only; it is unrelated to the lock() method, which sends a
     * command to the service.
     */
    public final Object lock = new Object();
    public final Context context;
    public DownloadListener listener;
    /**
     * Decodes each status broadcast into an event type and a payload, then forwards them to the
     * current listener while holding lock, so addListener waits until a running callback returns.
     */
    public final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        /**
         * {@inheritDoc}
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }

                ClassLoader classLoader = DownloadEvent.class.getClassLoader();

                // The extras bundle is unparcelled on first access, so the loader must be set
                // before the first read for the serialized event type and the parcelled payload
                // classes to resolve.
                intent.setExtrasClassLoader(classLoader);

                DownloadEvent eventType = (DownloadEvent) intent.getSerializableExtra("INTENT_EVENT_TYPE");

                if (DebugFlags.DEBUG_UI) {
                    String msg = "ContentDownloadReceiver eventType = " + eventType;

                }

                // A broadcast without an event type is a hard failure, and the message includes
                // the intent, its extras and the loader to show why decoding failed.
                if (eventType == null) {
                    throw new NullPointerException("eventType null at intent: " + intent + "; extras: "
                            + intent.getExtras() + "; loader: " + classLoader);
                }
                // Each event type has a fixed payload class under the same key: progress carries
                // DownloadProgress, complete carries ItemPosition and error carries PlainItem; a
                // sender that breaks this pairing makes the cast fail.
                switch (eventType) {

                    case ONPROGRESS:
                        DownloadProgress progress = (DownloadProgress) intent.getParcelableExtra("INTENT_EVENT_OBJECT");
                        listener.onProgress(progress);
                        break;
                    case ONCOMPLETE:
                        ItemPosition complete = (ItemPosition) intent.getParcelableExtra("INTENT_EVENT_OBJECT");
                        listener.onComplete(complete);
                        break;
                    case ONERROR:
                        PlainItem item = (PlainItem) intent.getParcelableExtra("INTENT_EVENT_OBJECT");
                        listener.onError(item);
                        break;
                    default:
                        throw new IllegalArgumentException(eventType.name() + " type not supported");
                }
            }

        }
    };

    public ContentDownloadClient(Context context) {
        this.context = context;
    }

    public final void sendAction(String action) {

        Intent intent = new Intent(context, ContentDownloadService.class);
        intent.setAction(action);
        ComponentName component = context.startService(intent);
        if (DebugFlags.DEBUG_LOGGING) {
            String name = component.getClassName();

        }
    }

    @Override
    public void resume() {
        sendAction("com.obsatro.ACTION_RESUME");
    }

    @Override
    public void setProgress(int progress) {
        // setProgress and setMessage share one override action, and each intent carries only its
        // own extra, so the service gets either a progress value or message text per intent.
        Intent overrideIntent = new Intent(context, ContentDownloadService.class);
        overrideIntent.setAction("com.obsatro.ACTION_OVERRIDE_NOTIFICATION");
        overrideIntent.putExtra("com.obsatro.EXTRA_NOTIFICATION_PROGRESS", progress);
        context.startService(overrideIntent);
    }

    @Override
    public void setMessage(String msg) {
        Intent overrideIntent = new Intent(context, ContentDownloadService.class);
        overrideIntent.setAction("com.obsatro.ACTION_OVERRIDE_NOTIFICATION");
        overrideIntent.putExtra("com.obsatro.EXTRA_NOTIFICATION_CONTENT", msg);
        context.startService(overrideIntent);

    }

    @Override
    public void addRequest(DownloadRequest request) {

        Intent intent = new Intent(context, ContentDownloadService.class);
        intent.setAction("com.obsatro.ACTION_DOWNLOAD");
        intent.putExtra("ACTION_ADD_CONTENT_V2", request);

        context.startService(intent);

    }

    @Override
    public void unlock() {
        sendAction("com.obsatro.ACTION_UNLOCK");
    }

    @Override
    public void lock() {
        sendAction("com.obsatro.ACTION_LOCK");
    }

    @Override
    public void addListener(DownloadListener listener) {

        // The listener is stored before the receiver is registered so that the first delivered
        // broadcast already finds it; a later call replaces the previous listener.
        synchronized (lock) {
            this.listener = listener;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_RECEIVE_STATUS_V2");
        // resultReceiver is registered once at a time; events are delivered to the single
        // current listener.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(resultReceiver);
        // LocalBroadcastManager does nothing when asked to unregister a receiver it does not hold,
        // so the first call works and later calls leave exactly one registration.
        LocalBroadcastManager.getInstance(context).registerReceiver(resultReceiver, filter);

    }

    @Override
    public void pause() {
        sendAction("com.obsatro.ACTION_PAUSE");
    }

}
