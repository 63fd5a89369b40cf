/*
 * Drives screen navigation inside one fragment container. Screen requests, root changes, pops and
 * refreshes are posted as tasks onto a main-looper handler. That handler is paused from
 * construction until start and paused again by stop, so those tasks run only while the navigator
 * is started. The fragment manager arrives through attach and leaves through detach, which is
 * allowed only after stop, or through destroy. LaunchScreenTask is the core path: from the launch
 * mode, intent flags and a "returnTo" extra it decides whether to clear the back stack, add or
 * replace the root fragment, update the root in place, or push a new tagged fragment. Root
 * fragments carry tags starting with "root-screen", and rootAction holds the action that built the
 * current root. Sub screen listeners live in a map keyed by container id, screen tag and type
 * name, which BackStackListener reads to call onShow or onHide.
 */
package app.navigation.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Messenger;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ScreenToPop;
import com.obsatro.navui.core.Model;

import app.screens.BaseScreen;
import app.screens.DataHolder;
import app.search.screen.BaseRouteOptionsScreen;
import app.screen.ActivityHost;
import app.screen.BaseScreenFragment;
import app.screen.NavUtils;
import app.screen.FragmentScreen;
import app.screen.SubScreenFragment;
import app.util.BundleHolder;
import app.util.DebugFlags;
import app.util.PausableHandler;
import app.util.Preconditions;
import app.util.SafeRunnable;
import app.data.Maybe;
import app.data.ObservableSource;
import app.data.Result2;
import d.a.a.q0.functional.Lists;
import app.context.Marker2;
import app.context.ScreenComponent;
import app.context.requests.ExternalRequest;
import app.suggestion.SuggestionState;
import app.mapview.ViewCapabilities.ViewCapability;
import app.mapview.MapViewComponent.MapViewHolder;
import app.map.v2.FrameRateCapController;
import app.settings.LifecycleMarker;
import app.settings.ReportSink;
import app.settings.SessionHandler;
import app.report.FragmentStackLogger;
import app.reporting.ScreenHost.ScreenListener;
import app.model.ModelReader;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A {@link FragmentNavigator} implementation encapsulating the fragment logic.
 */
public class ScreenNavigator implements FragmentNavigator {

    /**
     * Supplies the view context, the activity, the map renderer and the profile store whose report
     * sink the launch tasks log to.
     */
    public final ActivityHost host;
    /**
     * Used to resolve animation theme attributes, and to start activities with
     * FLAG_ACTIVITY_NEW_TASK when the host has no activity.
     */
    public final Context context;
    /**
     * Null until attach and again after detach or destroy. getFragmentManager throws while it is
     * null; the other readers check it themselves.
     */
    public androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Posted 300 ms after each update call, and cancelled by update itself and by applyTransition.
     */
    public final Runnable showRootRunnable = new DisableRunnable(this);
    /**
     * Action of the intent that built the current root fragment. Null means there is no root yet,
     * so the next launch adds a root instead of replacing one. LaunchScreenTask also clears it
     * when it finds no current screen.
     */
    public String rootAction;
    /**
     * Navigation tasks are posted here. Dispatch is paused by the constructor, resumed by start,
     * and paused again by stop and destroy; destroy also clears the messages still pending.
     */
    public final PausableHandler handler = new PausableHandler(Looper.getMainLooper());
    /**
     * Rebuilds whatever fragment sits in the container by detaching and reattaching it in one
     * transaction. When the container is empty it does nothing.
     */
    public final Runnable replaceFragmentRunnable = new Runnable() {
        @Override
        public void run() {
            final String tag;
            // Looks the fragment up by container id, so this always targets the fragment currently
            // shown.
            final Fragment currentFragment = getFragmentManager().findFragmentById(ScreenNavigator.this.containerId);
            if (null != currentFragment) {
                tag = currentFragment.getTag();
                // For a root fragment the host view context is reset first, so the rebuilt root
                // starts from a fresh context.
                if (isRootScreenTag(tag)) {
                    /* Root screens are replaced by rebuilding the view context. */
                    host.getViewContext().reset();
                }
                final androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
                final androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Detach and attach must share one transaction: detach tears the view down and
                // attach recreates it, so the fragment stays in place with a new view. commit only
                // schedules the work.
                transaction.detach(currentFragment);
                /* Reattach the fragment so that it is rebuilt. */
                transaction.attach(currentFragment);
                transaction.commit();
            }
        }
    };

    /**
     * Registered in attach with the recursive flag set, so callbacks from nested child fragment
     * managers reach it as well.
     */
    public final androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks backStackListener = new BackStackListener();
    /**
     * Added to the manager in attach and removed again in detach.
     */
    public final androidx.fragment.app.FragmentManager.OnBackStackChangedListener stackLogger = new FragmentStackLogger(this);

    /**
     * Keyed by container id, screen tag and the simple class name of the sub screen type. Each
     * value pairs that type with a CopyOnWriteArrayList of listeners, so listeners may be added or
     * removed while notifyListeners is iterating. The map is a plain HashMap and is meant to be
     * touched only from the main thread.
     */
    public final Map<FragmentKey, Pair<Class<? extends SuggestionState>, List<ScreenListener>>> subScreenListeners = new HashMap<>();

    /**
     * Id of the screen container.
     */
    public int containerId;

    /**
     * Provides the root screen action and extras.
     */
    public LifecycleMarker rootScreenProvider;

    /**
     * Keeps track of the time format (whether it's 24 hours based).
     */
    public Maybe<Boolean> timeFormat24h = Maybe.NOTHING;

    /**
     * Recomputed on each LaunchScreenTask run. It is true when the launch is ROOT or REFRESH_ROOT,
     * has FLAG_ACTIVITY_NO_HISTORY set, or returns to a root-tagged screen. isStateSaved reports
     * it.
     */
    public boolean pendingRoot;

    /**
     * Constructs a new {@link ScreenNavigator} instance.
     */
    public ScreenNavigator(final ActivityHost host, final Context context) {
        // Dispatch is paused here so tasks posted before start wait in the handler instead of
        // running without a fragment manager.
        this.host = host;
        this.context = context;
        this.handler.pauseDispatch();
    }

    /**
     * Null gives false. For example "root-screen/1b2c..." gives true and "SomeAction/1b2c..."
     * gives false.
     */
    public static boolean isRootScreenTag(final String tag) {
        return tag != null && tag.startsWith("root-screen");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start() {
        // attach must run before start.
        if (null == fragmentManager) {
            throw new IllegalStateException("Cannot start without a fragment manager");
        }
        // Resumes only when paused, so calling start twice is harmless.
        if (!this.handler.isDispatchEnabled()) {
            this.handler.resumeDispatch();
        }
        // Compares the top fragment's 24-hour setting with the stored value. On the first start
        // the stored value is NOTHING and orNull yields null, so a present reading always differs
        // and a rebuild is queued. If the stored value is true and the user has switched to
        // 12-hour time, false.equals(true) is false and the screen is rebuilt. If no fragment is
        // shown, the reading is NOTHING and nothing happens.
        final Maybe<Boolean> currentTimeFormat = this.readTimeFormat();
        if (currentTimeFormat.isPresent() && !currentTimeFormat.get().equals(this.timeFormat24h.orNull())) {
            if (DebugFlags.DEBUG_NAVIGATION) {
                new StringBuilder("time format changed, is 24h: ").append(currentTimeFormat.orNull()).toString();
            }
            this.timeFormat24h = currentTimeFormat;
            // Removing before posting keeps at most one rebuild pending, however many format
            // changes arrive.
            this.handler.removeCallbacks(this.replaceFragmentRunnable);
            this.handler.post(this.replaceFragmentRunnable);
        }
    }

    @Override
    public void stop() {
        // Only a started navigator switches the map renderer to TRANSITION_NO_CAP, cancels the
        // delayed root runnable and pauses dispatch. A second stop skips all of this.
        if (this.handler.isDispatchEnabled()) {
            final boolean debugUi = DebugFlags.DEBUG_UI;
            this.applyTransition(false);
            this.handler.pauseDispatch();
        }
        // Records the format at stop if no value is known yet, so the next start compares against
        // what was shown before stopping.
        if (this.timeFormat24h.isEmpty()) {
            final Maybe<Boolean> currentTimeFormat = this.readTimeFormat();
            if (currentTimeFormat.isPresent()) {
                this.timeFormat24h = currentTimeFormat;
            }
        }
    }

    @Override
    public void update() {
        /* Ensure that the {@code showRootRunnable} runnable is not posted more than once. */
        this.handler.removeCallbacks(this.showRootRunnable);
        // Several update calls inside 300 ms collapse into one run, 300 ms after the last of them.
        this.handler.postDelayed(this.showRootRunnable, 300L);
    }

    @Override
    public void refreshCurrentScreen() {
        // Shares the remove-then-post pattern with start, so a refresh requested while a
        // format-change rebuild is pending runs only once.
        this.handler.removeCallbacks(this.replaceFragmentRunnable);
        this.handler.post(this.replaceFragmentRunnable);
    }

    /**
     * Static form of getTopFragment, used by the inner tasks. It returns null when the container
     * is empty.
     */
    public static Fragment getContainerFragment(ScreenNavigator navigator, androidx.fragment.app.FragmentManager manager) {
        return manager.findFragmentById(navigator.containerId);
    }

    /**
     * Returns null when nothing is in the container.
     */
    public final Fragment getTopFragment(final androidx.fragment.app.FragmentManager fragmentManager) {
        return fragmentManager.findFragmentById(containerId);
    }

    @Override
    public void unregister(final ScreenComponent screen) {
        // The task runs later on the handler. It looks the fragment up by the screen's title used
        // as a tag and releases it.
        this.handler.post(new UpdateScreenTask(screen));
    }

    @Override
    public void setInteractive(final boolean interactive) {
        // interactive true queues a REFRESH_ROOT launch, false a plain ROOT launch. Both wait for
        // the handler to dispatch.
        this.handler.post(new SetRootScreenTask(interactive));
    }

    @Override
    public void sendIntent(final Intent intent, final Messenger messenger) {
        /* Attach the messenger that receives the result */
        intent.putExtra("resultMessenger", messenger);
        this.startIntent(intent);
    }

    @Override
    public void startIntent(final Intent intent) {
        if (DebugFlags.DEBUG_INTENTS) {
            intent.getAction();
        }
        if (NavUtils.kpiLoggingEnabled) {
            NavUtils.logKpi("StockScreenSystemComponent", "KPI:startScreen");
        }
        // Intents whose action is neither VIEW nor MAIN name in-app screens and become a
        // LaunchScreenTask on the handler. Only VIEW and MAIN intents go to Android's
        // startActivity.
        if (!"android.intent.action.VIEW".equals(intent.getAction())
                && !"android.intent.action.MAIN".equals(intent.getAction())) {
            this.handler.post(new LaunchScreenTask(intent, this.host.getProfileStore().getReportSink()));
            return;
        }
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only on that fallback path.
        final Context activityContext = this.host.getActivity();
        if (activityContext != null) {
            activityContext.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }
    }

    @Override
    public boolean canGoBack() {
        final androidx.fragment.app.FragmentManager fragmentManager = this.fragmentManager;
        // True only when a manager is attached and its back stack is empty, meaning the root
        // fragment stands alone. show refuses to pop in that case, isActive skips the back
        // transition, and LaunchScreenTask then picks the Home animation variants.
        return (null != fragmentManager) && (0 == fragmentManager.getBackStackEntryCount());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPreference(final String name, final String parentTag) {
        // findFragmentByTag throws IllegalNavigationException when the tag is unknown, so
        // requireNonNull only backs that up. The work is posted on the parent fragment's own
        // handler rather than the navigator's.
        final Fragment parentFragment = this.findFragmentByTag(parentTag);
        Preconditions.requireNonNull(parentFragment);
        final BaseScreenFragment fragment = (BaseScreenFragment) parentFragment;
        fragment.handler.post(new FragmentChainTask(name, new HostTagLazySupplier(this, parentTag)));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attach(final androidx.fragment.app.FragmentManager childFragmentManager, final int containerId) {
        // Only one manager may be registered; detach must run before another attach.
        if (this.fragmentManager != null) {
            throw new IllegalStateException("There is already a registered fragment manager");
        }
        this.fragmentManager = childFragmentManager;
        childFragmentManager.registerFragmentLifecycleCallbacks(this.backStackListener, true);
        childFragmentManager.addOnBackStackChangedListener(this.stackLogger);
        this.containerId = containerId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void detach(final androidx.fragment.app.FragmentManager childFragmentManager) {
        final boolean debugUi = DebugFlags.DEBUG_UI;
        // detach must get the manager that attach registered, and stop must have paused dispatch
        // first. Otherwise queued tasks could run against a manager that is gone.
        if (this.fragmentManager != childFragmentManager) {
            throw new IllegalStateException("Trying to unregister a fragment manager that wasn't registered");
        }
        if (this.handler.isDispatchEnabled()) {
            throw new IllegalStateException("Cannot unregister the fragment manager without stopping first");
        }
        /* Remove the lifecycle listener from the fragment manager. */
        this.fragmentManager.unregisterFragmentLifecycleCallbacks(this.backStackListener);
        this.fragmentManager.removeOnBackStackChangedListener(this.stackLogger);
        this.fragmentManager = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attachNavigator(final LifecycleMarker rootScreens) {
        // Must be set before any SetRootScreenTask runs, since that task reads it through
        // getNavigator, which throws while it is null.
        this.rootScreenProvider = rootScreens;
    }

    @Override
    public void startExternalActivity(final Intent intent, final String parentScreenTag, final int requestCode) {
        // Like setPreference, this throws for an unknown tag and posts the start onto the parent
        // fragment's handler, with a supplier that resolves the parent by tag when the task runs.
        final Fragment parentFragment = this.findFragmentByTag(parentScreenTag);
        Preconditions.requireNonNull(parentFragment);
        final BaseScreenFragment fragment = (BaseScreenFragment) parentFragment;
        fragment.handler.post(new SubFragmentStarter(context, intent, requestCode, new NamedModelSupplier(this, parentScreenTag)));
    }

    /**
     * The request's screen was started by startExternalActivity into the container numbered by the
     * request code, under the host screen; it is handled while such a screen of the type stands.
     */
    @Override
    public boolean isRequestHandled(final int requestCode, final String host, final Class<? extends ExternalRequest> requestType) {
        // Each stage maps only a present value. If the host fragment or its child manager cannot
        // be resolved, the chain ends in orElse and gives false.
        return (Boolean) this.fragmentManagerOf(host)
                .map(androidx.fragment.app.FragmentManager::getFragments)
                .map(FragmentListUnwrapper.INSTANCE)
                .map(FragmentNameListMapper.INSTANCE)
                .map(new ClassFilterFunction(requestType))
                .map(new IndexFilterListMapper(requestCode))
                .orElse(Boolean.FALSE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void show(final Fragment fragment) {
        // Only the fragment in the container may be finished, and never while the back stack is
        // empty. popBackStackImmediate removes it synchronously before show returns.
        final androidx.fragment.app.FragmentManager fragmentManager = this.getFragmentManager();
        final Fragment topFragment = getTopFragment(fragmentManager);
        if (topFragment != fragment) {
            throw new IllegalStateException("Only the currently shown fragment can be finished");
        }
        if (canGoBack()) {
            throw new IllegalStateException("The root fragment cannot be finished");
        }
        /* Let the fragment manager pop this fragment. */
        fragmentManager.popBackStackImmediate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        // Queues a ROOT launch built from the root screen provider, which replaces the root only
        // when its action differs from rootAction or no root exists.
        setInteractive(false);
    }

    @Override
    public void pushScreen(final ScreenListener screenListener, final int containerId, String screenTag, Class<? extends SuggestionState> type) {
        // Keys use the simple class name, so the same type always maps to the same entry. The list
        // is created on the first registration, and adding a listener that is already there is
        // ignored.
        final FragmentKey fragmentKey = new FragmentKey(containerId, screenTag, type.getSimpleName());
        final List<ScreenListener> listenerList;
        final Pair<Class<? extends SuggestionState>, List<ScreenListener>> classListPair = this.subScreenListeners
                .get(fragmentKey);
        if (null != classListPair) {
            listenerList = classListPair.second;
        } else {
            listenerList = new CopyOnWriteArrayList<>();
            this.subScreenListeners.put(fragmentKey, new Pair<>(type, listenerList));
        }
        if (!listenerList.contains(screenListener)) {
            listenerList.add(screenListener);
        }
    }

    @Override
    public boolean containsScreen(int containerId, String tag, Class<? extends SuggestionState> type) {
        // Checks the container fragment's tag, then its child fragments for one of the given type
        // at the given container id. Any step that yields nothing makes the answer false.
        final Result2<Fragment> preferenceManager = Result2.fromSupplier(new ResolvedStateSupplier(this));
        return (Boolean) ((Result2<Fragment>) preferenceManager.filter(new FragmentTagPredicate(tag), new ObservableSource(preferenceManager)))
                .map(Fragment::getChildFragmentManager)
                .map(androidx.fragment.app.FragmentManager::getFragments)
                .map(FragmentListUnwrapper.INSTANCE)
                .map(FragmentNameListMapper.INSTANCE)
                .map(FragmentListMapper.INSTANCE)
                .map(new ClassFilterFunction(type))
                .map(new IndexFilterListMapper(containerId))
                .orElse(Boolean.FALSE);
    }

    @Override
    public void replaceScreen(ScreenListener listener, int containerId, String screenTag, Class<? extends SuggestionState> type) {
        // Mirrors pushScreen. It throws when the key or the listener was never registered, and
        // drops the key once its last listener is gone so empty lists do not stay in the map.
        final FragmentKey fragmentKey = new FragmentKey(containerId, screenTag, type.getSimpleName());
        final List<ScreenListener> listenerList;
        final Pair<Class<? extends SuggestionState>, List<ScreenListener>> classListPair = this.subScreenListeners.get(fragmentKey);
        if (null == classListPair) {
            throw new IllegalStateException("Removing subScreenContainerStateListener for unregistered containerId " + containerId);
        }
        listenerList = classListPair.second;
        if (!listenerList.remove(listener)) {
            throw new IllegalStateException("Removing unregistered subScreenContainerStateListener for containerId " + containerId);
        }
        if (listenerList.isEmpty()) {
            this.subScreenListeners.remove(fragmentKey);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void popTo(final Class<? extends ScreenToPop> clazz, final DataHolder returnData) {
        // The pop happens later on the handler; see PopScreensTask for how far it pops.
        this.handler.post(new PopScreensTask(clazz, returnData));
    }

    @Override
    public List<SuggestionState> getSelectedItems() {
        // Returns an empty list when the session fragment or its children cannot be resolved.
        return this.collectScreens(Result2.fromSupplier(new SessionModelSupplier(this)));
    }

    @Override
    public ScreenComponent getCurrentScreen() {
        // Returns null when no manager is attached, the container is empty, or the shown fragment
        // is not a BaseScreenFragment.
        final androidx.fragment.app.FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager == null) return null;
        final Fragment topFragment = fragmentManager.findFragmentById(containerId);
        return topFragment instanceof BaseScreenFragment ? ((BaseScreenFragment) topFragment).controller.currentScreen : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T extends Enum<T> & Model.Attribute> Model<T> getModel(final ScreenComponent screen, final Class<T> attributes) {
        // The screen must be a BaseScreen whose tag names an existing fragment. Otherwise the cast
        // fails or findFragmentByTag throws. The registry is shared per fragment and created by
        // ModelRegistry::new on first use.
        final BaseScreen baseScreen = (BaseScreen) screen;
        final String fragmentTag = baseScreen.getTag();
        final Fragment targetFragment = findFragmentByTag(fragmentTag);
        final ModelRegistry registry = ((BaseScreenFragment) targetFragment).getSharedModel(ModelRegistry.class, ModelRegistry::new);
        // Passes a BaseModelSupplier for the attributes class, which the registry uses when it has
        // to build the model.
        return registry.getOrCreateModel(attributes, new BaseModelSupplier<>(attributes));
    }

    @Override
    public <T extends Enum<T> & Model.Attribute> ModelReader<T> getObservable(final SuggestionState parent, final Class<T> attributes) {
        // The parent must be a BaseRouteOptionsScreen. Its parentTag picks the fragment whose
        // child manager is searched, and its screenTag picks the child inside it.
        final BaseRouteOptionsScreen filterScreen = (BaseRouteOptionsScreen) parent;
        final String parentTag = filterScreen.parentTag;
        final String tag = filterScreen.screenTag;
        final Result2<SubScreenFragment> filterFragment = this.fragmentManagerOf(parentTag)
                .flatMap(new FragmentByTagMapper(tag))
                .ofType(SubScreenFragment.class);
        // Rethrows any lookup failure, or a child that is not a SubScreenFragment, as
        // IllegalStateException with the underlying error as cause.
        if (!filterFragment.isPresent()) {
            final Throwable error = filterFragment.getError();
            throw new IllegalStateException("could not get child fragment with tag:" + tag, error);
        }
        final SubScreenFragment subScreenFragment = filterFragment.get();
        final ModelRegistry modelRegistry = subScreenFragment.getSharedModel(ModelRegistry.class, ModelRegistry::new);
        return modelRegistry.getOrCreateModel(attributes, new FilterModelSupplier(this, parent, attributes));
    }

    @Override
    public boolean isStateSaved() {
        // Reflects the last LaunchScreenTask run. It is false until the first launch.
        return this.pendingRoot;
    }

    @Override
    public void pushFragment(Class<? extends SuggestionState> type, String tag) {
        // Nothing is posted when no collected screen matches the type. A match needs the tagged
        // fragment to exist, or findFragmentByTag throws.
        final List<SuggestionState> targetFragments = Lists.filter(collectScreens(Result2.fromSupplier(new SessionModelSupplier(this))), new ModelTypePredicate(type));
        if (!targetFragments.isEmpty()) {
            final Fragment selectedFragment = this.findFragmentByTag(tag);
            Preconditions.requireNonNull(selectedFragment);
            final BaseScreenFragment baseScreenFragment = (BaseScreenFragment) selectedFragment;
            baseScreenFragment.handler.post(new FragmentChainTask(targetFragments, new HostTagSupplier(this, tag)));
        }
    }

    @Override
    public LifecycleMarker getNavigator() {
        // Throws until attachNavigator has been called.
        final LifecycleMarker provider = this.rootScreenProvider;
        if (null == provider) {
            throw new IllegalStateException("Root screen provider hasn't been set yet");
        }
        return provider;
    }

    @Override
    public void removeScreen(final int containerId, final String screenTag) {
        // Throws for an unknown tag. The removal runs on the screen fragment's handler with a
        // supplier that falls back when the host tag is gone.
        final Fragment selectedFragment = this.findFragmentByTag(screenTag);
        Preconditions.requireNonNull(selectedFragment);
        final BaseScreenFragment baseScreenFragment = (BaseScreenFragment) selectedFragment;
        baseScreenFragment.handler.post(new NavigationTask(containerId, new HostTagFallbackSupplier(this, screenTag)));
    }

    /**
     * Always cancels the delayed root runnable. freezeFrame true switches the map renderer to
     * TRANSITION_ON and false to TRANSITION_NO_CAP. Without a renderer, only the cancel happens.
     */
    public final void applyTransition(final boolean freezeFrame) {
        this.handler.removeCallbacks(showRootRunnable);
        final MapViewHolder mapViewHolder = host.getMapRenderer();
        if (null != mapViewHolder) {
            final ViewCapability opMode = freezeFrame ? ViewCapability.TRANSITION_ON : ViewCapability.TRANSITION_NO_CAP;
            /* Switch the frame rate mode for the transition. */
            ((FrameRateCapController) mapViewHolder.getCapabilities()).addMode(opMode);
        }
    }

    /**
     * Never returns null: it throws IllegalNavigationException for an unknown tag, and
     * NoFragmentManagerException through getFragmentManager when detached.
     */
    public final Fragment findFragmentByTag(String parentTag) {
        final Fragment parentFragment = this.getFragmentManager().findFragmentByTag(parentTag);
        if (null == parentFragment) {
            throw new IllegalNavigationException("Cannot find fragment for tag: " + parentTag);
        }
        return parentFragment;
    }

    /**
     * Resolves the host fragment, then the fragment for screenTag, and returns its child manager.
     * Failures stay inside the Result2 instead of being thrown.
     */
    public final Result2<androidx.fragment.app.FragmentManager> fragmentManagerOf(String screenTag) {
        return ((Result2<Fragment>) Result2.fromSupplier(new HostStateSupplier(this))
                .flatMap(new ParentFragmentFunction(this, screenTag)))
                .map(Fragment::getChildFragmentManager);
    }

    /**
     * The mappers turn child fragments into their screens. A missing fragment gives an empty list
     * rather than null.
     */
    public final List<SuggestionState> collectScreens(final Result2<Fragment> selectedItems) {
        return (List<SuggestionState>) selectedItems.map(Fragment::getChildFragmentManager)
                .map(androidx.fragment.app.FragmentManager::getFragments)
                .map(FragmentListFunction.INSTANCE)
                .map(ListItemMapper.INSTANCE)
                .map(ScreenContentListMapper.INSTANCE)
                .orElse(Collections.<SuggestionState>emptyList());
    }

    /**
     * Returns NOTHING when detached or when the container is empty. Otherwise it uses Android's
     * DateFormat.is24HourFormat on the shown fragment's context.
     */
    public final Maybe<Boolean> readTimeFormat() {
        final androidx.fragment.app.FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager == null) {
            final boolean debugFragments = DebugFlags.DEBUG_FRAGMENTS;
            return Maybe.NOTHING;
        }
        final Fragment topFragment = getTopFragment(fragmentManager);
        if (topFragment == null) {
            final boolean debugFragments = DebugFlags.DEBUG_FRAGMENTS;
            return Maybe.NOTHING;
        }
        final Boolean is24Hour = DateFormat.is24HourFormat(topFragment.getContext());
        return new Maybe.Something<>(is24Hour);
    }

    /**
     * Callers that must have a manager use this. It throws NoFragmentManagerException rather than
     * returning null.
     */
    public androidx.fragment.app.FragmentManager getFragmentManager() {
        final androidx.fragment.app.FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager == null) {
            throw new NoFragmentManagerException();
        }
        return fragmentManager;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroy() {
        // Pauses first, then empties the handler's own pending list and the looper queue under the
        // handler's lock, so queued tasks do not run once the manager is dropped.
        this.handler.pauseDispatch();
        final PausableHandler handler = this.handler;
        synchronized (handler) {
            handler.pendingMessages.clear();
            handler.removeCallbacksAndMessages(null);
        }
        this.fragmentManager = null;
    }

    /**
     * Tells whether a visible sub screen is shown over the current screen.
     */
    @Override
    public boolean isOverlayShowing() {
        // True when at least one visible sub screen sits in the shown screen fragment's child
        // manager.
        final List<SubScreenFragment> visible = (List<SubScreenFragment>) ((Result2<Fragment>) Result2.fromSupplier(new ScreenModelSupplier(this)))
                        .map(Fragment::getChildFragmentManager)
                        .map(androidx.fragment.app.FragmentManager::getFragments)
                        .map(ScreenListMapper.INSTANCE)
                        .map(VisibleFragmentListMapper.INSTANCE)
                        .orElse(Collections.<SubScreenFragment>emptyList());
        return !visible.isEmpty();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isActive() {
        // Handles a back press and returns whether it was consumed. It is only allowed while
        // started.
        if (!this.handler.isDispatchEnabled()) {
            throw new IllegalStateException("Cannot go back while stopped. In case you're calling onBackPressed " +
                    "from the background, this method should only be used as a direct result of user interaction");
        }
        final androidx.fragment.app.FragmentManager fragmentManager = this.getFragmentManager();
        // Same fragment manager as above, fetched once more. The shown fragment's child manager is
        // where sub screen entries are popped.
        final Fragment topFragment = getTopFragment(getFragmentManager());
        boolean activeFragment = false;
        if (topFragment != null) {
            final androidx.fragment.app.FragmentManager currentStackFragmentManager = topFragment.getChildFragmentManager();
            // Visible sub screens of the shown screen, ordered by the index mapper. The list is
            // then reversed and walked from its end.
            final List<SubScreenFragment> fragments = (List<SubScreenFragment>) ((Result2<Fragment>) Result2.fromSupplier(new ScreenModelSupplier(this)))
                            .map(Fragment::getChildFragmentManager)
                            .map(androidx.fragment.app.FragmentManager::getFragments)
                            .map(ScreenListMapper.INSTANCE)
                            .map(VisibleFragmentListMapper.INSTANCE)
                            .map(ScreenIndexListMapper.INSTANCE)
                            .orElse(Collections.<SubScreenFragment>emptyList());
            Collections.reverse(fragments);
            for (SubScreenFragment fragment : fragments) {
                // An auto-complete sub screen consumes the back press outright, and nothing is
                // popped.
                if (fragment.getSubScreen().isAutoComplete()) {
                    activeFragment = true;
                    break;
                }
                // Otherwise the first sub screen whose tag is present in the child manager is
                // popped together with everything above it. The pop result decides whether the
                // press is consumed, and the walk stops there either way.
                if (null != fragment.getTag() && NavUtils.hasChildNamed(currentStackFragmentManager, fragment.getTag())) {
                    activeFragment = currentStackFragmentManager.popBackStackImmediate(fragment.getTag(), androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    break;
                }
            }
        }
        if (activeFragment) {
            return true;
        }
        // With no screen shown the back press is not consumed. Next the screen itself gets a
        // chance through isActive, and only then is the top-level back stack popped.
        final ScreenComponent currentScreen = this.getCurrentScreen();
        if (currentScreen == null) {
            return false;
        }
        if (currentScreen.isActive()) {
            return true;
        }
        // With entries on the back stack, the map switches to transition mode before the pop. The
        // pop returns false when there was nothing to pop.
        if (!this.canGoBack()) {
            /* Apply the transition for the back navigation. */
            this.applyTransition(true);
        }
        return fragmentManager.popBackStackImmediate();
    }

    /**
     * Pops consecutive screens of the given type off the top of the back stack. Entries are walked
     * from the top while each fragment's screen is an instance of the class and agrees through
     * canPopTo; each such screen gets popToRoot. With stack [A, B1, B2] where only the B screens
     * match: B2 and B1 pass, A stops the walk, and popBackStack("B1", inclusive) removes B1 and
     * B2. A fragment that is not a BaseScreenFragment gives a null screen, and isInstance(null) is
     * false, so it ends the walk.
     */
    public class PopScreensTask extends SafeRunnable {

        public final Class<? extends ScreenToPop> popClasses;

        public final DataHolder popCallback;

        public PopScreensTask(final Class<? extends ScreenToPop> clazz, final DataHolder dataHolder) {
            this.popClasses = clazz;
            this.popCallback = dataHolder;
        }

        @Override
        public void execute() {
            final androidx.fragment.app.FragmentManager fragmentManager = ScreenNavigator.this.fragmentManager;
            if (null != fragmentManager) {
                String targetTag = null;
                int i = fragmentManager.getBackStackEntryCount() - 1;
                while (i >= 0) {
                    final String entryTag = ScreenNavigator.this.fragmentManager.getBackStackEntryAt(i).getName();
                    final Fragment fragment = ScreenNavigator.this.fragmentManager.findFragmentByTag(entryTag);
                    final ScreenComponent parentScreen;
                    if (fragment instanceof BaseScreenFragment) {
                        parentScreen = ((BaseScreenFragment) fragment).controller.currentScreen;
                    } else {
                        parentScreen = null;
                    }
                    /* Stop at the first screen that is not of the requested type. */
                    if (!this.popClasses.isInstance(parentScreen)) {
                        break;
                    }
                    final ScreenToPop screen = (ScreenToPop) parentScreen;
                    if (!screen.canPopTo(this.popClasses)) {
                        break;
                    }
                    screen.popToRoot();
                    i--;
                    targetTag = entryTag;
                }
                // Nothing is popped and the callback is not called when not even the top entry
                // matched.
                if (NavUtils.hasText(targetTag)) {
                    ScreenNavigator.this.fragmentManager.popBackStack(targetTag, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    if (this.popCallback != null) {
                        this.popCallback.data.onTaskContextRestart();
                    }
                }
            }
        }
    }

    /**
     * Builds the root intent from the root screen provider and runs a LaunchScreenTask directly.
     * It is already on the handler, so it executes at once instead of being posted again.
     */
    public final class SetRootScreenTask extends SafeRunnable {

        public final boolean refreshRoot;

        public SetRootScreenTask(final boolean refreshRoot) {
            this.refreshRoot = refreshRoot;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void execute() {
            final LifecycleMarker provider = ScreenNavigator.this.getNavigator();
            if (DebugFlags.DEBUG_ROOT_SCREEN) {
                final String rootTitle = ((BundleHolder) provider).title;
            }
            // The provider is cast to BundleHolder. Its title becomes the intent action, and its
            // extras become the root screen's arguments.
            final BundleHolder bundleHolder = (BundleHolder) provider;
            final String title = bundleHolder.title;
            if (TextUtils.isEmpty(title)) {
                throw new IllegalStateException("Invalid root screen name provided (empty or null)");
            }
            final Intent rootIntent = new Intent(title);
            /* Copy the arguments that the root provider has supplied into the intent which will be
             * used in the root screen.
             */
            final Bundle extras = bundleHolder.extras;
            if (null != extras) {
                rootIntent.putExtras(extras);
            }
            // REFRESH_ROOT rebuilds the root even when the action is unchanged; ROOT only when it
            // differs or no root exists.
            final ScreenLaunchMode launchMode = this.refreshRoot ? ScreenLaunchMode.REFRESH_ROOT : ScreenLaunchMode.ROOT;
            ScreenNavigator.this.new LaunchScreenTask(rootIntent, launchMode, ScreenNavigator.this.host.getProfileStore().getReportSink()).execute();
        }
    }

    /**
     * Task to launch a screen. By default the screen is launched as a non-root screen.
     */
    public final class LaunchScreenTask extends SafeRunnable {

        /**
         * Outer navigator instance.
         */
        public final ScreenNavigator navigator = ScreenNavigator.this;

        public final Intent launchIntent;

        /**
         * Receives a user property describing the navigator state whenever rootAction has to be
         * discarded.
         */
        public final ReportSink logger;

        public final ScreenLaunchMode launchMode;

        public LaunchScreenTask(final Intent intent, final ReportSink reporter) {
            // Screens started through startIntent use this constructor, so they default to
            // NON_ROOT.
            this(intent, ScreenLaunchMode.NON_ROOT, reporter);
        }

        public LaunchScreenTask(final Intent intent, final ScreenLaunchMode mode, final ReportSink reporter) {
            this.launchIntent = intent;
            this.launchMode = mode;
            this.logger = reporter;
        }

        @Override
        public void execute() {
            // With a screen shown, its keyboard is hidden. With none shown but rootAction set, the
            // root is gone, so rootAction is logged and cleared, which forces this run to rebuild
            // the root.
            final ScreenComponent currentScreen = ScreenNavigator.this.getCurrentScreen();
            if (currentScreen != null) {
                currentScreen.hideKeyboard();
            } else if (null != ScreenNavigator.this.rootAction) {
                final StringBuilder builder = new StringBuilder("StockScreenSystemComponent").append(" mRootAction(");
                builder.append(ScreenNavigator.this.rootAction);
                builder.append(") will be set to null.");
                builder.append(" mFragmentManager is ");
                builder.append((ScreenNavigator.this.fragmentManager == null) ? "null" : "not null.");
                if (ScreenNavigator.this.fragmentManager != null) {
                    builder.append(" CurrentFragment ");
                    builder.append(getContainerFragment(ScreenNavigator.this, ScreenNavigator.this.fragmentManager) == null ? " is null" : " not null");
                }
                this.logger.setUserProperty(builder.toString());
                ScreenNavigator.this.rootAction = null;
            }

            /* Deduce launch flags. */
            final int flags = this.launchIntent.getFlags();
            // NO_HISTORY is read as the clear-history request and SINGLE_TOP as the add-to-history
            // request. Root launches reject both flags.
            final boolean isClearHistoryFlagSet = (flags & Intent.FLAG_ACTIVITY_NO_HISTORY) == Intent.FLAG_ACTIVITY_NO_HISTORY;
            final boolean addToHistory = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) == Intent.FLAG_ACTIVITY_SINGLE_TOP;

            /* Read the return token.
             *
             * Return token identifies a screen in the back stack by its tag. The back stack is
             * popped up to the record with this name.
             */
            final String returnToken = this.launchIntent.getStringExtra("returnTo");

            // Worked cases: NON_ROOT with no flags and returnTo "Settings/uuid" gives false.
            // NON_ROOT with returnTo "root-screen/uuid" gives true. Any ROOT or REFRESH_ROOT
            // launch gives true.
            ScreenNavigator.this.pendingRoot = launchMode != ScreenLaunchMode.NON_ROOT
                    || isClearHistoryFlagSet || isRootScreenTag(returnToken);

            boolean needsTransitionEffect = false;

            // A root-bound launch pops back to and including the first back stack entry, leaving
            // only the root fragment. The entry id must not be negative. The container fragment,
            // if any, is then passed to ChildFragmentConsumer.
            if (ScreenNavigator.this.pendingRoot) {
                final androidx.fragment.app.FragmentManager fragmentManager = ScreenNavigator.this.getFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    final int entryId = fragmentManager.getBackStackEntryAt(0).getId();

                    if (entryId < 0) {
                        throw new IllegalArgumentException("Bad id: " + entryId);
                    }
                    fragmentManager.popBackStackImmediate(entryId, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    needsTransitionEffect = true;
                }
                Result2.ofNullable(getContainerFragment(ScreenNavigator.this, fragmentManager)).ifPresent(new ChildFragmentConsumer(this));
            }

            final boolean newRootRequested = (ScreenLaunchMode.ROOT == this.launchMode);
            final boolean same = TextUtils.equals(ScreenNavigator.this.rootAction, this.launchIntent.getAction());
            final boolean needsReinitialize = (null == ScreenNavigator.this.rootAction);
            // The root is rebuilt when ROOT brings a new action, when no root exists (even for a
            // NON_ROOT intent), or for REFRESH_ROOT. ROOT with the unchanged action falls to the
            // else branch, where pendingRoot and the matching action update the existing root in
            // place.
            if ((newRootRequested && !same) || needsReinitialize || (ScreenLaunchMode.REFRESH_ROOT == this.launchMode)) {
                /* Validate configuration: no flags nor return token allowed for root screen. */

                if (isClearHistoryFlagSet) {
                    throw new IllegalArgumentException("You can't specify clear history on root screen");
                }

                if (addToHistory) {
                    throw new IllegalArgumentException("You can't specify add to history on root screen");
                }

                if (null != returnToken) {
                    throw new IllegalArgumentException("You can't specify return token on root screen");
                }

                /* Generate tag for the new root screen. */
                final String tag = new StringBuilder("root-screen/")
                        .append(UUID.randomUUID().toString()).toString();

                // The root tag is "root-screen/" plus a random UUID, which isRootScreenTag
                // recognises later.
                final BaseScreenFragment fragment = new BaseScreenFragment(this.launchIntent, tag);

                final androidx.fragment.app.FragmentManager fragmentManager = ScreenNavigator.this.getFragmentManager();
                final androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                // A root fragment is replaced only if one was registered before. The first root is
                // added to the empty container. Neither transaction goes on the back stack.
                if (null != ScreenNavigator.this.rootAction) {
                    fragmentTransaction.replace(ScreenNavigator.this.containerId, fragment, tag);
                } else {
                    fragmentTransaction.add(ScreenNavigator.this.containerId, fragment, tag);
                }
                fragmentTransaction.commit();

                /* Update the root screen intent action. */
                ScreenNavigator.this.rootAction = this.launchIntent.getAction();
            } else {
                /* Validate configuration: if we want to clear the history and also pop to return
                 * token.
                 */
                if (isClearHistoryFlagSet && (null != returnToken)) {
                    throw new IllegalArgumentException("You can't specify clear history and a return token");
                }

                /* Validate configuration: empty return token. */
                if ((null != returnToken) && returnToken.isEmpty()) {
                    throw new IllegalArgumentException("Return token cannot be an empty string");
                }

                if (ScreenNavigator.this.pendingRoot && same) {
                    /* There is already a screen to handle this intent. */
                    final Fragment topFragment = getContainerFragment(ScreenNavigator.this, getFragmentManager());

                    // Only a root-tagged fragment is updated. If the container holds anything
                    // else, the intent is dropped without a new fragment.
                    if ((null != topFragment) && isRootScreenTag(topFragment.getTag())) {
                        /* Update the content using the new arguments. */
                        final BaseScreenFragment fragment = (BaseScreenFragment) topFragment;
                        final Intent intent = this.launchIntent;
                        final FragmentScreen controller = fragment.controller;
                        final ScreenComponent screen = controller.currentScreen;
                        if (screen != null) {
                            final Bundle extras = intent.getExtras();
                            // Only a Marker2 screen receives the new extras. Other screen types
                            // ignore them. A started screen starts the action they ask for at
                            // once (getTheme); one not yet started does so when its view is
                            // prepared.
                            if (screen instanceof Marker2) {
                                screen.saveState2(extras);
                                if (controller.started) {
                                    screen.getTheme();
                                }
                            }
                        } else {
                            // The screen does not exist yet, so the extras are stored as the
                            // controller's arguments and handed to the fragment.
                            fragment.handleBundle(controller.screenArguments = intent.getExtras());
                        }
                    }
                } else {
                    // Skipped for root-bound launches, whose back stack was already cleared above.
                    // popBackStack(null, 0) pops only the top entry when the shown fragment's
                    // arguments set "no-history".
                    if (!ScreenNavigator.this.pendingRoot) {
                        final androidx.fragment.app.FragmentManager fragmentManager = ScreenNavigator.this.getFragmentManager();
                        final Fragment top = getContainerFragment(ScreenNavigator.this, fragmentManager);

                        /* Pop no-history screens if they are open. */
                        if (null != top) {
                            final Bundle arguments = top.getArguments();
                            if ((null != arguments) && arguments.getBoolean("no-history")) {
                                fragmentManager.popBackStack(null, 0);
                            }
                        }

                        /* Handle return token. */
                        if (null != returnToken) {
                            /* Pop to return token, which is expected to be present in back stack. */
                            final androidx.fragment.app.FragmentManager fragmentManager1 = ScreenNavigator.this.getFragmentManager();
                            // Pops to and including the entry named by the token. The pop is
                            // queued and runs with the push below when pending transactions are
                            // executed.
                            fragmentManager1.popBackStack(returnToken, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    }

                    /* Generate fragment tag. Tag content is prefixed with action of the fragment and
                     * appended with random UUID.
                     */
                    final String tag = this.launchIntent.getAction() + "/" + UUID.randomUUID().toString();

                    /* Create the new fragment. */
                    final BaseScreenFragment fragment = new BaseScreenFragment(this.launchIntent, tag);

                    /* Create the fragment transaction. */
                    final androidx.fragment.app.FragmentManager fragmentManager = ScreenNavigator.this.getFragmentManager();
                    // The tag is the intent action, a slash and a random UUID. A null action
                    // yields "null/..." through string concatenation.
                    final androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    /* Apply the transition. */
                    final int enterAnim;
                    // Animation resources come either from the intent or from theme attributes. -1
                    // marks a resource that is not available.
                    final int exitAnim;
                    final int popEnterAnim;
                    final int popExitAnim;
                    // The custom array is read by position as enter, exit, pop enter and pop exit,
                    // so it needs at least four entries or the reads throw.
                    if (this.launchIntent.hasExtra("navui-appscreen-custom-animation")) {
                        final int[] anim = this.launchIntent.getIntArrayExtra("navui-appscreen-custom-animation");
                        enterAnim = anim[0];
                        exitAnim = anim[1];
                        popEnterAnim = anim[2];
                        popExitAnim = anim[3];
                    } else {
                        /* Use attributes that define our animations. */
                        final boolean gotoHome = ScreenNavigator.this.canGoBack();
                        // With an empty back stack this push leaves the root, so the Home variants
                        // are used for the exit and pop-enter animations.
                        enterAnim = resolveAnimation(R.attr.navui_screenEnterAnim);
                        exitAnim = resolveAnimation(gotoHome ? R.attr.navui_screenExitHomeAnim : R.attr.navui_screenExitAnim);
                        popEnterAnim = resolveAnimation(gotoHome ? R.attr.navui_screenPopEnterHomeAnim : R.attr.navui_screenPopEnterAnim);
                        popExitAnim = resolveAnimation(R.attr.navui_screenPopExitAnim);
                    }

                    // Animations are set only if enter and exit both resolved. Missing pop
                    // animations become 0, which means no animation on pop.
                    final boolean customAnimationsAvailable = (enterAnim != -1) && (exitAnim != -1);
                    if (customAnimationsAvailable) {
                        final boolean customPopAnimationsAvailable = (popEnterAnim != -1) && (popExitAnim != -1);
                        if (customPopAnimationsAvailable) {
                            fragmentTransaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
                        } else {
                            fragmentTransaction.setCustomAnimations(enterAnim, exitAnim, 0, 0);
                        }
                    }

                    /* Add the transaction to the back stack under the fragment tag. */
                    fragmentTransaction.addToBackStack(tag);

                    /* Perform the transaction. */
                    fragmentTransaction.replace(ScreenNavigator.this.containerId, fragment, tag);
                    // The back stack entry name equals the fragment tag. Return tokens,
                    // PopScreensTask and isActive look fragments up by that name. commit only
                    // schedules the replace.
                    fragmentTransaction.commit();

                    needsTransitionEffect = true;
                }
            }

            // Switches the map renderer to transition mode whenever this run popped the stack or
            // pushed a screen.
            if (needsTransitionEffect) {
                /* Plan the transition. */
                ScreenNavigator.this.applyTransition(true);
            }

            /* Ask for the transactions to be executed without delay. */
            final androidx.fragment.app.FragmentManager fragmentManager = ScreenNavigator.this.getFragmentManager();
            // Runs the queued pops and the replace synchronously, so getCurrentScreen reflects the
            // new screen once this task returns.
            fragmentManager.executePendingTransactions();
        }

        /**
         * Obtains the resource ID referenced by a theme attribute.
         *
         * @param resourceAttr The resource attribute.
         * @return The resource ID found.
         */
        public final int resolveAnimation(final int resourceAttr) {
            // Reads the theme attribute from the navigator's context. Callers treat -1 as
            // unresolved.
            return NavUtils.resolveAttrResourceId(ScreenNavigator.this.context, resourceAttr);
        }
    }

    /**
     * Notifies the registered sub screen listeners about container state changes.
     */
    public final class BackStackListener extends androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks {

        /**
         * Callback overrides, if any, are not part of this class body; notifyStateChanged is the
         * entry point for state reports.
         */
        public BackStackListener() {
        }

        /**
         * Two lookups per change: listeners registered for the sub screen's own type name, and
         * listeners registered with SuggestionState itself, which hear every sub screen in that
         * container and screen.
         */
        public final void notifyStateChanged(final int containerId, final String screenTag, final boolean stopped, final String subScreenTag) {
            final FragmentKey fragmentKey = new FragmentKey(containerId, screenTag, subScreenTag);
            final FragmentKey anonymousKey = new FragmentKey(containerId, screenTag, SuggestionState.class.getSimpleName());
            final Pair<Class<? extends SuggestionState>, List<ScreenListener>> classListPair = ScreenNavigator.this.subScreenListeners.get(fragmentKey);
            final Pair<Class<? extends SuggestionState>, List<ScreenListener>> anonymousPair = ScreenNavigator.this.subScreenListeners.get(anonymousKey);
            this.notifyListeners(classListPair, stopped, containerId, screenTag);
            this.notifyListeners(anonymousPair, stopped, containerId, screenTag);
        }

        /**
         * A null pair means nobody is registered. stopped true calls onHide and false calls
         * onShow, each with the type stored in the pair.
         */
        public final void notifyListeners(final Pair<Class<? extends SuggestionState>, List<ScreenListener>> classListPair, final boolean stopped, final int containerId, final String screenTag) {
            if (null != classListPair) {
                final List<ScreenListener> listeners = classListPair.second;
                for (final ScreenListener listener : listeners) {
                    if (stopped) {
                        listener.onHide(containerId, screenTag, classListPair.first);
                        continue;
                    }
                    listener.onShow(containerId, screenTag, classListPair.first);
                }
            }
        }
    }

    /**
     * Chosen by the constructors and SetRootScreenTask, and read by LaunchScreenTask to pick
     * between a push and a root change.
     */
    public enum ScreenLaunchMode {
        /*
         * Non root screen request.
         */
        NON_ROOT,
        /*
         * Root screen request.
         */
        ROOT,
        /*
         * Root screen request that replaces the root even if the action is unchanged.
         */
        REFRESH_ROOT
    }

    /**
     * Releases the fragment tagged with the screen's title. The fragment must be a SessionHandler,
     * or the cast fails.
     */
    public final class UpdateScreenTask extends SafeRunnable {

        public final ScreenComponent targetScreen;

        public UpdateScreenTask(final ScreenComponent screen) {
            this.targetScreen = screen;
        }

        @Override
        public void execute() {
            final ScreenComponent screen = this.targetScreen;
            if (DebugFlags.DEBUG_NAVIGATION) {
                screen.getTitle();
            }
            final androidx.fragment.app.FragmentManager fragmentManager = ScreenNavigator.this.getFragmentManager();
            final SessionHandler stackFragment = (SessionHandler) fragmentManager.findFragmentByTag(screen.getTitle());

            // A missing fragment ends the task quietly, so unregistering an already removed screen
            // has no effect.
            if (null == stackFragment) {
                final boolean debugFragments = DebugFlags.DEBUG_FRAGMENTS;
                return;
            }

            stackFragment.release();
        }
    }

}
