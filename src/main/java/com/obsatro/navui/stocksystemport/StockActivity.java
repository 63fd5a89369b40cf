/*
 * Runs the navigation UI on top of a reference-counted app context that it takes from the
 * application and hands back. onCreate either reuses the context carried across a configuration
 * change or acquires a fresh one. It then builds the stock fragment's view and wires key,
 * soft-input and panel handlers taken from the context's system port. Start, stop, resume and
 * pause calls pass through guarded pairs of methods that check the started and resumed flags, so
 * each internal step runs once even when both the panel listener and the base class trigger it.
 * Start-screen and GPX-import intents are stored in startScreenIntent and launched after resume by
 * a ScreenLaunchTask posted to the main handler.
 */
package com.obsatro.navui.stocksystemport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;

import app.context.AppContext;
import app.context.events.StateListener;
import app.data.Maybe;
import app.data.Result2;
import app.map.defaultmap.SigDefaultMap;
import app.kit.MapPresenter;
import app.screen.ActivityAction;
import app.screen.ActivityConsumer;
import app.screen.ActivityHost;
import app.screen.ActivityResultTask;
import app.screen.AppContextHolder;
import app.screen.DetachConsumer;
import app.screen.GpxShareHandler;
import app.screen.MessengerBinder;
import app.screen.NavUtils;
import app.screen.PermissionResultRunnable;
import app.screen.SoftInputController;
import app.ui.activityresult.ActivityResultHost;
import d.a.a.g.u1.keys.KeyEventDispatcher;
import app.navigation.fragments.FragmentNavigator;
import app.ui.panel.PanelHost;
import d.a.a.g.u1.permission.PermissionResultListener;
import app.navui.stock.MapViewFragment;
import app.navui.stock.StockFragment;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.ProfileStore;
import app.settings.RouteHolder;
import app.reporting.ScreenHost;
import app.util.Action;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.AudioStreamManager;
import app.util.DebugFlags;
import app.util.MemoryDumper;
import app.util.ResourceUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

/**
 * Also listens for changes to the routes import/export setting, but only while started.
 */
public abstract class StockActivity extends BaseActivity implements RouteHolder, PreferenceStore.PreferenceChangeListener {
    public static final int UNSET_VALUE;
    public PreferenceStore settings;
    public AppContext appContext;
    public NavigationHost componentLookup;
    /**
     * Set only by onResuming, and cleared by onPausing or the panel's onHidden, so onPauseInternal
     * runs once for each onResumeInternal.
     */
    public boolean resumed;
    public final Handler mainHandler;
    public KeyEventDispatcher inputHandler;
    public SoftInputController windowHelper;
    public d.a.a.g.u1.softinput.SoftInputController mapHandler;
    public PanelHost overlayHandler;
    public Action overlayRegistration;
    public final PanelHost.PanelListener overlayCallback;
    /**
     * At most one launch task is queued at a time; onResumeInternal replaces it and onStopInternal
     * removes it from the handler.
     */
    public ScreenLaunchTask pendingScreenTask;
    public final StockFragment lifecycleHelper;
    public boolean started;
    /**
     * Filled by onNewIntent or onResumeInternal and set back to null as soon as its task is
     * posted.
     */
    public Intent startScreenIntent;
    public boolean importExportEnabled;
    /**
     * Stops the same incoming share intent from being imported again on later resumes; it survives
     * process recreation through the saved instance state.
     */
    public boolean incomingShareHandled;
    /**
     * True only when onCreate reused a retained context, so onStartInternal records one rotation
     * event and then clears it.
     */
    public boolean firstLaunch;
    /**
     * Lets releaseResources run only once, whether the finishing pause calls it first or onDestroy
     * does.
     */
    public boolean created;
    public Result2<StateListener> appContextHolder;
    public final AudioStreamManager.AudioStreamListener volumeListener;

    /**
     * Runs on the main looper after a resume and gives the captured start intent to the ScreenHost
     * view model.
     */
    public final class ScreenLaunchTask implements Runnable {
        public final Intent intent;

        public ScreenLaunchTask(final Intent intent) {
            super();
            this.intent = intent;
        }

        @Override
        public void run() {
            final ScreenHost host =
                    StockActivity.this.componentLookup.getViewModel(ScreenHost.class);
            final Intent intent = this.intent;
            // When the intent carries a "resultMessenger" parcelable, MessengerBinder gets it with
            // the host; when it does not, ActivityAction runs instead.
            final Parcelable messenger = intent.getParcelableExtra("resultMessenger");
            Maybe.of(messenger).peek(new MessengerBinder(this, host))
                    .ifEmpty(new ActivityAction(this, host));
            // Putting null keeps the key, so on later resumes hasExtra still holds and
            // getParcelableExtra yields null, and the start screen is not launched again.
            if (StockActivity.this.getIntent().hasExtra("com.obsatro.navui.START_SCREEN")) {
                StockActivity.this.getIntent().putExtra("com.obsatro.navui.START_SCREEN", (Parcelable) null);
            } else if (GpxShareHandler
                    .isIncomingGpxImport2(StockActivity.this.getIntent())) {
                // Makes the import check in onResumeInternal fail for this intent from now on.
                StockActivity.this.incomingShareHandled = true;
            }
        }
    }

    public ProfileStore getStockApplication() {
        return (ProfileStore) getApplication();
    }

    public StockActivity() {
        super();
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Forwards panel show and hide events into the same guarded start, pause and stop path
        // that the base-class callbacks use.
        this.overlayCallback = new PanelHost.PanelListener() {
            @Override
            public void onShown() {
                if (DebugFlags.DEBUG_LOGGING) {
                }
                // Shares the started flag with onStarting, so whichever fires first runs
                // onStartInternal and the other does nothing.
                if (!StockActivity.this.started) {
                    StockActivity.this.started = true;
                    StockActivity.this.onStartInternal();
                }
            }

            @Override
            public void onHidden() {
                if (DebugFlags.DEBUG_LOGGING) {
                }
                if (StockActivity.this.resumed) {
                    StockActivity.this.resumed = false;
                    StockActivity.this.onPauseInternal();
                }
                // Pause always comes before stop here, and onStopping's own guard makes a repeated
                // hide harmless.
                StockActivity.this.onStopping();
            }
        };
        // Added to the AudioStreamManager listeners in onCreate and removed in releaseResources.
        this.volumeListener = this::setVolumeControlStream;
        this.lifecycleHelper = new StockFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if ( NavUtils.timingEnabled) {
            NavUtils.timeStamp("StockActivity", "KPI:appStarting");
        }
        if ( NavUtils.timingEnabled) {
            NavUtils.timeStamp("StockActivity", "onCreate");
        }
        this.created = true;
        // Holds the AppContextHolder returned by onRetainCustomNonConfigurationInstance of the
        // previous instance across a configuration change; it is null on a cold start.
        final AppContextHolder value = (AppContextHolder) this.getLastCustomNonConfigurationInstance();
        this.appContext = ((value == null) ? null : value.appContext);
        boolean acquired;
        if (this.appContext == null) {
            acquired = true;
            // Saved state is discarded when a fresh app context has to be acquired.
            if (savedInstanceState != null) {
                savedInstanceState = null;
            }

            // Acquires one reference from the application's counter, which setRoute must later
            // return.
            this.appContext = this.getRoute();
        } else {
            acquired = false;
            // A reused context means this instance was recreated for a configuration change, which
            // onStartInternal logs as a rotation.
            this.firstLaunch = true;
        }
        Object instanceState = null;
        if (value != null) {
            // The retained payload is the fragment controller's view model store, passed to the
            // helper so its fragments get their view models back.
            instanceState = value.payload;
        }
        if (!this.lifecycleHelper.created) {
            this.lifecycleHelper.create(this, this.appContext, savedInstanceState, instanceState);
        }
        // The listener found here is attached through ActivityConsumer and detached in
        // releaseResources through DetachConsumer.
        this.appContextHolder = this.appContext.getTheme().getKitAsync(StateListener.class);
        this.appContextHolder.ifPresent(new ActivityConsumer(this));
        this.componentLookup = this.appContext.getSystemPort();
        this.settings = this.componentLookup.getSettings("com.obsatro.navui.settings");
        // Passing the same constant as both flag and mask turns hardware acceleration on without
        // touching the other window flags.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The helper's root view must exist here because SoftInputController is built from it.
        final View content = this.lifecycleHelper.rootView;
        this.setContentView(content);
        this.windowHelper = new SoftInputController(this, content.getRootView(),
                this.getWindow());
        this.inputHandler = this.componentLookup.getViewModel(KeyEventDispatcher.class);
        this.mapHandler = this.componentLookup
                .getViewModel(d.a.a.g.u1.softinput.SoftInputController.class);
        // Paired with unregister in releaseResources; the mapHandler field is nulled there so the
        // pairing runs only once.
        this.mapHandler.register(this.windowHelper);
        this.overlayHandler = this.appContext.getSystemPort().getViewModel(PanelHost.class);
        // createPanel returns an Action, which releaseResources executes to end the registration.
        this.overlayRegistration = this.overlayHandler.createPanel(this.lifecycleOwner,
                this.overlayCallback);
        if (this.componentLookup instanceof ActivityHost) {
            ((ActivityHost) this.componentLookup).setActivity(this);
        }
        // Read here as well as in onRestoreInstanceState so the flags are set before
        // appContext.initialize and before the first start.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("incoming-share-handled")) {
                this.incomingShareHandled = savedInstanceState.getBoolean("incoming-share-handled");
            }
            if (savedInstanceState.containsKey("import-export-feature-enabled")) {
                this.importExportEnabled = savedInstanceState
                        .getBoolean("import-export-feature-enabled");
            }
        }
        this.appContext.initialize(this, savedInstanceState);
        // A freshly acquired context starts with its map state disabled; a retained one keeps its
        // state.
        if (acquired) {
            this.appContext.getMapState().setEnabled(false);
        }
        this.getWindow().setBackgroundDrawable(null);
        AudioStreamManager.getInstance().listeners.add(this.volumeListener);
        this.setVolumeControlStream(AudioStreamManager.getInstance().streamType);
        super.onCreate(savedInstanceState);
        if ( NavUtils.memoryEnabled) {
            NavUtils.memStamp("StockActivity", "onCreate");
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Resets the context and nulls the field so that this instance's onDestroy and finishing
        // pause neither destroy it nor hand it back; ownership moves to the holder for the next
        // instance.
        final AppContext value = this.appContext;
        if (value != null) {
            value.reset();
            this.appContext = null;
        }
        return new AppContextHolder(value,
                ((MapViewFragment) this.lifecycleHelper.fragmentController).getViewModelStore());
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final PermissionResultListener value =
                this.appContext.getSystemPort().getViewModel(PermissionResultListener.class);
        // The no-argument Handler binds to the calling thread's looper, so the listener runs after
        // this callback returns, not inside it.
        final Handler handler = new Handler();
        final PermissionResultRunnable runnable =
                new PermissionResultRunnable(value, requestCode,
                        permissions, grantResults);
        handler.post(runnable);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final ActivityResultHost value =
                appContext.getSystemPort().getViewModel(ActivityResultHost.class);
        final Handler handler = new Handler();
        // Posted for the same reason as permission results, so ActivityResultHost sees the result
        // after the platform callback completes.
        final ActivityResultTask runnable =
                new ActivityResultTask(value, requestCode, resultCode, data);
        handler.post(runnable);
    }

    @Override
    public final void onPausing() {
        // Returns without doing anything when not resumed.
        if (!this.resumed) {
            if (DebugFlags.DEBUG_STATE) {
            }
            return;
        }
        this.resumed = false;
        this.onPauseInternal();
    }

    /**
     * If the activity is finishing, it stops, releases resources and returns the context now
     * instead of waiting for onDestroy.
     */
    public void onPauseInternal() {
        if ( NavUtils.timingEnabled) {
            NavUtils.timeStamp("StockActivity", "doOnPause");
        }
        final SigDefaultMap value = ((MapPresenter) this.appContext.getRouteState()).map;
        final ScreenHost navigator =
                this.componentLookup
                        .getViewModel(FragmentNavigator.class);
        // The map can be null, so the layer is set only when one exists.
        if (value != null) {
            value.getMapView().setLayer(navigator);
        }
        this.lifecycleHelper.pause();
        if (this.isFinishing()) {
            this.onStopping();
            // releaseResources still needs appContext, so it runs before setRoute hands the
            // context back and the field is nulled; the nulled field later makes onDestroy skip
            // setRoute.
            this.releaseResources();
            if (this.appContext != null) {
                this.setRoute(this.appContext);
                this.appContext = null;
            }
        }
        if ( NavUtils.memoryEnabled) {
            NavUtils.memStamp("StockActivity", "doOnPause");
        }
    }

    @Override
    public final void onResuming() {
        if (this.resumed) {
            if (DebugFlags.DEBUG_UI) {
            }
            return;
        }
        this.resumed = true;
        this.onResumeInternal();
    }

    public void onResumeInternal() {
        if ( NavUtils.timingEnabled) {
            NavUtils.timeStamp("StockActivity", "doOnResume");
        }
        this.lifecycleHelper.resume();
        if (DebugFlags.DEBUG_NAVIGATION) {
            new StringBuilder().append("startScreenIntent=[").append(this.startScreenIntent)
                  .append("] mIncomingShareDone[").append(this.incomingShareHandled)
                  .append("]").toString();
        }
        // A start intent already stored by onNewIntent takes priority over anything read again
        // from the launching intent.
        if (this.startScreenIntent == null) {
            final Intent intent = this.getIntent();
            if (intent != null) {
                // A START_SCREEN extra wins; if there is none, a share import is taken only when
                // the feature is on, the flags have bit 1048576 clear and the share is not yet
                // handled. For example, flags 0x10000000 pass the test, while 0x10100000 AND
                // 1048576 is non-zero, so the import is skipped.
                if (intent.hasExtra("com.obsatro.navui.START_SCREEN")) {
                    this.startScreenIntent = (Intent) intent.getParcelableExtra("com.obsatro.navui.START_SCREEN");
                } else if (this.importExportEnabled && (
                        intent.getFlags() & 1048576) == 0
                        && !this.incomingShareHandled
                        && GpxShareHandler.isIncomingGpxImport2(intent)) {
                    this.startScreenIntent = GpxShareHandler.createTrackImportIntent(intent);
                }
            }
        }
        if (this.startScreenIntent != null) {
            if (DebugFlags.DEBUG_UI) {
                this.startScreenIntent.toString();
            }
            // Cancels a task that has not run yet, so only the newest start intent is launched.
            if (this.pendingScreenTask != null) {
                this.mainHandler.removeCallbacks(this.pendingScreenTask);
            }
            this.pendingScreenTask = new ScreenLaunchTask(this.startScreenIntent);
            // Cleared before posting so the next resume does not launch the same screen again.
            this.startScreenIntent = null;
            this.mainHandler.post(this.pendingScreenTask);
        }
        if (NavUtils.memoryEnabled) {
            NavUtils.memStamp("StockActivity", "doOnResume");
        }
        if (NavUtils.timingEnabled) {
            NavUtils.timeStamp("StockActivity", "KPI:appStarted");
        }
    }

    @Override
    public final void onStarting() {
        // Returns without doing anything when already started, for example after the panel's
        // onShown has run.
        if (this.started) {
            if (DebugFlags.DEBUG_UI) {
            }
            return;
        }
        this.started = true;
        this.onStartInternal();
    }

    public void onStartInternal() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.lifecycleHelper.start();
        // Sets the map view's target only when a map exists; onPauseInternal and releaseResources
        // change the same map view later.
        final SigDefaultMap value = ((MapPresenter) this.appContext.getRouteState()).map;
        final ScreenHost navigator =
                this.componentLookup
                        .getViewModel(FragmentNavigator.class);
        if (value != null) {
            value.getMapView().setTarget(navigator);
        }
        // Paired with appContext.onStop in onStopInternal; releaseResources checks isStarted so
        // the context is never stopped twice.
        this.appContext.onStart();
        ((ActivityHost) this.componentLookup).setActivity(this);
        // The listener is added before the current value is read, so a change made just after the
        // read still reaches onSettingChanged.
        this.settings.addListener(this, "com.obsatro.navui.setting.feature.RoutesImportExport");
        this.importExportEnabled =
                this.settings.getBoolean("com.obsatro.navui.setting.feature.RoutesImportExport",
                        false);
        if (this.firstLaunch) {
            if ( ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.SCREEN_ROTATED);
            }
            this.firstLaunch = false;
        }
        if (DebugFlags.DEBUG_LIST) {
        }
    }

    @Override
    public final void onStopping() {
        // Returns without doing anything when not started; onHidden relies on this guard.
        if (!this.started) {
            if (DebugFlags.DEBUG_UI) {
            }
            return;
        }
        this.started = false;
        this.onStopInternal();
    }

    public void onStopInternal() {
        // Removes any pending launch so it cannot run after the context has stopped.
        if (this.pendingScreenTask != null) {
            this.mainHandler.removeCallbacks(this.pendingScreenTask);
        }
        this.pendingScreenTask = null;
        this.appContext.onStop();
        // Undoes the steps of onStartInternal: the context stops, the setting listener is removed
        // and the helper stops.
        this.settings.removeListener(this, "com.obsatro.navui.setting.feature.RoutesImportExport");
        this.lifecycleHelper.stop();
    }

    @Override
    public void onDestroy() {
        if ( NavUtils.timingEnabled) {
            NavUtils.timeStamp("StockActivity", "onDestroy");
        }
        if ( ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.NAVAPP_EXITED);
        }
        // Does nothing if a finishing pause already released resources.
        this.releaseResources();
        super.onDestroy();
        // appContext is null here when it was retained for a configuration change or already
        // returned during a finishing pause, so setRoute runs at most once for each acquired
        // context.
        if (this.appContext != null) {
            this.setRoute(this.appContext);
            this.appContext = null;
        }
        if ( NavUtils.memoryEnabled) {
            NavUtils.memStamp("StockActivity", "onDestroy");
        }
    }

    public final void releaseResources() {
        // The created flag makes this safe to call from both onPauseInternal and onDestroy.
        if (!this.created) {
            if (DebugFlags.DEBUG_UI) {
            }
            return;
        }
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.created = false;
        this.appContextHolder.ifPresent(DetachConsumer.INSTANCE);
        AudioStreamManager.getInstance().listeners.remove(this.volumeListener);
        this.lifecycleHelper.destroy();
        if (this.mapHandler != null) {
            this.mapHandler.unregister(this.windowHelper);
            this.mapHandler = null;
        }
        if (this.inputHandler != null) {
            this.inputHandler = null;
        }
        // The panel registration is ended only when the handler was set, and both fields are
        // nulled so it cannot be ended twice.
        if (this.overlayHandler != null) {
            this.overlayRegistration.execute();
            this.overlayRegistration = null;
            this.overlayHandler = null;
        }
        // This block is skipped when the context went to the next instance, so a retained context
        // is neither stopped nor destroyed.
        if (this.appContext != null) {
            // Stops the context first when it is still started, so onDestroy always follows
            // onStop.
            if (this.appContext.isStarted()) {
                this.appContext.onStop();
            }
            this.appContext.onDestroy();
            if (this.componentLookup instanceof ActivityHost) {
                ((ActivityHost) this.componentLookup).onActivityDestroyed(this);
            }
            this.appContext.getMapState().clear();
            final SigDefaultMap value = ((MapPresenter) this.appContext.getRouteState()).map;
            final ScreenHost navigator =
                    this.componentLookup
                            .getViewModel(FragmentNavigator.class);
            if (value != null) {
                value.getMapView().setContent(navigator);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        if ( NavUtils.timingEnabled) {
            NavUtils.timeStamp("StockActivity", "onRestoreInstanceState");
        }
        super.onRestoreInstanceState(savedInstanceState);
        // getBoolean returns false when the key is missing, so a bundle without these keys clears
        // both flags.
        this.incomingShareHandled = savedInstanceState.getBoolean("incoming-share-handled");
        this.importExportEnabled =
                savedInstanceState.getBoolean("import-export-feature-enabled");
        this.appContext.restoreState2(savedInstanceState);
        if ( NavUtils.memoryEnabled) {
            NavUtils.memStamp("StockActivity", "onRestoreInstanceState");
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        if ( NavUtils.timingEnabled) {
            NavUtils.timeStamp("StockActivity", "onSaveInstanceState");
        }
        super.onSaveInstanceState(outState);
        outState.putBoolean("incoming-share-handled", this.incomingShareHandled);
        outState.putBoolean("import-export-feature-enabled", this.importExportEnabled);
        // The helper saves its state and then stops, in that order; appContext is checked because
        // it may already have been retained or returned.
        this.lifecycleHelper.saveState(outState);
        this.lifecycleHelper.stop();
        if (this.appContext != null) {
            this.appContext.saveState(outState);
        }
        if ( NavUtils.memoryEnabled) {
            NavUtils.memStamp("StockActivity", "onSaveInstanceState");
        }
    }

    @Override
    public AppContext getRoute() {
        // Each call acquires one reference on the application's default profile counter and must
        // be matched by one setRoute.
        return this.getStockApplication().getDefaultProfile();
    }

    @Override
    public void setRoute(final AppContext activityContext) {
        // Gives back the reference taken by getRoute.
        this.getStockApplication().setDefaultProfile(activityContext);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Key events go to the input handler only while started; when it does not consume an
        // event, normal dispatch takes over.
        return (this.inputHandler != null && this.started
                && this.inputHandler.dispatchKeyEvent(event)) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Bits 8–15 of the action hold the pointer index; for example, action 0x0205 gives index 2.
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // Only a secondary pointer going down is checked, and the dump runs when that
            // pointer's id is 2 and the on-demand stats setting is on.
            final int index = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            final int fingers = ev.getPointerId(index);
            if (fingers == 2
                    && this.settings.getBoolean(
                            "com.obsatro.navui.setting.monitor.resourcestats.ondemand", false)) {
                StringWriter swriter = new StringWriter();
                final PrintWriter writer = new PrintWriter(swriter, true);
                final Method dumpMethod = MemoryDumper.countInstancesMethod;
                // The dump is written into an in-memory string writer, not to a file or the log.
                MemoryDumper.dumpMemory(this, "", writer, MemoryDumper.PrintMode.PRETTY);
                if (DebugFlags.DEBUG_UI) {
                    final StringBuffer dumpString = swriter.getBuffer();
                    dumpString.toString();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // The back press is ignored when there is no input handler, when not started, or while the
        // input handler reports that it is running.
        if (this.inputHandler == null || !this.started || this.inputHandler.isRunning()) {
            return;
        }
        // Otherwise the back press is passed to the back-press dispatcher.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (DebugFlags.DEBUG_UI) {
            intent.toString();
        }
        if (intent.hasExtra("com.obsatro.navui.START_SCREEN")) {
            // The stored intent is launched by onResumeInternal, which the platform calls after
            // onNewIntent for a running activity.
            this.startScreenIntent = (Intent) intent.getParcelableExtra("com.obsatro.navui.START_SCREEN");
        } else if(this.importExportEnabled && GpxShareHandler.isIncomingGpxImport2(intent)){
            this.startScreenIntent = GpxShareHandler.createTrackImportIntent(intent);
            // Cleared so a new share is not taken as already imported.
            this.incomingShareHandled = false;
        } else if("com.obsatro.navapp.ACTION_LAUNCH_NAVAPP_ROOT".equals(intent.getAction())){
            // A root launch only updates the ScreenHost's interactive state; the REFRESH_ROOT
            // extra defaults to false.
            final boolean refreshRoot = intent.getBooleanExtra("com.obsatro.navui.REFRESH_ROOT", false);
            final ScreenHost home = this.componentLookup.getViewModel(ScreenHost.class);
            home.setInteractive(refreshRoot);
        }
    }

    @Override
    public void onSettingChanged(final PreferenceStore settings, final String key) {
        // Only the routes import/export key is handled; other keys are ignored.
        if (key.equals("com.obsatro.navui.setting.feature.RoutesImportExport")) {
            this.importExportEnabled =
                        settings.getBoolean(
                                "com.obsatro.navui.setting.feature.RoutesImportExport", false);
        }
    }

    @Override
    public void attachBaseContext(final Context newBase) {
        // This runs before onCreate, when componentLookup does not exist yet, so the density is
        // computed from a settings store opened directly on the base context.
        final Configuration configuration =
                new Configuration(newBase.getResources().getConfiguration());
        configuration.densityDpi =
                ResourceUtils.computeScreenDensity(newBase,
                        new app.screen.PreferenceStore(newBase, "com.obsatro.navui.settings", 0));
        // Every resource lookup in the activity uses the overridden densityDpi.
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    static {
        UNSET_VALUE = 0;
    }

}
