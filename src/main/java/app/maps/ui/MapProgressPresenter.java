/*
 * Base for map progress presenters that drive a circular progress model while a MapManagementTask
 * works through a list of regions. readArguments loads the region list and the cancel flag, attach
 * acquires the task, release gives it back, and subclasses fill the model in initModel. Two
 * sources write the same PROGRESS_VALUE: updateProgress derives a value from processedCount and
 * the current map's share, and progressRunnable creeps the value forward once a second. context
 * and progressModel are not assigned in this class and must be set before the methods that read
 * them run.
 */
package app.maps.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapappkit.NotifyMapStatusChangedScreen;
import com.obsatro.navui.mapviewkit.NavCircularProgressView;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.TaskContext;
import app.map.update.Product;
import app.screen.NavUtils;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.ElapsedTimer;
import app.util.Preconditions;

import java.util.List;

public abstract class MapProgressPresenter {
    public boolean allowCancel;
    public Context context;
    /**
     * Bound to the main looper, so progressRunnable always runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MapAppContext mapAppContext;
    public MapManagementTask mapManagementTask;
    public List<Product> mapRegions;
    public Model<NavCircularProgressView.CircularProgressProperty> progressModel;
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself before updating, so once posted it fires every second until its
            // callbacks are removed from the handler.
            MapProgressPresenter.this.handler.postDelayed(MapProgressPresenter.this.progressRunnable, 1000L);
            Model model = progressModel;
            NavCircularProgressView.CircularProgressProperty circularProgressProperty = NavCircularProgressView.CircularProgressProperty.PROGRESS_VALUE;
            Integer integer = model.getInt(circularProgressProperty);
            // The remaining gap is divided by 4 in integer math first: at 40 the step is 60/4 =
            // 15, giving 55; from 97 upward the step is 0, so the value stops rising.
            float intValue = (float) integer.intValue();
            // Advance by a quarter of the remaining progress every second
            progressModel.putInt(circularProgressProperty, Math.round(((float) ((100 - integer.intValue()) / 4)) + intValue));
        }
    };
    public boolean progressStarted;
    /**
     * Number of finished regions; onMapProcessed raises it and updateProgress reads it.
     */
    public int processedCount;
    /**
     * One-second minimum spacing used by postThrottled.
     */
    public final ElapsedTimer updateThrottle = new ElapsedTimer(1000L);

    public MapProgressPresenter(MapAppContext mapAppContext) {
        // A null mapAppContext is rejected at construction.
        Preconditions.requireNonNullWithMessage(mapAppContext, "mapAppContext");
        this.mapAppContext = mapAppContext;
    }

    public final Drawable resolveDrawable(int attr) {
        int resourceId = NavUtils.resolveAttrResourceId(this.context, attr);
        // -1 marks an attribute that resolves to no resource, which returns null without a
        // resource lookup.
        if (resourceId == -1) {
            return null;
        }
        return this.context.getResources().getDrawable(resourceId);
    }

    public abstract void initModel(Context context, Model<NavCircularProgressView.CircularProgressProperty> model);

    public void attach(TaskContext taskContext) {
        // Detection is paused only while progress has not started, so an attach after
        // progressStarted is set leaves it alone.
        if (!this.progressStarted) {
            this.mapAppContext.pauseDetection();
        }
        // A task that is still held is reused; a new one is fetched and configured only after
        // release has cleared the field.
        if (this.mapManagementTask == null) {
            this.mapManagementTask = taskContext.getService(MapManagementTask.class);
            this.mapManagementTask.configureMsc(true, "MapManagementTask");
        }
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.NORNELIX_PROGRESS_SHOWN);
        }
    }

    public final void updateProgress(int mapsEffect, boolean regionRemoved) {
        // Each processed region counts as 100 and the current one adds mapsEffect, averaged over
        // the list with integer division: 3 regions, 1 processed and mapsEffect 50 give 150/3 =
        // 50, or 25 when regionRemoved halves it. readArguments rejects an empty list, which keeps
        // the divisor above zero.
        int effect = (this.processedCount * 100) + mapsEffect;
        int size = this.mapRegions.size();
        float size2 = (float) (effect / size);
        if (regionRemoved) {
            size2 /= 2.0f;
        }
        Integer integer = this.progressModel.getInt(NavCircularProgressView.CircularProgressProperty.PROGRESS_VALUE);
        // The value never moves backwards: a null or lower current value is replaced by the new
        // one, otherwise the current one stays (40 stays when the new value is 25).
        float f = (integer == null || ((float) integer.intValue()) < size2) ? size2 : (float) integer.intValue();
        this.progressModel.putInt(NavCircularProgressView.CircularProgressProperty.PROGRESS_VALUE, Math.round(f));
    }

    public final void onMapProcessed(Product product) {
        this.processedCount++;
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder("onMapProgressCompleted: mMapsProcessedCount:").append(this.processedCount)
                    .append(", latest completion: ").append(product.getUpdateInfo()).toString();
        }
    }

    public void release() {
        // Requires a held task; clearing the field lets the next attach acquire a new one.
        this.mapManagementTask.release();
        this.mapManagementTask = null;
    }

    public void readArguments(Bundle arguments) {
        this.mapRegions = (List) arguments.getSerializable("navui-map-progress-screen-map-region-list");
        if (DebugFlags.DEBUG_UI) {
            NavUtils.joinNames(this.mapRegions);
        }
        // A missing or empty list throws; allowCancel defaults to false when its key is absent.
        if (!NavUtils.isEmptyCollection(this.mapRegions)) {
            this.allowCancel = arguments.getBoolean("navui-map-progress-screen-allow-cancel", false);
            return;
        }
        throw new IllegalArgumentException("ProgressScreen displayed but without any MapRegion objects set");
    }

    public final void postThrottled(Runnable runnable) {
        ElapsedTimer timer = this.updateThrottle;
        // Run at once when the minimum delay has passed, otherwise wait for the rest of it
        long elapsed = ((Number) timer.timeProvider.invoke()).longValue() - timer.lastTimeMs;
        long remaining = timer.delayMs - elapsed;
        // With a 1000 ms delay and 300 ms elapsed, the runnable is posted 700 ms later; lastTimeMs
        // is not changed here.
        if (remaining <= 0L) {
            runnable.run();
        } else {
            timer.handler.postDelayed(runnable, remaining);
        }
    }

    public void setProgressComplete() {
        this.progressModel.putInt(NavCircularProgressView.CircularProgressProperty.PROGRESS_VALUE, 100);
    }

    public final void sendStatusIntent(NotifyMapStatusChangedScreen.MapStatus status) {
        Intent intent = new Intent(NotifyMapStatusChangedScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Only the installed and deleted statuses carry the custom animation: the fade-in and
        // fade-out ids, repeated to fill four entries.
        if (status == NotifyMapStatusChangedScreen.MapStatus.INSTALLED || status == NotifyMapStatusChangedScreen.MapStatus.DELETED) {
            int resolveAttrResourceId = NavUtils.resolveAttrResourceId(this.context, R.attr.navui_mapProgressScreenFadeInAnim);
            int resolveAttrResourceId2 = NavUtils.resolveAttrResourceId(this.context, R.attr.navui_mapProgressScreenFadeOutAnim);
            intent.putExtra("navui-appscreen-custom-animation", new int[]{resolveAttrResourceId, resolveAttrResourceId2, resolveAttrResourceId, resolveAttrResourceId2});
        }
        // The status travels in SCREEN_TYPE, and the intent is sent through mapAppContext.
        intent.putExtra("SCREEN_TYPE", status);
        this.mapAppContext.dispatchIntent(intent);
    }

    /**
     * By default back presses pass through; subclasses can override this to consume them.
     */
    public boolean shouldConsumeBack(TaskContext.MapState mapState) {
        return false;
    }
}
