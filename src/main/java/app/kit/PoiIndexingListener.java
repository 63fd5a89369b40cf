/*
 * Bridges the full-text POI indexing task to the UI: it registers for index results, shows a
 * throttled on-screen notice when new community POIs arrive, and hands the entries back to the
 * task for indexing. Its lifecycle callbacks delegate to a shared helper, and execute() detaches
 * from the task and releases it.
 */
package app.kit;

import android.os.Bundle;
import android.os.SystemClock;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.location.FtsIndexingTask;

import app.context.AppContext;
import app.context.ObservableComponent;
import app.context.ObservableHelper;
import app.core.GeoCoderException;
import app.dialog.Dialog;
import app.reporting.SuggestionController;
import app.search3.IndexableItem;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.List;

public class PoiIndexingListener implements ObservableComponent, FtsIndexingTask.IndexResultListener {
    public final AppContext host;
    public FtsIndexingTask indexingTask;
    public Dialog communityPoiNotifier;
    /**
     * Elapsed-realtime milliseconds of the last notice shown; 0 means no notice has been shown
     * yet.
     */
    public long lastNotifiedTime;

    public PoiIndexingListener(AppContext ctx) {
        host = ctx;
        try {
            // Obtains the task through the host's storage manager, which requires the host to be a
            // NavAppContext.
            indexingTask = ((NavAppContext) host).storageManager.getTask(FtsIndexingTask.class);
            indexingTask.addResultListener(this);
        } catch (GeoCoderException e) {
            // When the task cannot be obtained, the listener stays usable; every later use checks
            // indexingTask for null first.
            indexingTask = null;
        }
    }

    @Override // com.obsatro.navui.taskkit.location.FtsIndexingTask.IndexResultListener
    public void onIndexed(List<IndexableItem> list) {
        boolean shouldNotify;
        if (DebugFlags.DEBUG_UI) {
            for (IndexableItem item : list) {
                item.getTitle();
            }
        }
        // The analytics event is recorded on every callback, even for an empty list.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.NEW_COMMUNITY_POI_AVAILABLE);
        }
        // An empty result neither shows a notice nor indexes anything.
        if (!list.isEmpty()) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Notify at most once every 20 seconds.
            if (lastNotifiedTime == 0 || elapsedRealtime - lastNotifiedTime > 20000L) {
                shouldNotify = true;
            } else {
                shouldNotify = false;
            }
            if (shouldNotify) {
                lastNotifiedTime = elapsedRealtime;
            }
            if (shouldNotify) {
                // The notifier is fetched once and reused for later notices.
                if (communityPoiNotifier == null) {
                    communityPoiNotifier = host.getSystemPort().getService(SuggestionController.class).getItemAt(R.string.navui_community_pois_installed_message);
                }
                communityPoiNotifier.show();
            }
            // Entries are passed for indexing whether or not a notice was shown.
            if (indexingTask != null) {
                indexingTask.indexEntries(list);
            }
        }
    }

    @Override // app.context.ObservableComponent
    public void execute() {
        // Removes this listener before releasing the task; when the task was never obtained there
        // is nothing to undo.
        if (indexingTask != null) {
            indexingTask.removeResultListener(this);
            indexingTask.release();
        }
    }

    @Override // app.context.ObservableComponent
    public void onStop() {
        ObservableHelper.onDestroy(this);
    }

    @Override // app.context.ObservableComponent
    public void saveState(Bundle savedState) {
        ObservableHelper.saveState(this, savedState);
    }

    @Override // app.context.ObservableComponent
    public void onStart() {
        ObservableHelper.onStart(this);
    }

    @Override // app.context.ObservableComponent
    public void restoreState(Bundle savedState) {
        ObservableHelper.restoreState(this, savedState);
    }
}
