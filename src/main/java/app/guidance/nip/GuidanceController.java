/*
 * Ties the nip's lifetime to the state of the guidance context. setLocaleComponent stores the
 * route context, looks up the instruction source and subscribes to its boolean state, and every
 * emitted value goes to setActive. On true, setActive builds a colour source, a current-route task
 * and a NextInstructionNip from the instruction model and route controller, and tracks all of them
 * in one composite. On false it executes that composite to release them. setLocaleComponent must
 * run before any activation, and shutdown both deactivates and drops the state subscription.
 */
package app.guidance.nip;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext;
import app.context.RouteContext;
import contract.PersonalizationContract;
import app.core.TaskContext;
import app.navigation.instruction.InstructionSource;
import app.navigation.instruction.model.InstructionModel;
import app.screen.NavUtils;
import app.reporting.route.RouteController;
import app.util.CompositeReleasable;
import app.screen.util.ScreenUtilKt;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the next instruction notification while guidance is active.
 */
public final class GuidanceController implements PersonalizationContract {

    /**
     * Set only by setLocaleComponent; setActive(true) reads it twice and throws
     * UninitializedPropertyAccessException while it is still null.
     */
    public RouteContext globalComponents;
    /**
     * Instruction source found through the route context's search results; it supplies both the
     * instruction model and the state stream that drives setActive.
     */
    public InstructionSource guidanceContext;
    /**
     * Last value given to setActive; isReady returns it, and addListener uses it to decide whether
     * to send an immediate onActive.
     */
    public boolean active;
    /**
     * Holds the state subscription made in setLocaleComponent; shutdown clears it.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Collects everything built for one active period so that setActive(false) can release it with
     * a single execute call.
     */
    public final CompositeReleasable subscriptionComposite = new CompositeReleasable();
    public final List<ObservableContext.ObservableContextListener> listeners = new ArrayList<>();

    public final void setActive(boolean active) {
        this.active = active;
        // Listeners are told before the components below are built or released, and on every call,
        // whether or not the flag changed.
        for (ObservableContext.ObservableContextListener listener : listeners) {
            if (active) {
                listener.onActive();
            } else {
                listener.onInactive();
            }
        }

        if (active) {
            RouteContext components = globalComponents;
            if (components == null) {
                Intrinsics.throwUninitializedPropertyAccessException("globalComponents");
                throw null;
            } else {
                // The same planner task context feeds both the colour source and the new route
                // task.
                TaskContext taskContext = components.getPlanner();
                NipStateSource nipStateSource = new NipStateSource(taskContext);
                subscriptionComposite.track(nipStateSource);
                CurrentRouteTask task = taskContext.newTask(CurrentRouteTask.class);
                Intrinsics.checkNotNullExpressionValue(task, "newTask(T::class.java)");
                CurrentRouteTask currentRouteTask = (CurrentRouteTask) task;
                subscriptionComposite.track(currentRouteTask);

                InstructionSource nextInstructionSource = guidanceContext;
                if (nextInstructionSource == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("guidanceContext");
                    throw null;
                } else {
                    InstructionModel instructions = nextInstructionSource.getInstructionModel();
                    // The instruction model is tracked too, so it is released together with the
                    // route task and colour source when guidance ends.
                    subscriptionComposite.track(instructions);

                    RouteContext context = globalComponents;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalComponents");
                        throw null;
                    } else {
                        // The notification component is a feature looked up by class on the map
                        // provider; the nip drives it for the whole active period.
                        RouteController routeController = context.getMapProvider().getFeature(RouteController.class);
                        NextInstructionNip instructionNip = new NextInstructionNip(routeController, instructions,
                                nipStateSource, currentRouteTask);
                        NavUtils.addReleasable(subscriptionComposite, instructionNip);
                    }
                }
            }
        } else {
            // Releases the colour source, route task, instruction model and nip tracked during
            // activation.
            subscriptionComposite.execute();
        }

    }

    @Override
    public void shutdown() {
        // Going through setActive sends onInactive to listeners and releases the tracked
        // components; clearing disposables afterwards disposes the state subscription, so later
        // state values no longer reach setActive.
        setActive(false);
        disposables.clear();
    }

    @Override
    public boolean isReady() {
        return this.active;
    }

    @Override
    public void addListener(ObservableContext.ObservableContextListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listeners.add(listener);
        // A listener added while active is brought up to date at once; while inactive it hears
        // nothing until the next setActive call.
        if (active) {
            listener.onActive();
        }
    }

    @Override
    public void removeListener(ObservableContext.ObservableContextListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listeners.remove(listener);
    }

    @Override
    public void setAppContext(AppContext appContext) {
        // The plain app context is handed to ContextGuard.rejectAppContext; this class gets what
        // it needs through setLocaleComponent.
        ContextGuard.rejectAppContext(this, appContext);
    }

    @Override
    public void setLocaleComponent(RouteContext globalComponentManager) {
        Intrinsics.checkNotNullParameter(globalComponentManager, "globalComponentManager");
        globalComponents = globalComponentManager;

        // The kit is fetched by class from the search results and then cast, so a result of
        // another type would fail with ClassCastException.
        ObservableContext observableContext = globalComponentManager.getSearchResults()
                .getKit(InstructionSource.class);

        Intrinsics.checkNotNullExpressionValue(observableContext, "globalComponentManager.g\u2026danceContext::class.java)");
        guidanceContext = (InstructionSource) observableContext;

        InstructionSource context = this.guidanceContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guidanceContext");
            throw null;
        }
        Observable<Boolean> stateObservable = ScreenUtilKt.observeContextState(context);

        ContextStateHandler onNext = new ContextStateHandler();
        io.reactivex.functions.Consumer<Boolean> onNextConsumer = onNext::invoke;
        // The default error and completion handlers are used.
        io.reactivex.functions.Consumer onErrorConsumer = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
        io.reactivex.functions.Action onCompleteAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        // Each emitted boolean goes to ContextStateHandler; the fourth argument is an on-subscribe
        // consumer that does nothing.
        io.reactivex.disposables.Disposable subscription = stateObservable.subscribe(onNextConsumer, onErrorConsumer, onCompleteAction,
                io.reactivex.internal.functions.Functions.emptyConsumer());
        NavUtils.addDisposable(this.disposables, subscription);
    }

    /**
     * Adapts the state stream to setActive as a one-argument Kotlin function returning Unit.
     */
    final class ContextStateHandler extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function1<Boolean, Unit> {

        public ContextStateHandler() {
            super(1);
        }

        @Override
        public Unit invoke(Boolean value) {
            // The value is unboxed, so a null emission would throw NullPointerException here
            // before setActive runs.
            boolean active = (Boolean) value;
            setActive(active);
            return Unit.INSTANCE;
        }
    }
}
