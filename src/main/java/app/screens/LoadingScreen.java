/*
 * Loading screen that returns no view of its own, records analytics events when it is shown and
 * when it is paused if logging is enabled, and runs getStorage when started.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.appkit.TaskKitLoadingScreen;

import app.core.TaskContext;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

public class LoadingScreen extends BaseScreen implements TaskKitLoadingScreen {

    public LoadingScreen(AppContext appContext) {
        super(appContext);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        if (DebugFlags.DEBUG_UI) {
            String message = "onCreateView savedInstanceState: " + savedInstanceState;
        }

        // The base class setup still runs; this method then returns null instead of a view.
        super.createView(layoutInflater, container, savedInstanceState);

        return null;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (DebugFlags.DEBUG_UI) {
            String message = "onCreate " + savedInstanceState;
        }
        super.restoreState(savedInstanceState);
    }

    @Override
    public void prepareTaskContext(TaskContext taskContext) {
        boolean debug = DebugFlags.DEBUG_UI;

        // The shown event is recorded when the task context is prepared.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.TASKKITLOADINGSCREEN_SHOWN);
        }

    }

    @Override
    public void onPauseScreen() {
        boolean debug = DebugFlags.DEBUG_UI;

        // This override records the hidden event and does not call the base pause handler.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.TASKKITLOADINGSCREEN_HIDDEN);
        }

    }

    @Override
    public void onStart() {
        boolean debug = DebugFlags.DEBUG_UI;
        // Starting the screen calls getStorage directly.
        getStorage();
    }

}
