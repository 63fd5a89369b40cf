/*
 * Abstract base for a sub-screen that builds a view wrapper of a given class, binds one model to
 * it, and ties task attachment and resume/pause hooks to the screen's start and stop. createView
 * obtains the widget from the view host, registers the focus listener, binds the model and then
 * calls onViewCreated; execute undoes those steps in reverse. onStart and onResume2 flip the
 * started flag, drive the lifecycle helper and start or stop the route holder, which was built
 * with attachTasks and detachTasks. The tags, bundle and container id are each meant to be set
 * once, checked through Preconditions before assignment.
 */
package app.search.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavModelReaderView;

import app.core.MapStatusTracker;
import app.core.TaskContext;
import app.data.Result2;
import app.navview.CompletionCallback;
import app.navview.FocusProvider;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.screens.AppContext;
import app.nav.ui.ActionHolder;
import app.screens.actions.ActionHolderPauseCallback;
import app.screens.actions.ActionHolderResumeCallback;
import app.suggestion.SuggestionFlags;
import app.suggestion.SuggestionState;
import app.reporting.ScreenHost;
import app.focus.FocusableDefaults;
import app.focus.FocusableItem;
import app.focus.FocusableListener;
import app.ui.callbacks.ViewStateListener;
import app.util.DebugFlags;
import app.util.Preconditions;

/**
 * V is the view wrapper class to instantiate and A the attribute enum of its model; subclasses
 * override the empty hooks further down rather than the lifecycle methods.
 */
public abstract class BaseRouteOptionsScreen<V extends ViewWrapper<A>, A extends Enum<A> & Model.Attribute> implements SuggestionState, FocusableItem {
    /**
     * Holds the screen arguments given to restoreState3; it must be set before getScreenArguments
     * is called, since that method clones it without a null check.
     */
    public Bundle screenBundle;
    public String screenTag;
    public String parentTag;
    /**
     * Zero means not yet assigned: setColor accepts a value only while it is 0, and forwardIntent
     * insists on a positive value.
     */
    public int containerId;
    public FocusableListener listener;
    public V screenView;
    /**
     * True from onStart until onResume2 clears it.
     */
    public boolean started;
    public final Handler handler = new Handler();
    /**
     * The same instance is registered on a FocusProvider view in createView and removed in
     * execute, so removal matches the registration.
     */
    public final CompletionCallback viewListener = new ScreenRefreshPort(this);
    public final AppContext appContext;
    public final MapStatusTracker routeHolder;
    public final Class<V> viewClass;
    public final Model<A> screenModel;
    public final Result2<ViewStateListener> dataSource;
    public final ActionHolder lifecycleHelper;

    public BaseRouteOptionsScreen(final AppContext aContext, final Class<V> viewWrapper, final Model<A> aModel) {
        appContext = aContext;
        // The tracker receives attachTasks and detachTasks as method references; onStart and
        // onResume2 drive it through start and stop.
        routeHolder = new MapStatusTracker(appContext.getTaskContext(), this::attachTasks, this::detachTasks);
        viewClass = viewWrapper;
        screenModel = aModel;
        // The view-state kit is requested asynchronously from the theme and shared with the
        // lifecycle helper, which also receives the resume and pause hooks.
        dataSource = aContext.getTheme().getKitAsync(ViewStateListener.class);
        lifecycleHelper = new ActionHolder(dataSource, this::onResumeHook, this::onPauseHook);
    }

    @Override
    public final View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onCreateView " + this;
        }
        final ViewHost viewFactory = appContext.getTrafficPort();
        screenView = viewFactory.createWidget(viewClass, container.getContext(), null);

        if (screenView instanceof FocusProvider) {
            ((FocusProvider) screenView).onFocusChanged2(viewListener);
        }

        // Listeners left on the shared model by an earlier view are dropped before the new view
        // binds, so a recreated view does not leave old listeners attached.
        screenModel.removeAllModelChangedListeners();
        // Reader views take the model through setModelReader and other wrappers through setModel;
        // execute clears whichever path was used here.
        if (screenView instanceof NavModelReaderView) {
            ((NavModelReaderView) screenView).setModelReader(screenModel);
        } else {
            screenView.setModel(screenModel);
        }

        onViewCreated(container.getContext(), screenView);
        return screenView.getView();
    }

    @Override
    public void restoreState(final Bundle savedInstanceState) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onCreate " + this;
        }
    }

    @Override
    public void addListener(final FocusableListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDetach() {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onFocusableViewsProviderSaveState " + this;
        }
        // The listener is notified only when one was set through addListener.
        getFocusableListener().ifPresent(new FocusableListenerNotifier(this));
    }

    @Override
    public int getOrder() {
        return hashCode();
    }

    @Override
    public void execute() {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onDestroyView " + this;
        }
        if (screenView != null) {
            if (screenView instanceof FocusProvider) {
                ((FocusProvider) screenView).onFocusLost(viewListener);
            }
            if (screenView instanceof NavModelReaderView) {
                ((NavModelReaderView) screenView).setModelReader(null);
            } else {
                screenView.setModel(null);
            }
            screenModel.removeAllModelChangedListeners();
            screenView = null;
        }
    }

    @Override
    public void onResume2() {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onStop " + this;
        }
        started = false;
        ActionHolder helper = lifecycleHelper;
        helper.sourceRef.ifPresent(new ActionHolderPauseCallback(helper));
        routeHolder.stop();
        getFocusableListener().ifPresent(FocusableListener::onChanged);
    }

    @Override
    public final String getScreenTag() {
        return screenTag;
    }

    public final void navigateBack() {
        // Hands this screen's tag and its parent tag to ScreenHost, so setLabels must have run
        // first.
        appContext.getSystemPort().getComponent(ScreenHost.class).setPreference(screenTag, parentTag);
    }

    public Result2<FocusableListener> getFocusableListener() {
        return Result2.ofNullable(listener);
    }

    /**
     * Between execute and the next createView this yields a failure carrying an
     * IllegalStateException instead of a value.
     */
    public final Result2<V> getViewOrError() {
        if (screenView == null) {
            return Result2.failure(new IllegalStateException("View retrieval attempted while view is null"));
        } else {
            return Result2.ofNullable(screenView);
        }
    }

    @Override
    public final String getParentTag() {
        return parentTag;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public final void restoreState3(final Bundle bundle) {
        // Accepts the bundle only once; a second call is checked by requireNull against the
        // existing value.
        Preconditions.requireNull(screenBundle, "screen bundle already set");
        screenBundle = bundle;
    }

    @Override
    public void onDestroy() {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onDestroy " + this;
        }
    }

    @Override
    public void onStart() {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onStart " + this;
        }

        // The flag is set before the helper and tracker start, so hooks run from them already see
        // the screen as started.
        started = true;
        ActionHolder helper = lifecycleHelper;
        helper.sourceRef.ifPresent(new ActionHolderResumeCallback(helper));
        routeHolder.start();
        getFocusableListener().ifPresent(FocusableListener::onChanged);
    }

    public final void forwardIntent(final Intent intent) {
        ScreenHost screenHost = appContext.getSystemPort().getComponent(ScreenHost.class);
        String parent = this.parentTag;
        // Needs setColor to have stored a positive id; an id of 0 means nothing was assigned.
        Preconditions.checkArgument(containerId > 0, "container id is not yet set for this sub-screen");
        screenHost.startExternalActivity(intent, parent, containerId);
    }

    @Override
    public final void setColor(final int id) {
        // Only the first assignment is accepted; for example, setColor(5) then setColor(7) fails
        // the check, while setColor(0) leaves the id at 0 and allows another call.
        Preconditions.checkArgument(containerId == 0, "container id is already set for this sub-screen");
        containerId = id;
    }

    public final Bundle getScreenArguments() {
        // Callers receive a clone of the stored bundle, so changes they make to it do not alter
        // screenBundle.
        return (Bundle) screenBundle.clone();
    }

    @Override
    public final void setLabels(final String panelTag, final String parentTag) {
        // Both tags can be set only once, and each is checked separately before either is
        // assigned.
        Preconditions.requireNull(screenTag, "screen tag already set");
        Preconditions.requireNull(this.parentTag, "screen parent tag already set");
        screenTag = panelTag;
        this.parentTag = parentTag;
    }

    public BaseRouteOptionsScreen(
            final AppContext appContext,
            final Class<V> viewClass,
            final Class<A> property) {
        // Convenience constructor that wraps the attribute enum class in a new BaseModel.
        this(appContext, viewClass, new BaseModel(property));
    }

    @Override
    public boolean isSameAs(FocusableItem other) {
        return FocusableDefaults.isSameAs(this, other);
    }

    @Override
    public Class getJavaClass() {
        return FocusableDefaults.getJavaClass(this);
    }

    public boolean onBackPressed() {
        // Returning false leaves back handling to the caller; subclasses return true to consume
        // it.
        return false;
    }

    /**
     * Called through routeHolder when it starts; subclasses acquire task services here.
     */
    public void attachTasks(final TaskContext taskContext) {
    }

    public void onViewCreated(final Context context, final V screenView) {
    }

    /**
     * Called through routeHolder when it stops; it pairs with attachTasks.
     */
    public void detachTasks(final TaskContext taskContext) {
    }

    /**
     * Run through lifecycleHelper on pause, with onResumeHook as its counterpart.
     */
    public void onPauseHook() {
    }

    public void onResumeHook() {
    }

    @Override
    public boolean isEnabled() {
        return FocusableDefaults.isEnabled(this);
    }

    @Override
    public boolean isAutoComplete() {
        return SuggestionFlags.isAutoCompleteEnabled(this);
    }

    @Override
    public boolean isVisible() {
        return FocusableDefaults.isVisible(this);
    }

    @Override
    public final String getTitle() {
        // The title is the screen tag and the subtitle the parent tag, so both stay null until
        // setLabels runs.
        return screenTag;
    }

    @Override
    public final String getSubtitle() {
        return parentTag;
    }
}
