/*
 * Coordinates two prompt flows behind the ContextController interface: a reminder flow
 * (GarlaRoFlow, run by start) and a survey flow (SurveyConditionsController, run by stop).
 * setAppContext must come first: it builds both controllers once, handing each a dispatcher that
 * fans results out to the listeners registered here, then creates five condition trackers, calls
 * their onCreate, marks the manager ready and tells context listeners it is active. shutdown
 * reverses this by destroying the trackers, sending onInactive, clearing the finish listeners and
 * running the survey controller's disposables, after which setAppContext may initialize again.
 */
package d.a.a.garlaro;

import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext;
import app.context.RouteContext;
import d.a.a.route.lifecycle.Lifecycle;
import app.analytics.control.Action;
import app.analytics.control.BooleanCallback;
import app.analytics.control.ContextController;
import app.rate.condition.Condition;
import d.a.a.garlaro.conditions.CrashSessionTracker;
import d.a.a.garlaro.conditions.MyDriveMigrationCondition;
import d.a.a.garlaro.conditions.RecentStartsCondition;
import d.a.a.garlaro.conditions.RouteCompletedCondition;
import d.a.a.garlaro.conditions.SdlConnectionTracker;
import app.garlaro.flow.JobCancelCallback;
import app.garlaro.flow.GarlaRoFlow;
import app.garlaro.flow.SurveyConditionsController;
import app.garlaro.flow.SurveyRunCoroutine;
import app.routes.callback.ActionHandler;
import app.settings.ReportSink;
import app.survey.data.SurveyRepository;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;

import unnamed.GarlaRoAction;

public final class GarlaRoSurveyManager implements ContextController {
    public final ActionHandler garlaRoManager;
    public final List<Condition> garlaRoConditions;
    public final SurveyRepository surveyManager;
    public final List<Condition> surveyConditions;
    public final CopyOnWriteArrayList<ObservableContext.ObservableContextListener>
            listeners;
    /**
     * Copy-on-write lists let a listener add or remove listeners while a dispatch is running; each
     * dispatch walks a snapshot taken when it starts.
     */
    public final CopyOnWriteArrayList<Action>
            garlaRoFinishListeners;
    /**
     * Given to GarlaRoFlow as its single finish listener and forwards every finish to each
     * registered action in registration order.
     */
    public final Action garlaRoFinishDispatcher;
    public final CopyOnWriteArrayList<BooleanCallback>
            surveyFlowListeners;
    /**
     * Given to the survey controller as its finish listener and forwards the boolean outcome to
     * each registered callback in registration order.
     */
    public final BooleanCallback surveyFlowDispatcher;
    public AppContext appContext;
    /**
     * Set at the end of setAppContext and cleared only by shutdown; while it is true,
     * setAppContext does nothing and addListener sends onActive at once.
     */
    public boolean initialized;
    /**
     * Null until the first setAppContext; shutdown throws if it is still null.
     */
    public List<? extends Lifecycle> conditions;
    /**
     * Both controllers are created lazily in setAppContext; start and stop throw an uninitialized
     * property exception if they are called earlier.
     */
    public GarlaRoFlow garlaRoController;
    public SurveyConditionsController surveyController;

    public GarlaRoSurveyManager(
            ActionHandler garlaRoManager,
            List<? extends Condition>
                    additionalGarlaRoConditions,
            SurveyRepository surveyManager,
            List<? extends Condition>
                    additionalSurveyConditions) {
        Intrinsics.checkNotNullParameter(garlaRoManager, "garlaRoManager");
        Intrinsics.checkNotNullParameter(
                additionalGarlaRoConditions, "additionalGarlaRoConditions");
        Intrinsics.checkNotNullParameter(surveyManager, "surveyManager");
        Intrinsics.checkNotNullParameter(
                additionalSurveyConditions, "additionalSurveyConditions");

        this.garlaRoManager = garlaRoManager;
        // The condition lists are stored by reference here, not copied, and are passed on when the
        // controllers are built.
        this.garlaRoConditions = (List) additionalGarlaRoConditions;
        this.surveyManager = surveyManager;
        this.surveyConditions = (List) additionalSurveyConditions;
        this.listeners = new CopyOnWriteArrayList<>();
        this.garlaRoFinishListeners = new CopyOnWriteArrayList<>();
        this.garlaRoFinishDispatcher = new Action() {
            @Override
            public void invoke() {
                for (Action handler : GarlaRoSurveyManager.this.garlaRoFinishListeners) {
                    handler.invoke();
                }
            }
        };
        this.surveyFlowListeners = new CopyOnWriteArrayList<>();
        this.surveyFlowDispatcher = new BooleanCallback() {
            @Override
            public void onValue(boolean value) {
                for (BooleanCallback surveyFlowListener : GarlaRoSurveyManager.this.surveyFlowListeners) {
                    surveyFlowListener.onValue(value);
                }
            }
        };
    }

    @Override
    public void removeBoolListener(BooleanCallback surveyFlowListener) {
        Intrinsics.checkNotNullParameter(surveyFlowListener, "surveyFlowListener");
        this.surveyFlowListeners.remove(surveyFlowListener);
    }

    @Override
    public void start() {
        GarlaRoFlow garlaRoFlow = this.garlaRoController;
        if (garlaRoFlow != null) {
            // When the reminder conditions hold, the three options are shown and the reminder time
            // is stored; otherwise the finish listener fires at once, so callers waiting on it are
            // not left hanging.
            if (garlaRoFlow.conditions.isSatisfied()) {
                // The three actions are the options offered by the reminder
                garlaRoFlow.garlaRoManager.showOptions(new GarlaRoAction(0, garlaRoFlow), new GarlaRoAction(1, garlaRoFlow),
                        new GarlaRoAction(2, garlaRoFlow));
                // The timestamp is written when the options are displayed, not when one of them is
                // chosen.
                long currentTimeMillis = System.currentTimeMillis();
                garlaRoFlow.settings.putLong("com.obsatro.mobile.settings.RATE_APPLICATION_LAST_REMINDER_TIMESTAMP", currentTimeMillis);
                return;
            }
            garlaRoFlow.garlaRoFinishListener.invoke();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("garlaRoController");
        throw null;
    }

    @Override
    public void addBoolListener(BooleanCallback surveyFlowListener) {
        Intrinsics.checkNotNullParameter(surveyFlowListener, "surveyFlowListener");
        this.surveyFlowListeners.add(surveyFlowListener);
    }

    @Override
    public void stop() {
        SurveyConditionsController surveyConditionsController = this.surveyController;
        if (surveyConditionsController != null) {
            Collection surveys = surveyConditionsController.availableSurveys;
            // A null list means the surveys were not yet fetched; this is reported as an exception
            // and finishes with false. An empty list or unmet conditions finish with true, so
            // false marks only this case.
            if (surveys == null) {
                surveyConditionsController.logger.getValue().reportException(new IllegalStateException("Survey triggered before retrieved from backend"));
                surveyConditionsController.surveyFlowFinishListener.onValue(false);
                return;
            }
            if (surveys.isEmpty()) {
                surveyConditionsController.surveyFlowFinishListener.onValue(true);
                return;
            }

            if (!surveyConditionsController.conditions.isSatisfied()) {
                surveyConditionsController.surveyFlowFinishListener.onValue(true);
                return;
            }
            // Runs the survey in the controller's coroutine scope and registers the job with its
            // disposables, which shutdown executes.
            Job job = kotlinx.coroutines.BuildersKt.launch(surveyConditionsController.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SurveyRunCoroutine(surveyConditionsController, null));
            surveyConditionsController.disposables.track(new JobCancelCallback(job));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("surveyController");
        throw null;
    }

    @Override
    public void addAction(Action garlaRoFlowFinishListener) {
        Intrinsics.checkNotNullParameter(garlaRoFlowFinishListener, "garlaRoFlowFinishListener");
        this.garlaRoFinishListeners.add(garlaRoFlowFinishListener);
    }

    @Override
    public void removeAction(Action garlaRoFlowFinishListener) {
        Intrinsics.checkNotNullParameter(garlaRoFlowFinishListener, "garlaRoFlowFinishListener");
        this.garlaRoFinishListeners.remove(garlaRoFlowFinishListener);
    }

    @Override
    public void setAppContext(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // A second call while initialized is ignored, even when it passes a different context.
        if (this.initialized) {
            return;
        }
        this.appContext = appContext;
        // The controllers are built only once per manager; after shutdown and re-initialization
        // they keep the first context, while the trackers below are rebuilt with the new one.
        if (this.garlaRoController == null) {
            this.garlaRoController = new GarlaRoFlow(appContext, this.garlaRoManager, this.garlaRoFinishDispatcher, this.garlaRoConditions);
        }
        if (this.surveyController == null) {
            this.surveyController = new SurveyConditionsController(appContext, this.surveyManager, this.surveyFlowDispatcher, this.surveyConditions);
        }
        // Five trackers are created fresh on each initialization and started in list order.
        List observers = kotlin.collections.CollectionsKt.listOf(new Lifecycle[]{new RecentStartsCondition(appContext), new RouteCompletedCondition(appContext), new SdlConnectionTracker(appContext), new CrashSessionTracker(appContext), new MyDriveMigrationCondition(appContext)});
        this.conditions = observers;
        Iterator it = observers.iterator();
        while (it.hasNext()) {
            ((Lifecycle) it.next()).onCreate();
        }
        // The flag is set before listeners are notified, so a listener that calls isReady from
        // onActive sees true.
        this.initialized = true;
        Iterator<ObservableContext.ObservableContextListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onActive();
        }
    }

    @Override
    public boolean isReady() {
        return this.initialized;
    }

    @Override
    public void shutdown() {
        Iterable<? extends Lifecycle> conditions = this.conditions;
        // conditions is null only if setAppContext never ran, so shutdown before initialization
        // throws.
        if (conditions != null) {
            for (Lifecycle lifecycle : conditions) {
                lifecycle.onDestroy();
            }
            Iterator<ObservableContext.ObservableContextListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onInactive();
            }
            // Only the finish listeners are cleared; context listeners stay registered and receive
            // onActive again if the manager is re-initialized.
            this.garlaRoFinishListeners.clear();
            this.surveyFlowListeners.clear();
            GarlaRoFlow garlaRoFlow = this.garlaRoController;
            if (garlaRoFlow == null) {
                Intrinsics.throwUninitializedPropertyAccessException("garlaRoController");
                throw null;
            }
            // The reminder flow only has to exist here; none of its state is torn down.
            Objects.requireNonNull(garlaRoFlow);
            SurveyConditionsController surveyConditionsController = this.surveyController;
            if (surveyConditionsController != null) {
                surveyConditionsController.disposables.execute();
                this.initialized = false;
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("surveyController");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("conditionObservers");
        throw null;
    }

    @Override
    public void removeListener(ObservableContext.ObservableContextListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.remove(listener);
    }

    @Override
    public void addListener(ObservableContext.ObservableContextListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.add(listener);
        // A listener added after initialization is told it is active immediately, so it does not
        // miss the onActive that was already sent. There is no duplicate check, so adding the same
        // listener twice notifies it twice.
        if (this.initialized) {
            listener.onActive();
        }
    }

    @Override
    public void setLocaleComponent(RouteContext routeContext) {
        ContextGuard.rejectGlobalComponentManager(this, routeContext);
    }
}
