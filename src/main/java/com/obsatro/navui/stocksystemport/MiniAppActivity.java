/*
 * Hosts a MiniAppFragment presenter and ties it to an AppContext that can outlive configuration
 * changes. attachBaseContext first rewrites density and screen-size class. onCreate then takes the
 * AppContext from the retained holder or the application's default profile, registers a panel
 * listener, creates the presenter once and shows its root view. The created and resumed flags let
 * start, stop and release be reached from activity callbacks and panel events while each runs once
 * per cycle.
 */
package com.obsatro.navui.stocksystemport;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;

import app.context.AppContext;
import app.screen.ActivityHost;
import app.screen.AppContextHolder;
import app.screen.PreferenceStore;
import ui.permission.TextScale;
import app.ui.panel.PanelHost;
import app.navui.stock.MapViewFragment;
import app.navui.stock.MiniAppFragment;
import app.settings.NavigationHost;
import app.settings.ProfileStore;
import app.settings.RouteHolder;
import app.util.Action;
import app.util.DebugFlags;
import app.util.ResourceUtils;

/**
 * Stock port activity that forwards its lifecycle to a {@link MiniAppFragment}.
 *
 */
public class MiniAppActivity extends BaseActivity implements RouteHolder {

    /**
     * One presenter per activity instance; the created check in onCreate keeps it from being
     * created twice.
     */
    public final MiniAppFragment presenter = new MiniAppFragment(); //create ourselves
    /**
     * Set in onCreate and cleared in releaseComponent, so release runs once even when both
     * onPausing and onDestroy reach it.
     */
    public boolean created;
    /**
     * True between onStarting and onStopping, so repeated calls do not start or stop the presenter
     * twice.
     */
    public boolean resumed;
    public NavigationHost hostFragment;
    public PanelHost componentRegistry;
    public Action componentBinding;

    public AppContext appComponent;

    /**
     * Panel visibility drives the same hooks as the activity, so hiding the panel stops the
     * presenter while the activity still runs.
     */
    public final PanelHost.PanelListener lifecycleCallbacks = new PanelHost.PanelListener() {
        @Override
        public void onHidden() {
            boolean debugUi = DebugFlags.DEBUG_UI;
            onStopping();
        }

        @Override
        public void onShown() {
            boolean debugStarting = DebugFlags.DEBUG_STARTING;
            onStarting();
        }
    };

    public ProfileStore getApp() {
        return (ProfileStore) getApplication();
    }

    @Override
    public AppContext getRoute() {
        return getApp().getDefaultProfile();
    }

    @Override
    public void attachBaseContext(Context baseContext) {
        Resources resources = baseContext.getResources();
        // A copy is edited so the resources' own configuration stays unchanged.
        Configuration configuration = new Configuration(resources.getConfiguration());

        PreferenceStore preferences = new PreferenceStore(baseContext, "com.obsatro.navui.settings", Context.MODE_PRIVATE);
        TextScale scale;
        // compare the screen height in pixels to the minimal height of a large mini app in pixels
        if (resources.getDisplayMetrics().heightPixels
                < resources.getDimensionPixelSize(R.dimen.navui_minimalLargeMiniAppHeightDp)) {
            // Screens shorter than the large mini app minimum get MEDIUM, which selects the SMALL
            // layout size below.
            scale = TextScale.MEDIUM;
        } else {
            scale = TextScale.LARGE;
        }

        int densityDpi = ResourceUtils.computeScreenDensity(baseContext, preferences);
        configuration.densityDpi = densityDpi;

        // Clears only the size bits and keeps the other screenLayout flags; a NORMAL screen too
        // short for a large mini app becomes SMALL.
        int screenLayout = configuration.screenLayout & ~Configuration.SCREENLAYOUT_SIZE_MASK;
        if (scale == TextScale.MEDIUM) {
            screenLayout |= Configuration.SCREENLAYOUT_SIZE_SMALL;
        } else {
            screenLayout |= Configuration.SCREENLAYOUT_SIZE_NORMAL;
        }
        configuration.screenLayout = screenLayout;

        // The rewritten density and layout take effect only because super receives this derived
        // context.
        baseContext = baseContext.createConfigurationContext(configuration);
        super.attachBaseContext(baseContext);
    }

    @Override
    public void setRoute(AppContext route) {
        getApp().setDefaultProfile(route);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        final AppContext appContent = appComponent;
        if (appContent != null) {
            // The holder now owns the AppContext; nulling the field stops releaseComponent from
            // writing it back as the default profile when this instance goes away.
            appComponent = null;
        }
        return new AppContextHolder(appContent, ((MapViewFragment) presenter.fragmentController).getViewModelStore());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        created = true;
        AppContextHolder appContextHolder = (AppContextHolder) getLastCustomNonConfigurationInstance();
        appComponent = appContextHolder == null ? null : appContextHolder.appContext;
        if (appComponent == null) {
            // a new app context starts without the saved state
            if (savedInstanceState != null) {
                // The saved state belongs to the dropped context, so neither presenter.onCreate
                // nor super.onCreate sees it.
                savedInstanceState = null;
            }
            appComponent = getRoute();
        }
        hostFragment = appComponent.getSystemPort();
        if (hostFragment instanceof ActivityHost) {
            ((ActivityHost) hostFragment).setActivity(this);
        }
        componentRegistry = hostFragment.getViewModel(PanelHost.class);
        // The returned Action is kept so releaseComponent can execute it once at teardown.
        componentBinding = componentRegistry.createPanel(lifecycleOwner, lifecycleCallbacks);
        Object saved = null;
        if (appContextHolder != null) {
            saved = appContextHolder.payload;
        }
        if (!presenter.created) {
            presenter.created = true;
            presenter.onCreate(this, appComponent, savedInstanceState, saved);
        }
        setContentView(presenter.rootView);
        getWindow().setBackgroundDrawable(null);
        // Called last, so ON_CREATE reaches observers only after the panel is registered and the
        // content view is set.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        releaseComponent();
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        super.onRestoreInstanceState(savedInstanceState);
        appComponent.restoreState2(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
        presenter.stop();
        if (appComponent != null) {
            appComponent.saveState(outState);
        }
    }

    @Override
    public final void onPausing() {
        // When finishing, teardown happens at pause; the flags turn the later onStop and onDestroy
        // paths into no-ops.
        if (isFinishing()) {
            // detect finish during pause
            onStopping();
            releaseComponent();
        }
    }

    @Override
    public final void onStarting() {
        if (resumed) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            return;
        }
        resumed = true;
        presenter.start();
        // The host is pointed at this instance again on every start, between presenter start and
        // resume.
        if (hostFragment instanceof ActivityHost) {
            ((ActivityHost) hostFragment).setActivity(this);
        }
        presenter.resume();
    }

    @Override
    public final void onResuming() {
    }

    @Override
    public final void onStopping() {
        if (!resumed) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            return;
        }
        resumed = false;
        presenter.pause();
        presenter.stop();
    }


    public final void releaseComponent() {
        if (!created) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            return;
        }
        created = false;
        presenter.destroy();
        if (hostFragment instanceof ActivityHost) {
            ((ActivityHost) hostFragment).onActivityDestroyed(this);
        }
        if (componentRegistry != null) {
            componentBinding.execute();
            componentBinding = null;
            componentRegistry = null;
        }
        if (appComponent != null) {
            // Hands the AppContext back to the application, so a later onCreate without a retained
            // holder gets it through getRoute.
            setRoute(appComponent);
            appComponent = null;
        }
    }
}
