package app.settings.dependency;

import app.data.Result2;

import app.util.Action;
import app.util.DebugFlags;

import app.context.AppContext;
import app.ui.callbacks.ViewStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Class responsible for all dependencies related to safety lock feature:
 * <p>
 * 1. Calculates state of safety lock as long as safety listener is already created and started.
 * 2. Performs ChangeSink to all outputs of Dependencies depend on safety lock.
 */
@SuppressWarnings("HidingField")
public class MivaRaDependency extends DependencyBase implements Action {

    public static final int DEFAULT = 0;

    /**
     * Safety lock context.
     */
    public Result2<ViewStateListener> mivaRaContext =
            Result2.failure(new IllegalStateException("No safety lock context available"));

    /**
     * App context.
     */
    public final AppContext appContext;

    /**
     * List of Conditions based on safety lock.
     */
    public final List<Condition2> dependents = new ArrayList<>();

    /**
     * App lifecycle listener.
     */
    public final AppContext.AppContextListener appLifecycleListener = new AppContext.AppContextListener() {
        @Override
        public void onStarted() {
            // On first start the failed result is replaced by the safety lock kit of this
            // context. The handler is attached and hasPendingLock set only if that
            // lookup produced a lock.
            mivaRaContext = mivaRaContext
                    .flatMapError(error -> appContext.getTheme().getKitAsync(ViewStateListener.class))
                    .ifPresent(context -> {
                        context.addHandler(mivaRaListener);
                        hasPendingLock = true;
                    });

            // The listener removes itself, so the lookup runs only on the first start.
            appContext.removeListener(appLifecycleListener);
        }

        @Override
        public void onStopped() {
        }
    };

    /**
     * View state listener.
     */
    public final ViewStateListener.ViewStateHandler mivaRaListener = new ViewStateListener.ViewStateHandler() {
        @Override
        public void onSuccess() {
            refresh();
        }

        @Override
        public void onFailure() {
            refresh();
        }
    };

    /**
     * Indicates if there is pending lock or unlock.
     */
    public boolean hasPendingLock;

    /**
     * Creates object.
     *
     * @param appContext App context.
     */
    public MivaRaDependency(AppContext appContext) {
        this.appContext = appContext;
        appContext.addListener(appLifecycleListener);
    }

    @Override
    public boolean evaluate(boolean defaultValue) {
        // With no lock context available, the value is true, meaning unlocked; the defaultValue
        // argument is ignored.
        return mivaRaContext
                .map(context -> !context.isActive()).orElse(true);
    }

    @Override
    public void execute() {
        if (DebugFlags.DEBUG_VERBOSE) {

        }
        // The handler is detached only if it was attached. The result is then reset to failure, so
        // later evaluations report unlocked.
        if (hasPendingLock) {
            mivaRaContext.ifPresent(context -> context.removeHandler(mivaRaListener));

            mivaRaContext =
                    Result2.failure(new IllegalStateException("No safety lock context available"));
            hasPendingLock = false;
        }
    }

    /**
     * Refreshes every associated output to trigger recalculation of its state.
     */
    private void refresh() {

        // The lock's own outputs are updated first, then every group that includes the lock is
        // re-evaluated.
        dispatch();

        for (Condition2 evaluator : dependents) {
            evaluator.dispatch();
        }
    }
}
