/*
 * Tracks the map license list delivered through the LicenseStatus callbacks and shows or dismisses
 * three UI actions: a no-maps notice, a loading-maps-list indicator and a loading-map indicator.
 * Each action is resolved from appContext by an action URI. Whatever a show action returns is kept
 * in a field that also marks the UI as shown; the matching dismiss method passes it back and
 * clears the field. onLicensesUpdated finds the loading and active maps, opens the map list when
 * several maps exist but none is active or loading, and pushes the active map's details into the
 * vehicle profile settings.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import com.obsatro.navui.appkit.MapListScreen;
import com.obsatro.navui.appkit.action.DismissLoadingMapUiAction;
import com.obsatro.navui.appkit.action.DismissLoadingMapsListUiAction;
import com.obsatro.navui.appkit.action.DismissNoMapsUiAction;
import com.obsatro.navui.appkit.action.ShowLoadingMapUiAction;
import com.obsatro.navui.appkit.action.ShowLoadingMapsListUiAction;
import com.obsatro.navui.appkit.action.ShowNoMapsUiAction;

import support.text.StringBuilders;
import app.context.AppContext;
import app.core.TaskContext;
import app.map.selection.MapSelectionItem;
import app.screen.util.ScreenUtilKt;
import app.screens2.NoOpCallback;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.reporting.ScreenHost;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.List;
import java.util.Objects;

public class MapInfoManager implements TaskContext.LicenseStatus {
    public static final Uri SHOW_NO_MAPS_URI = Uri.parse("action://ShowNoMapsUi");
    public static final Uri DISMISS_NO_MAPS_URI = Uri.parse("action://DismissNoMapsUi");
    public static final Uri SHOW_LOADING_MAPS_LIST_URI = Uri.parse("action://ShowLoadingMapsListUi");
    public static final Uri DISMISS_LOADING_MAPS_LIST_URI = Uri.parse("action://DismissLoadingMapsListUi");
    public static final Uri SHOW_LOADING_MAP_URI = Uri.parse("action://ShowLoadingMapUi");
    public static final Uri DISMISS_LOADING_MAP_URI = Uri.parse("action://DismissLoadingMapUi");
    /**
     * A Handler built with no arguments binds to the constructing thread's Looper, so the manager
     * must be created on a thread that has one; posted runnables run on that thread.
     */
    public final Handler handler = new Handler();
    public final AppContext appContext;
    public final TaskContext taskContext;
    public final NavigationHost systemContext;
    public boolean firstUpdate;
    /**
     * Non-null while the matching UI is shown; it holds what the show action returned so the
     * dismiss action can close that same UI.
     */
    public Object loadingMapsListAction;
    public Object noMapsAction;
    public Object loadingMapAction;
    public MapInfoManager.MapInfoCallback mapInfoCallback;
    /**
     * elapsedRealtime at the moment the list indicator was shown; onStatusChanged measures the
     * display time from it.
     */
    public long loadingStartTime;
    /**
     * Set by each onLicensesUpdated call; stays null while no map is active.
     */
    public TaskContext.LicenseStatus.LicenseInfo activeMapInfo;
    public final PreferenceStore.PreferenceChangeListener settingsListener = new PreferenceStore.PreferenceChangeListener() {
        @Override
        public void onSettingChanged(PreferenceStore store, String key) {
            // With no active map, a setting change does nothing.
            if (MapInfoManager.this.activeMapInfo != null) {
                ScreenUtilKt.updateVehicleProfileSettings(MapInfoManager.this.systemContext, MapInfoManager.this.activeMapInfo.getMapItem());
            }

        }
    };
    public final Runnable showMapListRunnable = new Runnable() {
        @Override
        public void run() {
            if (DebugFlags.DEBUG_LOGGING) {
            }

            // The map list opens only when it is not already the current screen, so repeated posts
            // do not stack copies.
            if (!(MapInfoManager.this.systemContext.getViewModel(ScreenHost.class).getCurrentScreen() instanceof MapListScreen)) {
                Intent intent = new Intent(MapListScreen.class.getSimpleName());
                intent.addFlags(536870912);
                intent.putExtra("navui-maplistscreen-blocking-mode", true);
                MapInfoManager.this.systemContext.getViewModel(ScreenHost.class).startIntent(intent);
            } else if (DebugFlags.DEBUG_UI) {
            }
        }
    };
    public final Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            MapInfoManager.this.dismissLoadingMapsList();
        }
    };

    public MapInfoManager(AppContext appContext, TaskContext taskContext, NavigationHost systemContext) {
        if (DebugFlags.DEBUG_LOGGING) {
            StringBuilder builder = new StringBuilder();
            builder.append("MapInfoManager(), appContext: ");
            builder.append(appContext);
            builder.append(", taskContext: ");
            builder.append(taskContext);
            builder.append(", systemContext: ");
            builder.append(systemContext);
        }

        // Null arguments are rejected here, before any field is assigned.
        Preconditions.requireNonNullWithMessage(appContext, "appContext");
        Preconditions.requireNonNullWithMessage(taskContext, "taskContext");
        Preconditions.requireNonNullWithMessage(systemContext, "systemContext");
        this.appContext = appContext;
        this.taskContext = taskContext;
        this.systemContext = systemContext;
        // The first onLicensesUpdated call must not show the loading-maps-list UI;
        // onStatusUnknown checks this flag.
        this.firstUpdate = true;
    }

    @Override
    public void onStatusChanged() {
        if (DebugFlags.DEBUG_LOGGING) {
        }

        // Example: the indicator is shown at 10000 ms and the status changes at 10600 ms, so
        // elapsed is 600 and hiding is posted 900 ms later; at 12000 ms elapsed is 2000 and it is
        // dismissed at once.
        long elapsed = SystemClock.elapsedRealtime() - this.loadingStartTime;
        // keep the loading indicator visible for at least 1.5 seconds
        if (elapsed < 1500L) {
            this.handler.postDelayed(this.hideLoadingRunnable, 1500L - elapsed);
        } else {
            this.dismissLoadingMapsList();
        }

    }

    @Override
    public void onStatusUnknown() {
        if (DebugFlags.DEBUG_LOGGING) {
        }

        // Skipped on the first update and while the indicator is already up, so repeated unknown
        // statuses show it only once.
        if (!this.firstUpdate && this.loadingMapsListAction == null) {
            ShowLoadingMapsListUiAction action = (ShowLoadingMapsListUiAction) this.appContext.resolveItem(SHOW_LOADING_MAPS_LIST_URI);
            action.isEnabled();
            this.loadingMapsListAction = action.getContent();
            // Start of the minimum display time that onStatusChanged enforces.
            this.loadingStartTime = SystemClock.elapsedRealtime();
        }

    }

    public final void dismissLoadingMap() {
        if (this.loadingMapAction != null) {
            DismissLoadingMapUiAction action = (DismissLoadingMapUiAction) this.appContext.resolveItem(DISMISS_LOADING_MAP_URI);
            action.dismiss(this.loadingMapAction);
            if (!action.isEnabled()) {
                boolean errorLogging = DebugFlags.ERROR_LOGGING;
            }

            // Cleared whatever isEnabled reported, so a later update can show the indicator again.
            this.loadingMapAction = null;
            if (DebugFlags.DEBUG_UI) {
            }
        }

    }

    /**
     * Reached directly or through hideLoadingRunnable; when no indicator is shown it does nothing,
     * so a delayed run after an earlier dismissal has no effect.
     */
    public final void dismissLoadingMapsList() {
        if (this.loadingMapsListAction != null) {
            DismissLoadingMapsListUiAction action = (DismissLoadingMapsListUiAction) this.appContext.resolveItem(DISMISS_LOADING_MAPS_LIST_URI);
            action.dismiss(this.loadingMapsListAction);
            if (!action.isEnabled()) {
                boolean errorLogging = DebugFlags.ERROR_LOGGING;
            }

            this.loadingMapsListAction = null;
            if (DebugFlags.DEBUG_UI) {
            }
        }

    }

    public final void dismissNoMaps() {
        if (DebugFlags.DEBUG_LOGGING) {
        }

        // Does nothing unless the no-maps notice is currently shown.
        if (this.noMapsAction != null) {
            DismissNoMapsUiAction action = (DismissNoMapsUiAction) this.appContext.resolveItem(DISMISS_NO_MAPS_URI);
            action.dismiss(this.noMapsAction);
            if (!action.isEnabled()) {
                boolean errorLogging = DebugFlags.ERROR_LOGGING;
            }

            this.noMapsAction = null;
            if (DebugFlags.DEBUG_UI) {
            }
        }

    }

    @Override
    public void onLicensesUpdated(List<TaskContext.LicenseStatus.LicenseInfo> mapInfoList) {
        if (DebugFlags.DEBUG_LOGGING) {
            StringBuilders.concat("onMapInfoChanged(), mapInfoList: ", mapInfoList);
        }

        // size counts every entry, INVALID ones included; validCount below leaves those out.
        int size = mapInfoList.size();
        MapSelectionItem activeMapDetails = null;
        TaskContext.LicenseStatus.LicenseInfo activeMap = null;
        TaskContext.LicenseStatus.LicenseInfo loadingMap = null;
        int validCount = 0;
        if (size > 0) {
            for (TaskContext.LicenseStatus.LicenseInfo info : mapInfoList) {
                // An entry with state ordinal 2 becomes loadingMap and one with ordinal 3 becomes
                // activeMap; if several entries match, the last one in the list wins.
                int ordinal = info.getState().ordinal();
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        activeMap = info;
                    }
                } else {
                    loadingMap = info;
                }

                // Every state except INVALID counts, the loading and active entries included.
                if (info.getState() != TaskContext.LicenseStatus.LicenseState.INVALID) {
                    ++validCount;
                }
            }
        }

        // The loading-map UI is shown once per loading phase and dismissed by the first update in
        // which no entry has ordinal 2.
        if (loadingMap != null) {
            if (this.loadingMapAction == null) {
                ShowLoadingMapUiAction action = (ShowLoadingMapUiAction) this.appContext.resolveItem(SHOW_LOADING_MAP_URI);
                action.show(loadingMap);
                action.isEnabled();
                this.loadingMapAction = action.getContent();
                if (DebugFlags.DEBUG_UI) {
                    loadingMap.getName();
                }
            }
        } else if (this.loadingMapAction != null) {
            this.dismissLoadingMap();
        }

        // Example: two INVALID entries give size 2 but validCount 0, so the notice shows and the
        // size branches are skipped; three entries with one valid one take the size > 1 branch,
        // because that test uses size and not validCount.
        if (validCount == 0) {
            if (this.noMapsAction == null) {
                ShowNoMapsUiAction action = (ShowNoMapsUiAction) this.appContext.resolveItem(SHOW_NO_MAPS_URI);
                action.isEnabled();
                this.noMapsAction = action.getContent();
            }
        } else if (size == 1) {
            this.dismissNoMaps();
            if (activeMap != null && DebugFlags.DEBUG_UI) {
                String message = "One map available, using map: " + activeMap;
            }
        } else if (size > 1) {
            this.dismissNoMaps();
            // With a callback set, the first list entry, even if INVALID, goes to
            // addLicenseListener, and the cast requires a NoOpCallback; otherwise the map list
            // screen is posted.
            if (activeMap == null && loadingMap == null) {
                MapInfoManager.MapInfoCallback callback = this.mapInfoCallback;
                if (callback != null) {
                    TaskContext taskContext = this.taskContext;
                    Objects.requireNonNull((NoOpCallback) callback);
                    taskContext.addLicenseListener(mapInfoList.get(0));
                } else {
                    // Posting defers the screen start until this update has returned.
                    this.handler.post(this.showMapListRunnable);
                }
            } else if (DebugFlags.DEBUG_UI) {
                String message = "More than 1 map available, using map: " + activeMap;
            }
        }

        // Overwritten on every update, so it becomes null once no map is active.
        this.activeMapInfo = activeMap;
        if (activeMap != null) {
            activeMapDetails = activeMap.getMapItem();
            if (DebugFlags.DEBUG_UI) {
                String message = "Active map details: " + activeMapDetails;
            }
        }

        // Called even with null details when no map is active.
        ScreenUtilKt.updateVehicleProfileSettings(this.systemContext, activeMapDetails);
        // From now on, onStatusUnknown may show the list indicator.
        this.firstUpdate = false;
    }

    /**
     * Has no methods; only whether mapInfoCallback is null changes what onLicensesUpdated does.
     */
    public interface MapInfoCallback {
    }
}
