/*
 * Provides the shared lifecycle for app screens: it tracks whether the screen is started,
 * obscured, fully displayed and whether its tasks exist, and reacts to task context callbacks by
 * creating or tearing down tasks and a directives menu. getStorage (via onStart) registers the
 * screen as a task context listener and creates tasks at once when the context is active, or
 * defers creation through refreshRunnable when a restart is needed. onSuccess creates tasks later
 * for a started screen, while onFailure, onMapState and onPauseScreen end task work through
 * stopTaskWork. Results travel between screens in the arguments bundle, through its "forwardsTo",
 * "returnTo" and "resultMessenger" entries. Map layer visibility and frame-rate capabilities are
 * also adjusted through the host's map presenter.
 */
package app.screens;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.context.EventListener;
import app.context.Marker2;
import app.context.ScreenComponent;
import app.action2.ActionHost;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;
import app.context.requests.ExternalRequest;
import d.a.a.route.viewstate.ViewState;
import app.text.ClickListener;
import app.text.ContextualMenuListener;
import app.core.GeoCoderException;
import app.core.TaskContext;
import app.data.Result2;
import app.settings.NavigationHost;
import app.settings.SessionHandler;
import app.reporting.ProgressController;
import app.reporting.ScreenHost;
import app.focus.FocusableDefaults;
import app.focus.FocusableItem;
import app.focus.FocusableListener;
import app.map.v2.FrameRateCapController;
import app.map.v2.MapLayerController;
import app.map.marker.VisibilityMap;
import app.mapview.MapViewComponent;
import app.mapview.TrafficFlowSource;
import app.mapview.ViewCapabilities;
import app.model.ModelConfigs;
import app.nav.ui.ActionHolder;
import app.screens.actions.ActionHolderPauseCallback;
import app.screens.actions.ActionHolderResumeCallback;
import route.overview.ButtonModes;
import app.map.defaultmap.SigDefaultMap;
import app.kit.MapPresenter;
import app.navview.RegistrationState;
import app.screen.NavUtils;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.Preconditions;
import app.ui.callbacks.ViewStateListener;
import app.support.Log2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import static app.util.DebugFlags.DEBUG_DIRECTIVES;
import static app.util.DebugFlags.DEBUG_LOGGING;
import static app.util.DebugFlags.DEBUG_UI;

public abstract class BaseScreen
  implements ScreenComponent, MenuListener, TaskContext.StateListener, FocusableItem {

  /**
   * Entry point for the map presenter, kits, task context and system port that every other method
   * reaches through.
   */
  public final AppContext host;
  /**
   * Built with the no-argument constructor, so it posts to the looper of the thread that
   * constructs the screen; refreshRunnable and updateDirectivesRunnable are posted here and
   * removed again in stopTaskWork.
   */
  public final Handler mainHandler = new Handler();
  public final NavigationHost taskContext;
  public final ActionHolder actionHolder;
  /**
   * Set true in getStorage and false in onPauseScreen; together with isObscured it decides
   * isResumed, which enables or disables the directives.
   */
  public volatile boolean isStarted = false;
  public boolean isObscured = false;
  /**
   * Guards createTasks so the tasks are built only once; it is set last by markTaskContextReady
   * and cleared by stopTaskWork, which allows a later rebuild.
   */
  public boolean isTaskContextReady = false;
  /**
   * Set by hideKeyboard and cleared by onDestroy; getStorage uses it to choose between posting
   * refreshRunnable at once and deferring it.
   */
  public boolean isFullyDisplayed = false;

  /**
   * Capability applied to the default map view in getStorage while the task context is active;
   * onPauseScreen always puts back SCREEN_NO_CAP.
   */
  public ViewCapabilities.ViewCapability screenCap = ViewCapabilities.ViewCapability.SCREEN_NO_CAP;

  /**
   * Kept free of equal duplicates by registerDirectiveAdapter; each entry is handed the directives
   * menu on every updateDirectives.
   */
  public final List<EventListener> directiveAdapters = new ArrayList<>();
  /**
   * When true, getStorage skips direct task creation and goes through refreshRunnable instead, and
   * both getStorage and onSuccess then set taskContextRestartPending.
   */
  public boolean needsRestartOnReady = false;

  /**
   * True while task creation waits for hideKeyboard; cleared once it is posted, and also by
   * onSuccess and stopTaskWork, which remove refreshRunnable as well.
   */
  public boolean deferredTaskCreation = false;

  public FocusableListener listener;
  /**
   * Read from a theme attribute with 0 as the default; setBackgroundMode passes it when entering
   * background mode and screenExitDuration when leaving it.
   */
  public final long screenEnterDuration;
  public final long screenExitDuration;

  /**
   * Model attributes, each bound to the class of the value it holds and to an empty callback
   * config.
   */
  public enum ModelSlot implements Model.Attribute {
    TRAFFIC_SERVICE_STATUS(RegistrationState.class),
    CONTEXTUAL_MENU_DIRECTIVE_CLICK_LISTENER(ClickListener.class),
    CONTEXTUAL_MENU_LIST_CALLBACK(ContextualMenuListener.class),
    CONTEXTUAL_MENU_LIST_ADAPTER(ListAdapter.class);

    public final Class<?> valueType;

    ModelSlot(Class<?> type) {
      valueType = type;
    }

    @Override
    public Class<?> getType() {
      return valueType;
    }

    @Override
    public Model.CallbackFactory getCallbackFactory() {
      return ModelConfigs.emptyConfig(this);
    }
  }

  /**
   * Set through saveState2 and read for the "forwardsTo", "resultMessenger" and auto-action
   * entries; other code receives only clones through getArguments.
   */
  public Bundle arguments;
  public String name;
  public String tag2;
  /**
   * Written by setLayoutId and returned by getLayoutId; startForwardedScreen also ORs it into the
   * flags of the return intent.
   */
  public int requestCode;

  /**
   * Set only once through setLocale, returned by getTitle and sent as the "returnTo" extra so the
   * forwarded screen can return here.
   */
  public String backStackToken;
  public Result2<ViewStateListener> viewStateResult;
  public SessionHandler sessionHandler;
  public boolean enableBackgroundSearchResults;

  /**
   * Null until createTasks runs, so sendDirectives checks for null before using it.
   */
  public Menu directives;

  public BaseScreen(AppContext appCtx) {
    if (DEBUG_LOGGING) {
      String message = "Constructor - " + this;
    }
    host = appCtx;
    // Same object as host.getSystemPort(); the theme durations below are read from its context.
    taskContext = host.getSystemPort();
    screenEnterDuration = NavUtils.getAttrDataOrDefault(taskContext.getContext(),
      R.attr.navui_screenEnterDuration, 0);
    screenExitDuration = NavUtils.getAttrDataOrDefault(taskContext.getContext(),
      R.attr.navui_screenExitDuration, 0);
    // Looked up asynchronously and may be absent; isTaskContextActive falls back to false in that
    // case.
    viewStateResult = host.getKitComponent().getKitAsync(ViewStateListener.class);
    // The holder calls back into registerMivaRaHandler and onPrepareBackButton through these
    // method references.
    actionHolder = new ActionHolder(viewStateResult, this::registerMivaRaHandler,
      this::onPrepareBackButton);
  }

  @Override
  public final void setLocale(String token) {
    // Setting the token a second time throws even if the value is the same, so the "returnTo"
    // value sent by startForwardedScreen cannot change under a waiting screen.
    if (backStackToken != null) {
      throw new IllegalStateException("attempting to reset back stack token");
    }

    backStackToken = token;
  }

  /**
   * Sets the action to perform. If this screen has a forward intent, the action is attached to it
   * and the arguments are handed to the session handler; otherwise the action is opened directly.
   *
   * @param actionUri the Uri of the action. A {@code null} value is not allowed.
   * @throws IllegalStateException if the action Uri is missing.
   */
  public void setResultAction(Uri actionUri, final ScreenStateProvider screenStateProvider) {
    if (DEBUG_LOGGING) {
      String message = "setting result action: " + actionUri;
    }

    // A null Uri is rejected first. If a forward intent exists, the action and the optional
    // provider become extras under the same keys that saveState2 reads and removes, and the
    // arguments are resent to the session handler.
    if (actionUri == null) {
      throw new IllegalStateException("missing action Uri");
    } else if (arguments != null && arguments.containsKey("forwardsTo")) {
      Intent fwd = arguments.getParcelable("forwardsTo");
      fwd.putExtra("navui-appscreen-auto-action", actionUri);
      if (screenStateProvider != null) {
        fwd.putExtra("navui-appscreen-auto-action-params", screenStateProvider);
      }

      sendArguments();
    } else {
      // Without a forward intent, the request is opened and executed at once rather than being
      // stored.
      host.openUriRequest(actionUri, screenStateProvider).execute();
    }
  }

  @Override
  public final int getLayoutId() {
    return requestCode;
  }

  public void setPoisVisible(final boolean show) {
    // The route state must be a MapPresenter; when it has no map yet, nothing is changed.
    final SigDefaultMap map = ((MapPresenter) host.getRouteState()).map;
    if (map != null) {
      final MapLayerController layerController =
        (MapLayerController) map.mapSession.getTrafficFlow();
      // The settings read from the layer controller are edited in place and then handed back
      // through setVisualState2.
      final TrafficFlowSource.LayerSettings settings = layerController.getVisualState();
      ((VisibilityMap) settings).enabledByType
        .put(TrafficFlowSource.LayerSettings.MapLayer.POIS, show);
      layerController.setVisualState2(settings);
    }
  }

  public void setStreetNamesVisible(final boolean show) {
    final SigDefaultMap map = ((MapPresenter) host.getRouteState()).map;
    if (map != null) {
      final MapLayerController layerController =
        (MapLayerController) map.mapSession.getTrafficFlow();
      final TrafficFlowSource.LayerSettings settings = layerController.getVisualState();
      final VisibilityMap vizMap = ((VisibilityMap) settings);
      // One flag drives both the street name layer and the node and city name layer.
      vizMap.enabledByType.put(TrafficFlowSource.LayerSettings.MapLayer.STREET_NAMES, show);
      vizMap.enabledByType.put(TrafficFlowSource.LayerSettings.MapLayer.NODE_AND_CITY_NAMES, show);
      layerController.setVisualState2(settings);
    }
  }

  /**
   * Switches background mode on or off, using the screen enter or exit duration, and updates the
   * map's frame rate capability when a map is present.
   */
  public void setBackgroundMode(final boolean mode) {
    boolean debugLogging = DEBUG_LOGGING;
    final ProgressController progressController =
      taskContext.getViewModel(ProgressController.class);
    // Acts only on a real change. For example, with tracking off, setBackgroundMode(true) calls
    // updateProgress(true, screenEnterDuration) and sets BACKGROUND_ON on the map, while a second
    // call with true does nothing.
    if (mode != progressController.isTracking()) {
      progressController.updateProgress(mode, mode ? screenEnterDuration : screenExitDuration);
      final SigDefaultMap sigDefaultMap = ((MapPresenter) host.getRouteState()).map;
      if (sigDefaultMap != null) {
        ((FrameRateCapController) sigDefaultMap.mapSession.getCapabilities())
          .addMode(mode ? ViewCapabilities.ViewCapability.BACKGROUND_ON
            : ViewCapabilities.ViewCapability.BACKGROUND_NO_CAP);
      }
      boolean debugUi = DEBUG_UI;
    }
  }

  /**
   * Runs a deferred task creation, if one is pending, and marks the screen as fully displayed.
   */
  @Override
  public void hideKeyboard() {
    if (DEBUG_LOGGING) {
      String message = "onFullyDisplayed " + this;
    }
    // The flag is cleared right after posting, so a second call cannot post refreshRunnable again.
    if (deferredTaskCreation) {
      mainHandler.post(refreshRunnable);
      deferredTaskCreation = false;
    }
    isFullyDisplayed = true;
    if (ActionStats.loggingEnabled) {
      ActionStats.recordEvent(AnalyticsEvent.SCREEN_FULLY_DISPLAYED);
    }
  }

  @Override
  public final void setTitle(String tag) {
    // Like setLocale, the tag can be set only once; getTag throws until it has been set.
    if (tag2 != null) {
      throw new IllegalStateException(
        "attempting to override tag in screen with already set tag");
    }
    tag2 = tag;
  }

  @SuppressLint("WrongConstant")
  public final void forward(Intent intent) {
    // The SINGLE_TOP flag test counts as an explicit start, so such intents are left unchanged.
    final boolean hasForwardIntent = intent.hasExtra("forwardsTo");
    final boolean isExplicitlyStarted =
      ((intent.getFlags()) & Intent.FLAG_ACTIVITY_SINGLE_TOP) == Intent.FLAG_ACTIVITY_SINGLE_TOP;
    final boolean requestsSerializedResult = intent.hasExtra("returnTo");

    // A plain intent inherits this screen's forward intent so the chain continues. For example, if
    // B holds forwardsTo F and starts C with no forward, return or SINGLE_TOP marker, C's intent
    // receives forwardsTo F.
    if (!(hasForwardIntent || isExplicitlyStarted || requestsSerializedResult) && arguments != null
      && arguments.containsKey("forwardsTo")) {
      final Intent prevFwd = arguments.getParcelable("forwardsTo");
      // This is an identity check: passing the stored forward intent itself is rejected, because
      // refresh starts it on its own.
      if (prevFwd == intent) {
        throw new IllegalArgumentException(
          "Don't explicitly start the forward screen - this is done automatically when "
            + "calling finish()");
      }

      intent.putExtra("forwardsTo", prevFwd);
    }

    taskContext.getViewModel(ScreenHost.class).startIntent(intent);
  }

  /**
   * Starts a screen whose forward intent returns to this screen, identified by its name and back
   * stack token.
   *
   * @param intent the intent for starting the forward screen.
   */
  public final void startForwardedScreen(final Intent intent) {
    // The return intent uses getName() as its action, so getName must resolve; it carries
    // requestCode as flags and backStackToken as "returnTo".
    final Intent fwd = new Intent(getName());
    fwd.addFlags(requestCode);
    fwd.putExtra("returnTo", backStackToken);
    intent.putExtra("forwardsTo", fwd);
    forward(intent);
  }

  /**
   * Starts an external activity for which a result is expected.
   *
   * @param intent  the activity intent to start.
   * @param request the identifier code for this request
   */
  public final void startForResult(final Intent intent, int request) {
    // getTag throws if setTitle was never called, so requests need a fully created screen.
    getTaskContextBus().startExternalActivity(intent, getTag(), request);
  }

  public boolean isRequestHandled(int request, Class<? extends ExternalRequest> requestType) {
    return getTaskContextBus().isRequestHandled(request, getTag(), requestType);
  }

  /**
   * Adds a directive adapter that is notified whenever the directives are updated.
   *
   * @param adapter the adapter to add.
   * @throws java.lang.NullPointerException if the specified adapter is null.
   */
  public void registerDirectiveAdapter(EventListener adapter) {
    // Null adapters are rejected, and an adapter that is already registered (by equals) is not
    // added twice.
    Objects.requireNonNull(adapter, "Attempting to register a null adapter");
    if (!directiveAdapters.contains(adapter)) {
      directiveAdapters.add(adapter);
    }
  }

  /**
   * Removes a directive adapter previously added with
   * {@link #registerDirectiveAdapter(EventListener)}.
   *
   * @param adapter the previously added adapter to remove.
   * @throws java.lang.NullPointerException if the specified adapter is null.
   */
  public void unregisterDirectiveAdapter(EventListener adapter) {
    boolean debugLogging = DEBUG_LOGGING;
    Objects.requireNonNull(adapter, "Attempting to unregister a null adapter");
    directiveAdapters.remove(adapter);
  }

  /**
   * Sends arguments to the handler.
   */
  public final void sendArguments() {
    // The handler receives a clone of the arguments, or null when none are set; sessionHandler is
    // used without a null check, so setListener must run first.
    sessionHandler.handleBundle(getArguments());
  }

  public final void sendDirectives() {
    if (directives != null) {
      if (DEBUG_UI) {
        isResumed();
        getClass().getSimpleName();
      }
      // All directives are enabled only while the screen is started and not obscured, so
      // setObscured and onPauseScreen both come through here.
      directives.setEnabledAll(isResumed());
    }
  }

  /**
   * Posted when deferred task creation runs; onSuccess and stopTaskWork remove it before it can
   * run.
   */
  public final Runnable refreshRunnable = new ScreenRefreshRunnable(this);

  public final Runnable updateDirectivesRunnable =
    this::updateDirectives;

  public final void updateDirectives() {
    // The subclass hook updates the menu first, and every adapter then receives the same updated
    // menu.
    onUpdateDirectives2(directives);

    if (DEBUG_DIRECTIVES) {
      Log2.newBuilder("updated directives set:").append(directives).toString();
    }

    if (!directiveAdapters.isEmpty()) {
      for (final EventListener adapter : directiveAdapters) {
        adapter.onEvent(directives);
      }
    }
  }

  @Override
  public void addOption(ViewState state) {
    // Both the back and map buttons are reset to DEFAULT; the state must be a ButtonModes or the
    // cast throws.
    final ViewState.State mode = ViewState.State.DEFAULT;
    ((ButtonModes) state).backButtonMode = mode;
    ((ButtonModes) state).mapButtonMode = mode;
  }

  public final void notifyListener() {
    // The listener is read once into a local, so the null check and the call use the same
    // instance.
    final FocusableListener listener = this.listener;
    if ((listener != null)) {
      listener.onChanged();
    }
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container, Bundle b) {
    if (DEBUG_LOGGING) {
      String message = "onCreateView - " + this;
    }
    // The base screen supplies no view of its own.
    return null;
  }

  @Override
  public void restoreState(Bundle state) {
    if (DEBUG_LOGGING) {
      String message = "onCreate - " + this;
    }
  }

  public final void setScreenCap(ViewCapabilities.ViewCapability capMode) {
    // Capability changes go to the map view holder obtained under the "DEFAULT" key; a null holder
    // is skipped.
    final MapViewComponent.MapViewHolder mapViewHolder =
      host.getKitComponent()
        .getKit(MapViewComponent.class)
        .createView("DEFAULT");
    if (mapViewHolder != null) {
      ((FrameRateCapController) mapViewHolder.getCapabilities()).addMode(capMode);
    }
  }

  public final void createTasks(TaskContext taskContext) {
    // The steps run in a fixed order: prepare, init, create the menu, hook, first update, register
    // listeners, publish the background search flag, and mark ready. The ready flag comes last, so
    // scheduleUpdate ignores requests until everything exists. After a GeoCoderException the flag
    // stays false so a later call can retry, and RESET is reported unless the host is shutting
    // down.
    if (!isTaskContextReady) {
      try {
        prepareTaskContext(taskContext);
        initTasks();
        directives = createDirectives();
        onCreateDirectives2(directives);
        updateDirectives();
        directives.addListener(this);
        directives.addChangeListener(new ScreenEventListener(this));

        ((MapPresenter) host.getRouteState()).mapReady.onNext(enableBackgroundSearchResults);
        markTaskContextReady();
      } catch (GeoCoderException e) {
        if (!host.isShutdown()) {
          host.getSystemPort()
            .supports(TaskContext.StateListener.ConnectionLostReason.RESET);
        }
      }
    }
  }

  @Override
  public void onSuccess() {
    // Only a started screen reacts. Pending deferred creation is dropped in favour of creating the
    // tasks directly, and layer visibility is reapplied on each success.
    if (isStarted) {
      if (!isTaskContextReady) {
        if (DEBUG_UI) {
          String message = "TaskContext ready -> create tasks in onTaskContextReady() - " + this;
        }
        deferredTaskCreation = false;
        mainHandler.removeCallbacks(refreshRunnable);
        final TaskContext tc = host.getTaskContext();
        try {
          if (needsRestartOnReady) {
            taskContextRestartPending = true;
          }
          createTasks(tc);
        } catch (GeoCoderException e) {
          taskContext.supports(TaskContext.StateListener.ConnectionLostReason.INTERFACE_DROPPED);
        }
      }
      setStreetNamesVisible(isStreetNamesFlagSet());
      setPoisVisible(isPoisFlagSet());
    }
    // The RestartCount setting is reset to 0 on every success, whether or not the screen is
    // started.
    taskContext.getSettings("com.obsatro.navui.settings")
      .putInt("com.obsatro.navui.setting.RestartCount", 0);
  }

  /**
   * Whether street and city names are shown on the map for this screen.
   *
   * @return {@code false} by default.
   */
  public boolean isStreetNamesFlagSet() {
    return false;
  }

  /**
   * Whether POIs are shown on the map for this screen.
   *
   * @return {@code false} by default.
   */
  public boolean isPoisFlagSet() {
    return false;
  }

  @Override
  public void addListener(final FocusableListener listener) {
    this.listener = listener;
  }

  public final void stopTaskWork() {
    // Pending posts are cancelled first so no refresh or directive update runs after teardown;
    // releaseTasks then cleanupTasks run only if the tasks exist.
    deferredTaskCreation = false;
    mainHandler.removeCallbacks(refreshRunnable);
    mainHandler.removeCallbacks(updateDirectivesRunnable);
    if (isTaskContextReady) {
      releaseTasks();
      cleanupTasks();
      isTaskContextReady = false;
    }
    if (taskContextRestartPending) {
      taskContextRestartPending = false;
    }
  }

  public final ScreenHost getTaskContextBus() {
    return host.getSystemPort().getViewModel(ScreenHost.class);
  }

  @Override
  public void onMapState(final TaskContext.MapState mapState) {
    if (DEBUG_LOGGING) {
      String message = "onTaskContextMapStateChange(), mapState: " + mapState;
    }

    // Any map state whose ordinal is not 2 stops task work; ordinal 2 leaves it running.
    if (mapState.ordinal() != 2) {
      stopTaskWork();
    } else {
      boolean debugUi = DEBUG_UI;
    }
  }

  /**
   * Posts a directive update to the main handler, replacing one that is still pending. Does
   * nothing until the tasks are created.
   */
  public void scheduleUpdate() {
    // Before the tasks exist, requests are dropped. Afterwards, removing before posting keeps at
    // most one update pending, so three calls within one main loop turn produce one
    // updateDirectives.
    if (!isTaskContextReady) {
      return;
    }
    boolean debugLogging = DEBUG_LOGGING;
    mainHandler.removeCallbacks(updateDirectivesRunnable);
    mainHandler.post(updateDirectivesRunnable);
  }

  /**
   * @return whether the session handler reports an active session.
   */
  public boolean hasActiveSession() {
    // sessionHandler is dereferenced directly, so it must be set through setListener.
    return sessionHandler.isActive();
  }

  @Override
  public void onFailure(Boolean error,
      TaskContext.StateListener.ConnectionLostReason reason) {
    if (DEBUG_LOGGING) {
      String message = "onTaskContextLost " + error;
    }
    stopTaskWork();
  }

  public void notifyFocusableAttached() {
    final FocusableListener listener = this.listener;
    if ((listener != null)) {
      listener.onItemAdded(this);
    }
  }

  public boolean isTaskContextActive() {
    // Reports false when the view state listener is absent.
    return viewStateResult.map(ViewStateListener::isActive).orElse(Boolean.FALSE);
  }

  @Override
  public int getOrder() {
    // The order comes from hashCode, which is identity-based unless a subclass overrides it.
    return hashCode();
  }

  @Override
  public void execute() {
    boolean debugLogging = DEBUG_LOGGING;
  }

  public boolean isScreenEnabled() {
    return true;
  }

  public boolean isResumed() {
    return isStarted && !isObscured;
  }

  @Override
  public final String getTitle() {
    return backStackToken;
  }

  @Override
  public final void setLayoutId(final int layoutId) {
    requestCode = layoutId;
  }

  /**
   * The menu that this screen's directives go into: a new one from the host's factory.
   */
  protected Menu createDirectives() {
    return host.getDirectiveFactory().create();
  }

  /**
   * Called with the newly created directives menu, before the first directive update.
   *
   * @param parent the directive container to populate with contextual actions.
   */
  public void onCreateDirectives2(Menu parent) {
    if (DEBUG_LOGGING) {
      String message = "onCreateDirectives() " + parent;
    }
  }

  /**
   * Called on every directive update, before the registered directive adapters are notified.
   *
   * @param parent the directive container to update.
   */
  public void onUpdateDirectives2(Menu parent) {
    if (DEBUG_LOGGING) {
      String message = "onUpdateDirectives() " + parent;
    }
  }

  @Override
  public boolean isEnabled() {
    return FocusableDefaults.isEnabled(this);
  }

  @Override
  public boolean isSameAs(final FocusableItem other) {
    return FocusableDefaults.isSameAs(this, other);
  }

  @Override
  public final String getTag() {
    final String tag = tag2;
    // Throws until setTitle has set the tag.
    Preconditions.requireNonNullWithMessage(tag, "attempting to obtain tag of not fully created screen");
    return tag;
  }

  @Override
  public void close() {
    // Closing follows the same path as refresh: forward the results or unregister.
    refresh();
  }

  @Override
  public final void refresh() {
    final ScreenHost screenHost = taskContext.getViewModel(ScreenHost.class);
    // With a forward intent, results must be present beyond any nested "forwardsTo". For example,
    // extras {forwardsTo, route} pass, while {forwardsTo} alone or empty extras throw; without a
    // forward intent the screen unregisters itself.
    if (arguments != null && arguments.containsKey("forwardsTo")) {
      final Intent fwd = arguments.getParcelable("forwardsTo");
      final Bundle extra = fwd.getExtras();
      final boolean multipleResults = extra.containsKey("forwardsTo");
      if (multipleResults ? extra.keySet().size() == 1 : extra.isEmpty()) {
        throw new IllegalStateException("no results supplied to forward");
      }

      if (DEBUG_UI) {
        Log2.newBuilder("forwarding results to screen: ").append(fwd.getAction())
          .append(", extra: ").append(fwd.getExtras())
          .append(", flags: ").append(fwd.getFlags())
          .toString();
      }
      screenHost.startIntent(fwd);
    } else {
      screenHost.unregister(this);
    }
  }

  @Override
  public AppContext getAppContext() {
    return host;
  }

  public boolean isFocusable() {
    return isResumed();
  }

  @Override
  public boolean isVisible() {
    return true;
  }

  @Override
  public Class getJavaClass() {
    return FocusableDefaults.getJavaClass(this);
  }

  @Override
  public void onResume2() {
    onPause();
  }

  public void onPause() {
    onPauseScreen();
  }

  @Deprecated
  public void onPauseScreen() {
    if (DEBUG_LOGGING) {
      String message = "onPause - " + this;
    }
    final ActionHolder holder = actionHolder;
    // The pause callback runs only if the holder has a source.
    holder.sourceRef.ifPresent(new ActionHolderPauseCallback(holder));
    setScreenCap(ViewCapabilities.ViewCapability.SCREEN_NO_CAP);
    // Stops task context callbacks before isStarted is cleared, so onSuccess is no longer
    // delivered to a paused screen.
    host.getTaskContext().removeListener(this);
    isStarted = false;
    notifyListener();
    // isVisible returns true in this class, so task work stops here unless a subclass overrides
    // it.
    if (!hasActiveSession() || isVisible()) {
      stopTaskWork();
    }
    // isStarted is already false here, so this disables all directives.
    sendDirectives();
  }

  @Override
  public boolean isActive() {
    return false;
  }

  @Override
  public String getName() {
    // Walks from the runtime class up through its superclasses and checks only the interfaces each
    // class declares directly, taking the first simple name ending in "Screen". For example,
    // FooImpl extends BaseScreen implements FooScreen yields "FooScreen". The result is cached in
    // name.
    if (name == null) {
      Class<?> clazz = getClass();
      outer:
      while (true) {
        final Class<?>[] interfaces = clazz.getInterfaces();
        for (final Class<?> iface : interfaces) {
          final String simpleName = iface.getSimpleName();
          if (simpleName.endsWith("Screen")) {
            name = simpleName;
            break outer;
          }
        }

        clazz = clazz.getSuperclass();
        if (clazz == null) {
          // Reached after passing the top of the hierarchy with no match, which leads to the
          // exception below.
          name = null;
          break;
        }
      }

      if (name == null) {
        throw new IllegalStateException("Unexpected Screen hierarchy. No Screen interface.");
      }
    }

    return name;
  }

  @Override
  public void onItemUpdated(MenuItem menuItem)  {
  }

  @Override
  @Deprecated
  public void restoreState2(Bundle state) {
    boolean debugLogging = DEBUG_LOGGING;
  }

  /**
   * Called when task work stops, after {@link #releaseTasks()}.
   */
  public void cleanupTasks() {
  }

  /**
   * Called with the TaskContext before the tasks are created.
   */
  public void prepareTaskContext(TaskContext taskContext) {
    // No default implementation.
  }

  /**
   * Called when the tasks are created, before the directives are created.
   */
  public void initTasks() {
  }

  /**
   * Called when task work stops while the tasks are created.
   */
  public void releaseTasks() {
    // No tasks.
  }

  /**
   * Background mode applied when the screen is resumed.
   *
   * @return {@code true}
   */
  public boolean shouldRefreshOnResume() {
    return true;
  }

  @Override
  public void onStart() {
    getStorage();
  }

  /**
   * Resumes the screen: registers with the TaskContext, creates the tasks when it is ready and
   * applies background mode and tracking.
   */
  @Deprecated
  public void getStorage() {
    if (NavUtils.timingEnabled) {
      NavUtils.timeStamp("SigAppScreen", "KPI:screenAppearing");
    }

    host.getTaskContext().addListener(this);
    if (DEBUG_LOGGING) {
      String message = "onResume() - " + this;
    }

    isStarted = true;

    final TaskContext tc = host.getTaskContext();
    if (tc.isActive()) {
      if (DEBUG_UI) {
        String message = "TaskContext ready -> create tasks in onResume() - " + this;
      }
      setScreenCap(screenCap);
      // When a restart is needed, task creation is deferred. It runs now if the screen is already
      // fully displayed, otherwise from hideKeyboard().
      if (!needsRestartOnReady) {
        createTasks(tc);
      } else {
        taskContextRestartPending = true;
        if (isFullyDisplayed) {
          mainHandler.post(refreshRunnable);
        } else {
          deferredTaskCreation = true;
        }
      }
      setStreetNamesVisible(isStreetNamesFlagSet());
      setPoisVisible(isPoisFlagSet());
    }

    setObscured(false);
    setBackgroundMode(shouldRefreshOnResume());

    final boolean serviceOn = isScreenEnabled();
    host.getSystemPort().getViewModel(ProgressController.class)
      .setTracking(serviceOn);
    final ActionHolder holder = actionHolder;
    holder.sourceRef.ifPresent(new ActionHolderResumeCallback(holder));
    notifyListener();
  }

  @Override
  public void onDestroy() {
    if (DEBUG_LOGGING) {
      String message = "onDestroy - " + this;
    }
    // The active-session check runs before sessionHandler is cleared. When there is no session and
    // a "resultMessenger" is present, ResultSender is invoked with it.
    if (!hasActiveSession()) {
      if (arguments != null && arguments.containsKey("resultMessenger")) {
        Result2.ofNullable((Messenger) arguments.getParcelable("resultMessenger")).ifPresent(new ResultSender(this));
      }
    }
    sessionHandler = null;
    isFullyDisplayed = false;
    if (listener != null) {
      // The focus listener is told the item is gone, mirroring notifyFocusableAttached.
      listener.onItemRemoved(this);
    }
  }

  /**
   * Pops back to the safety lock screen.
   */
  public void registerMivaRaHandler() {
    host.getSystemPort().getViewModel(ScreenHost.class)
      .popTo(MivaRaScreenToPop.class, new DataHolder(this));
  }

  public void onPrepareBackButton() {
  }

  @Override
  public void setListener(final SessionHandler handler) {
    this.sessionHandler = handler;
  }

  /**
   * Sets a flag to indicate that all required tasks are created and available. Subclasses may
   * override this to perform additional logic.
   */
  public void markTaskContextReady() {
    // Called last in createTasks; an override that skips this leaves createTasks free to run
    // again.
    isTaskContextReady = true;
  }

  @Override
  public void clear2() {
    // Obscuring the screen disables its directives through setObscured.
    setObscured(true);
  }

  public ActionHost actionHost;

  /**
   * Called with the pending action before it is started.
   *
   * @param actionHost the action about to be started
   */
  public void detachActionHost(final ActionHost actionHost) {
  }

  @Override
  public void getTheme() {
    // A pending action, such as one opened from the auto-action argument, runs once: the hook sees
    // it first, then it executes and is cleared.
    if (actionHost != null) {
      detachActionHost(actionHost);
      actionHost.execute();
      actionHost = null;
    }
  }

  public void onTaskContextRestart() {
    // The view state listener is looked up again and reset only if it is present.
    host.getKitComponent().getKitAsync(ViewStateListener.class)
      .ifPresent(ViewStateListener::reset);
  }

  /**
   * Set by getStorage and onSuccess when needsRestartOnReady is true, and cleared by stopTaskWork.
   */
  public boolean taskContextRestartPending = false;

  @Override
  public Bundle getArguments() {
    // Bundle.clone is a shallow copy, so callers cannot change the stored mappings but do share
    // the stored values.
    return arguments == null ? null : (Bundle) arguments.clone();
  }

  public final void setObscured(final boolean newValue) {
    // Each change notifies the focus listener and re-evaluates whether directives are enabled.
    isObscured = newValue;
    notifyListener();
    sendDirectives();
  }

  public void setResult(int resultCode, Bundle bundle) {
    // The code is written into the caller's bundle, which must be non-null; the bundle is sent
    // only when a "resultMessenger" is present.
    bundle.putInt("resultCode", resultCode);
    if (arguments != null) {
      Result2.ofNullable((Messenger) arguments.getParcelable("resultMessenger"))
        .ifPresent(new ResultBundleCallback(this, bundle));
    }
  }

  public void setSerializableResult(Bundle bundle) {
    if (DEBUG_LOGGING) {
      String message = "setting serializable result: " + bundle;
    }
    // A missing forward intent throws IllegalStateException; a null or empty bundle throws
    // IllegalArgumentException.
    if (arguments != null && arguments.containsKey("forwardsTo")) {
      if (bundle != null && !bundle.isEmpty()) {
        Result2.ofNullable((Intent) arguments.getParcelable("forwardsTo"))
          .ifPresent(new IntentResultCallback(this, bundle));
      } else {
        throw new IllegalArgumentException("no results supplied");
      }
    } else {
      throw new IllegalStateException("missing forward intent for passing results");
    }
  }

  @Override
  public void saveState2(Bundle state) {
    if (DEBUG_LOGGING) {
      String message = "setArguments: " + state;
    }

    // Arguments are accepted only the first time, or at any time for a Marker2 screen. Each
    // accepted bundle clears the pending action and un-obscures the screen.
    if (arguments == null || this instanceof Marker2) {
      arguments = state;
      actionHost = null;
      setObscured(false);
      if (arguments != null) {
        final Uri automationAction = arguments.getParcelable("navui-appscreen-auto-action");
        if (automationAction != null) {
          final ScreenStateProvider stateProvider =
            (ScreenStateProvider) arguments.getSerializable("navui-appscreen-auto-action-params");
          // The action is only opened here and runs later in getTheme; its keys are removed so the
          // same arguments cannot trigger it again.
          actionHost = host.openUriRequest(automationAction, stateProvider);
          arguments.remove("navui-appscreen-auto-action");
          if (stateProvider != null) {
            arguments.remove("navui-appscreen-auto-action-params");
          }
        }

        // The flag changes only when the key is present; otherwise the previous value stays.
        if (arguments.containsKey("navui-enable-background-search-results")) {
          enableBackgroundSearchResults = arguments.getBoolean(
            "navui-enable-background-search-results");
        }
      }
      // Sent even when state is null, in which case the handler receives null.
      sendArguments();
    } else {
      throw new IllegalStateException(
        "current screen already has arguments set" + " and is not Updatable");
    }
  }

  public VehicleProfileTask vehicleProfileTask;

  public void handleLocationArgument() {
    final Bundle arguments = getArguments();
    // Works on a copy, so the location entry stays in arguments. The named location is deleted
    // from storage and, when a map exists, its destination pin is cleared.
    if (arguments != null && arguments.size() > 0 && arguments.containsKey("navui-appscreen-location")) {
      final String locationName = arguments.getString("navui-appscreen-location");
      NavTextUtils.deleteNamedLocation(host.getStorage(), locationName);
      final MapPresenter mapPresenter = (MapPresenter) host.getRouteState();
      final SigDefaultMap sigDefaultMap = mapPresenter.map;
      if (sigDefaultMap != null) {
        sigDefaultMap.clearDestinationPin();
      }
    }
  }

  public void releaseVehicleProfileTask() {
    // The task is executed and then dropped, so repeated calls run it at most once.
    if (vehicleProfileTask != null) {
      vehicleProfileTask.execute();
      vehicleProfileTask = null;
    }
  }
}
