/*
 * Hosts the stock navigation screen. On creation it gathers view models from the navigation host,
 * inflates the subclass layout, wires a map overlay with enter and exit animations, and drives a
 * nested fragment controller through create, start, stop and destroy in step with its own
 * lifecycle. The map view is attached to its container only while the fragment is started and
 * overlayEnabled is true, and syncMapState re-checks this on each change. mapOverlayRequested is
 * saved to a Bundle together with the nested fragments' state. onCreate must run first, and
 * onDestroy clears the fields later calls depend on.
 */
package app.navui.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obsatro.gplay.navapp.nds.R;

import app.settings.NavigationHost;
import app.settings.LayoutMetrics.TextDirection;
import app.focus.DefaultFocusable;
import app.focus.FocusableItem;
import app.context.AppContext;
import app.text.ControlTag;
import app.ui.binding.StockViewFactory;
import app.map.defaultmap.SigDefaultMap;
import app.kit.MapPresenter;
import app.core.MapStatusTracker;
import app.screen.NavUtils;
import d.a.a.g.u1.container.ViewAttachable;
import app.ui.diagnostic.DiagnosticHost;
import app.navigation.fragments.FragmentNavigator;
import d.a.a.g.u1.permission.PermissionResultListener;
import d.a.a.g.u1.theme.ThemeApplier;
import d.a.a.g.u1.theme.ThemeController;
import d.a.a.g.u1.theme.ThemeListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.ResourceUtils;

import java.lang.reflect.Field;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Subclasses supply the layout through getLayoutResId and may override onBindFeatures,
 * onPostDestroy and shouldShowOverlay.
 */
public abstract class BaseStockFragment extends LifecycleFragment {

    /**
     * Taken from the session's traffic port in onCreate; onDestroy clears its font source before
     * dropping it.
     */
    public ControlTag controlContext;

    /**
     * Set to a MapViewFragment in onCreate; the lifecycle methods cast it to reach its nested
     * fragment controller.
     */
    public StockMarker fragmentController;

    public Object state;

    /**
     * Cached by getInflater on first use.
     */
    public LayoutInflater inflater;

    public ViewHostRegistry navigationLauncher;

    public PermissionResultListener permissionListener;

    public FragmentNavigator fragmentPresenter;

    public StockContainerHost mapStateController;

    public StockViewHost visibilityController;

    public ViewAttachable viewAttachable;

    public DiagnosticHost diagnosticHost;

    public ThemeController themeController;

    public ThemeListener themeListener;

    public Context context;

    public AppContext session;

    public View rootView;

    public View mapOverlayView;

    public ViewGroup mapContainer;

    /**
     * Starts true; while it is false the map view stays detached from its container.
     */
    public boolean overlayEnabled;

    /**
     * Records whether the overlay was asked to be shown; persisted under the map-overlay-requested
     * key.
     */
    public boolean mapOverlayRequested;

    public Animation enterAnimation;

    public Animation exitAnimation;

    /**
     * Bound to the main looper, so the delayed overlay task runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final OverlayAnimationListener animationListener = new OverlayAnimationListener();

    /**
     * Posted three seconds after creation and removed in onDestroy, so it cannot run on a
     * destroyed fragment.
     */
    public final Runnable hideOverlayRunnable;

    public MapStatusTracker mapStatusTracker;

    public BaseStockFragment() {
        this.overlayEnabled = true;
        this.hideOverlayRunnable = new StateRefresher(this);
    }

    public abstract int getLayoutResId();

    @Override
    public void onCreate(Context context, AppContext session, Bundle state, Object testSetup) {
        this.context = context;
        this.session = session;
        this.controlContext = session.getTrafficPort().getControlContext();
        NavigationHost navigation = this.session.getSystemPort();
        // Both the model update listener and the reset listener refer back to this fragment.
        this.mapStatusTracker = new MapStatusTracker(session.getStorage(),
                new ModelUpdateListener(this), new ModelResetListener(this));
        this.fragmentController = new MapViewFragment(this, this.context, this.mainHandler,
                testSetup);
        this.permissionListener = navigation.getViewModel(PermissionResultListener.class);
        this.fragmentPresenter = navigation.getViewModel(FragmentNavigator.class);
        this.navigationLauncher = navigation.getViewModel(ViewHostRegistry.class);
        this.mapStateController = navigation.getViewModel(StockContainerHost.class);
        this.visibilityController = navigation.getViewModel(StockViewHost.class);
        this.viewAttachable = navigation.getViewModel(ViewAttachable.class);
        this.themeController = navigation.getViewModel(ThemeController.class);
        this.diagnosticHost = navigation.getViewModel(DiagnosticHost.class);
        // The navigator places its screens into the stock fragment container through the nested
        // controller's fragment manager, so that controller must exist before this attach.
        FragmentNavigator fragmentNavigator = this.fragmentPresenter;
        FragmentManager fragmentManager = ((MapViewFragment) this.fragmentController).controller.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "fragmentController.supportFragmentManager");
        fragmentNavigator.attach(fragmentManager, R.id.navui_stock_fragment_container);

        Resources resources = this.context.getResources();
        Class<?>[] emptyTypes = new Class<?>[0];
        // The cache is cleared only when the field holds a LongSparseArray with at least one entry
        // whose first value is a Drawable.ConstantState; any reflection failure is swallowed.
        if (resources != null) {
            // Clears the preloaded drawable cache through reflection.
            try {
                Field declaredField = resources.getClass().getDeclaredField("sPreloadedDrawables");
                declaredField.setAccessible(true);
                Object cache = declaredField.get(resources);
                if (cache != null && cache.getClass().getSimpleName().equals("LongSparseArray")) {
                    Object size = cache.getClass().getDeclaredMethod("size").invoke(cache);
                    if (size instanceof Integer && ((Integer) size).intValue() > 0) {
                        Object firstKey = cache.getClass().getDeclaredMethod("keyAt", int.class).invoke(cache, 0);
                        if (firstKey instanceof Long && cache.getClass().getDeclaredMethod("get", long.class).invoke(cache, firstKey) instanceof Drawable.ConstantState) {
                            cache.getClass().getDeclaredMethod("clear").invoke(cache);
                        }
                    }
                }
            } catch (Exception e) {
                if (DebugFlags.DEBUG_UI) {
                    e.toString();
                }
            }
        }

        this.session.reset();
        this.mainHandler.postDelayed(this.hideOverlayRunnable, 3000L);
        MapOverlayView overlayView = new MapOverlayView(context);
        // The overlay view is kept as the theme listener so onDestroy can unregister the same
        // instance; on each theme change it reapplies map styling.
        this.themeListener = overlayView;
        this.themeController.addListener(overlayView);

        LayoutInflater factory = LayoutInflater.from(this.context.getApplicationContext());
        // LayoutInflater accepts only one factory and throws if a second one is set, so the shared
        // application-context inflater gets one only when it has none.
        if (factory.getFactory() == null) {
            factory.setFactory(new AppContextInflaterFactory());
        }

        LayoutInflater inflater = getInflater();
        // This fragment's own cached inflater gets the traffic port's factory before the layout is
        // inflated, so the factory applies to every view in that layout.
        inflater.setFactory(this.session.getTrafficPort().getLayoutInflaterFactory());

        // Inflated without a parent; the layout direction is then set from the locale port instead
        // of being inherited.
        this.rootView = inflater.inflate(getLayoutResId(), null);
        if (this.session.getLocationPort().getLayoutDirection()
                == TextDirection.RIGHT_TO_LEFT) {
            this.rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            this.rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // These lookups must come before onBindFeatures so that subclasses find the map container,
        // the overlay and the diagnostic container already resolved.
        this.mapContainer = (ViewGroup) findViewByResId(R.id.navui_stock_map);
        this.mapOverlayView = findViewByResId(R.id.navui_stock_map_overlay);
        this.diagnosticHost.attachContainer((ViewGroup)(findViewByResId(
                R.id.navui_stock_diagnostic_container)));

        this.onBindFeatures(navigation);

        // The touch blocker consumes every event, so touches on the overlay are not passed to the
        // views behind it.
        this.mapOverlayView.setOnTouchListener(new TouchBlocker());
        Drawable drawable = this.mapOverlayView.getBackground();
        // Only a gradient background gets a radius: 450 dp, converted to pixels for this context.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setGradientRadius(NavUtils.dp(this.context,
                    450));
        }

        Context enter = this.context;
        // Both animations come from theme attributes and share one listener, which logs when
        // either of them finishes.
        this.enterAnimation = AnimationUtils.loadAnimation(enter, NavUtils.resolveAttrResourceId(enter,
                R.attr.navui_mapOverlayEnterAnim));
        this.enterAnimation.setAnimationListener(this.animationListener);

        Context exit = this.context;
        this.exitAnimation = AnimationUtils.loadAnimation(exit, NavUtils.resolveAttrResourceId(exit,
                R.attr.navui_mapOverlayExitAnim));
        this.exitAnimation.setAnimationListener(this.animationListener);

        // The launcher must know this view host and both controllers before notifyCreated reports
        // that creation is done.
        this.navigationLauncher.registerViewHost(this);
        this.navigationLauncher.addListener(this.mapStateController);
        this.navigationLauncher.addListener(this.visibilityController);
        this.navigationLauncher.notifyCreated();

        // The Bundle parameter shadows the state field; on a fresh start it is null and the
        // overlay flag keeps its default false.
        if (state != null) {
            this.mapOverlayRequested = state.getBoolean("map-overlay-requested");
        }

        MapViewFragment mapViewFragment = (MapViewFragment) this.fragmentController;
        // The nested controller follows the FragmentController order: attach a host, restore any
        // saved state, then dispatch create.
        mapViewFragment.controller.attachHost(null);
        if (state != null) {
            androidx.fragment.app.FragmentController controller = mapViewFragment.controller;
            Parcelable parcelable = state.getParcelable("map-view-host-fragment");
            controller.restoreSaveState(parcelable);
        }
        mapViewFragment.controller.dispatchCreate();
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors onCreate: listeners are removed from the launcher before the launcher
        // is dropped, and each reference is nulled once it is released.
        this.session.reset();

        this.navigationLauncher.onDestroy();
        this.navigationLauncher.removeListener(this.mapStateController);
        this.mapStateController = null;
        this.navigationLauncher.removeListener(this.visibilityController);
        this.visibilityController = null;
        this.navigationLauncher.unregisterViewHost(this);
        this.navigationLauncher = null;

        this.permissionListener = null;

        // The presenter is stopped and detached from the same fragment manager it was attached to,
        // and the nested fragments are destroyed after that.
        this.fragmentPresenter.stop();
        FragmentNavigator fragmentNavigator = this.fragmentPresenter;
        FragmentManager fragmentManager = ((MapViewFragment) this.fragmentController).controller.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "fragmentController.supportFragmentManager");
        fragmentNavigator.detach(fragmentManager);
        this.fragmentPresenter = null;

        ((MapViewFragment) this.fragmentController).controller.dispatchDestroy();

        this.viewAttachable = null;

        this.themeController.removeListener(this.themeListener);
        this.themeController = null;

        // onPostDestroy runs while rootView and the session are still set, so subclasses can still
        // reach their views there.
        this.onPostDestroy();
        ((StockViewFactory) this.controlContext).fontSource = null;

        // Removing the pending task keeps it from running after the references below are cleared.
        this.mainHandler.removeCallbacks(this.hideOverlayRunnable);

        this.rootView = null;
        this.mapOverlayView = null;
        this.diagnosticHost.attachContainer(null);
        this.diagnosticHost = null;

        this.controlContext = null;
        this.session = null;
        this.context = null;
    }

    @Override
    public void onStart() {
        boolean debugUi = DebugFlags.DEBUG_UI;

        this.syncMapState();
        this.fragmentPresenter.start();
        this.mapStatusTracker.start();
        this.navigationLauncher.onStart();

        MapViewFragment mapViewFragment = (MapViewFragment) this.fragmentController;
        // Activity-created is dispatched to the nested fragments only on the first start of this
        // instance, guarded by isAttached.
        if (!mapViewFragment.isAttached) {
            mapViewFragment.isAttached = true;
            mapViewFragment.controller.dispatchActivityCreated();
        }

        // Marking the state as not saved and running pending actions before dispatchStart lets
        // transactions queued while stopped commit first.
        mapViewFragment.controller.noteStateNotSaved();
        mapViewFragment.controller.execPendingActions();
        mapViewFragment.controller.dispatchStart();
    }

    @Override
    public void onStop() {
        boolean debugUi = DebugFlags.DEBUG_UI;

        // Reverses onStart: the presenter is stopped before the map view is detached, and the
        // nested fragments are stopped last.
        this.fragmentPresenter.stop();
        this.syncMapState();
        this.mapStatusTracker.stop();
        this.navigationLauncher.notifyStopped();
        ((MapViewFragment) this.fragmentController).controller.dispatchStop();
    }

    public <T extends View> T findViewByResId(int resId) {
        T view = null;
        // The content id returns the root view itself without a lookup; other ids search the
        // inflated tree and may return null.
        if (resId == android.R.id.content) {
            view = (T) rootView;
        } else {
            view = (T) rootView.findViewById(resId);
        }
        return view;
    }

    public LayoutInflater getInflater() {
        // Built from the fragment's context, not the application context that the shared factory
        // above uses.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.context);
        }
        return this.inflater;
    }

    /**
     * Called during creation so subclasses can bind their features to the given
     * {@link NavigationHost}.
     *
     * @param navigation The {@link NavigationHost} to bind to.
     */
    public void onBindFeatures(NavigationHost navigation) {
        // Intentionally empty.
    }

    public void onPostDestroy() {
        // Intentionally empty.
    }

    public void saveState(Bundle outState) {
        // Uses the same keys that onCreate reads back: the overlay flag and the nested
        // controller's full saved state.
        outState.putBoolean("map-overlay-requested", this.mapOverlayRequested);
        MapViewFragment mapViewFragment = (MapViewFragment) this.fragmentController;
        Intrinsics.checkNotNullParameter(outState, "outState");
        outState.putParcelable("map-view-host-fragment", mapViewFragment.controller.saveAllState());
    }

    /**
     * Subclasses return true to keep the overlay shown whatever the value of mapOverlayRequested.
     */
    public boolean shouldShowOverlay() {
        return false;
    }

    @Override
    public void setVisibleAnimated(boolean visible, long duration) {
        this.mapOverlayRequested = visible;
        this.updateOverlayVisibility(duration);
    }

    public void releaseMapResources() {
        // Runs on theme changes. It resets the session, reapplies map colors when a map exists and
        // refreshes the current screen.
        this.session.reset();
        SigDefaultMap map = ((MapPresenter)
                this.session.getRouteState()).map;
        if (map != null) {
            map.applyMapColors(this.context);
        }
        this.fragmentPresenter.refreshCurrentScreen();
    }

    @Override
    public boolean isShown() {
        return this.mapOverlayView.getVisibility() == View.VISIBLE;
    }

    @Override
    public FocusableItem getHitTarget() {
        return new DefaultFocusable();
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        // Toggles overlayEnabled and re-syncs, which attaches or detaches the map view.
        this.overlayEnabled = enabled;
        this.syncMapState();
    }

    public void updateOverlayVisibility(long duration) {
        // Acts only on a real transition: showing from GONE plays the enter animation and hiding
        // from VISIBLE plays the exit animation; any other pair, including INVISIBLE, returns
        // unchanged. Example: requested true, visibility GONE and duration 300 make the overlay
        // VISIBLE with a 300 ms enter animation.
        int visibility = this.mapOverlayView.getVisibility();
        boolean shouldShow = shouldShowOverlay() || this.mapOverlayRequested;
        Animation animation;

        if (shouldShow && visibility == View.GONE) {
            animation = this.enterAnimation;
        } else if (!shouldShow && visibility == View.VISIBLE) {
            animation = exitAnimation;
        } else {
            return;
        }

        mapOverlayView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);

        // A negative duration switches visibility without animating.
        if (duration >= 0 && animation != null) {
            animation.setDuration(duration);
            mapOverlayView.startAnimation(animation);
        }
    }

    public final void syncMapState() {
        // The map view is attached only while the inherited started flag and overlayEnabled are
        // both true; otherwise it is detached.
        if (this.started && this.overlayEnabled) {
            viewAttachable.attachTo(mapContainer);
        } else {
            viewAttachable.detachFrom(mapContainer);
        }
    }

    public static class TouchBlocker implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Consume event.
            return true;
        }
    }

    /**
     * Logs a completion event for both the enter and the exit animation when action logging is on.
     */
    public static class OverlayAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.VIGNETTE_ANIMATION_COMPLETE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Registered with the theme controller in onCreate. After the base styles are applied it
     * refreshes map resources, and it skips this once onDestroy has cleared rootView.
     */
    public final class MapOverlayView extends ThemeApplier {

        public MapOverlayView(Context context) {
            super(context);
        }

        @Override
        public void applyStyles(int[] themeAttributeIds) {
            super.applyStyles(themeAttributeIds);
            if (rootView != null) {
                releaseMapResources();
            }
        }
    }
}
