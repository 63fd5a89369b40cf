package app.guidance.nip;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext;
import app.context.RouteContext;
import contract.PersonalizationContract;
import nav.client.app.core.Task;
import app.core.TaskContext;
import app.navigation.instruction.InstructionSource;
import app.navigation.instruction.model.InstructionModel;
import app.screen.NavUtils;
import app.reporting.route.RouteController;
import app.util.CompositeReleasable;
import app.screen.util.ScreenUtilKt;

import java.util.ArrayList;
import java.util.List;

import m0.a.q;

import o0.o;
import o0.v.c.k;

/**
 * Runs the next instruction notification while guidance is active.
 */
public final class GuidanceController implements PersonalizationContract {

    /**
     * Set by setLocaleComponent; setActive(true) throws if it is called before this.
     */
    public RouteContext globalComponents;
    public InstructionSource guidanceContext;
    /**
     * Listeners hear every call, even when the value does not change.
     */
    public boolean active;
    public final m0.a.e0.a disposables = new m0.a.e0.a();
    public final CompositeReleasable subscriptionComposite = new CompositeReleasable();
    public final List<ObservableContext.ObservableContextListener> listeners = new ArrayList<>();

    public final void setActive(boolean active) {
        this.active = active;
        // Listeners are told before any resources are built or released.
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
                k.k("globalComponents");
                throw null;
            } else {
                TaskContext taskContext = components.getPlanner();
                NipStateSource nipStateSource = new NipStateSource(taskContext);
                // Everything created while active is tracked here so one execute() releases it on
                // deactivation.
                subscriptionComposite.track(nipStateSource);
                Task task = taskContext.newTask(CurrentRouteTask.class);
                k.d(task, "newTask(T::class.java)");
                CurrentRouteTask currentRouteTask = (CurrentRouteTask) task;
                subscriptionComposite.track(currentRouteTask);

                InstructionSource nextInstructionSource = guidanceContext;
                if (nextInstructionSource == null) {
                    k.k("guidanceContext");
                    throw null;
                } else {
                    InstructionModel instructions = nextInstructionSource.getInstructionModel();
                    subscriptionComposite.track(instructions);

                    RouteContext context = globalComponents;
                    if (context == null) {
                        k.k("globalComponents");
                        throw null;
                    } else {
                        RouteController routeController = context.getMapProvider().getViewModel(RouteController.class);
                        NextInstructionNip instructionNip = new NextInstructionNip(routeController, instructions,
                                nipStateSource, currentRouteTask);
                        NavUtils.addReleasable(subscriptionComposite, instructionNip);
                    }
                }
            }
        } else {
            // Activating twice without deactivating in between builds a second set of sources, and
            // both stay tracked.
            subscriptionComposite.execute();
        }

    }

    @Override
    public void shutdown() {
        // Releases guidance resources before dropping the state subscription.
        setActive(false);
        disposables.d();
    }

    @Override
    public boolean isReady() {
        return this.active;
    }

    @Override
    public void addListener(ObservableContext.ObservableContextListener listener) {
        k.e(listener, "listener");
        listeners.add(listener);
        // A listener added while active is told at once so it does not miss the current state.
        if (active) {
            listener.onActive();
        }
    }

    @Override
    public void removeListener(ObservableContext.ObservableContextListener listener) {
        k.e(listener, "listener");
        listeners.remove(listener);
    }

    @Override
    public void setAppContext(AppContext appContext) {
        ContextGuard.rejectAppContext(this, appContext);
    }

    @Override
    public void setLocaleComponent(RouteContext globalComponentManager) {
        k.e(globalComponentManager, "globalComponentManager");
        globalComponents = globalComponentManager;

        ObservableContext observableContext = globalComponentManager.getSearchResults()
                .getContext(InstructionSource.class);

        k.d(observableContext, "globalComponentManager.g\u2026danceContext::class.java)");
        // The guidance context's active state drives setActive through the subscription below.
        guidanceContext = (InstructionSource) observableContext;

        InstructionSource context = this.guidanceContext;
        if (context == null) {
            k.k("guidanceContext");
            throw null;
        }
        q<Boolean> stateObservable = ScreenUtilKt.observeContextState(context);

        ContextStateHandler onNext = new ContextStateHandler();
        m0.a.m0.a$b onError = m0.a.m0.a$b.t;
        m0.a.m0.a$a onComplete = m0.a.m0.a$a.t;

        m0.a.g0.f onNextConsumer;
        if ((Object) onNext == m0.a.m0.a$c.t) {
            onNextConsumer = m0.a.h0.b.a.d_4;
        } else {
            onNextConsumer = new m0.a.m0.c(onNext);
        }
        m0.a.g0.f onErrorConsumer;
        // These comparisons are always true, so the default error and completion handlers are
        // always used.
        if (onError == onError) {
            onErrorConsumer = m0.a.h0.b.a.e;
        } else {
            onErrorConsumer = new m0.a.m0.c(onError);
        }
        m0.a.g0.a onCompleteAction;
        if (onComplete == onComplete) {
            onCompleteAction = m0.a.h0.b.a.c;
        } else {
            onCompleteAction = new m0.a.m0.b(onComplete);
        }
        m0.a.e0.b subscription = stateObservable.F(onNextConsumer, onErrorConsumer, onCompleteAction,
                m0.a.h0.b.a.d_4);
        // Disposed in shutdown, which stops further state callbacks.
        NavUtils.addDisposable(this.disposables, subscription);
    }

    final class ContextStateHandler extends o0.v.c.l implements o0.v.b.l<Boolean, o> {

        public ContextStateHandler() {
            super(1);
        }

        @Override
        public Object g(Object value) {
            boolean active = (Boolean) value;
            setActive(active);
            return o.a;
        }
    }
}
