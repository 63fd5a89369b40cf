/*
 * Feeds traffic service status debug text into diagnostic reporting. onCreate follows the task
 * context state of taskKit and switches to traffic status updates while it is available. Each
 * status is formatted as HTML and parsed into styled text, and the stream goes to
 * NavUtils.sendDiagnosticReports with the setting key for showing traffic service status debug
 * info. The subscription lives in disposables until onDestroy.
 */
package app.debug.status;

import app.core.TaskContext;
import app.core.TaskStateObservableKt;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.screen.NavUtils;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.reporting.Destroyable;
import app.reporting.ReporterProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class TrafficServiceStatusController implements Lifecycle {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final TaskContext taskKit;
    public final PreferenceStore settings;
    public final ReporterProvider systemComponent;

    public TrafficServiceStatusController(NavigationHost systemContext, TaskContext taskKit) {
        this.taskKit = taskKit;
        PreferenceStore settings = systemContext.getSettings("com.obsatro.navui.settings");
        this.settings = settings;
        Destroyable component = systemContext.getComponent(ReporterProvider.class);
        // Throws ClassCastException if the host's component for this key is not a
        // ReporterProvider.
        this.systemComponent = (ReporterProvider) component;
    }

    @Override
    public void onCreate() {
        CompositeDisposable disposables = this.disposables;
        ReporterProvider systemComponent = this.systemComponent;
        PreferenceStore settings = this.settings;
        Observable statuses = TaskStateObservableKt.observeTaskContextState(taskKit)
                .switchMap(new TrafficInfoStatusMapper<>(this))
                .map(ProviderStatusFormatter.INSTANCE);
        TrafficStatusHtmlFunction trafficStatusHtmlFunction = TrafficStatusHtmlFunction.INSTANCE;
        Observable htmlStatuses = statuses.map(new TrafficHtmlFunctionAdapter(trafficStatusHtmlFunction));
        Disposable subscription = NavUtils.sendDiagnosticReports(
                systemComponent,
                settings,
                "com.obsatro.navui.setting.ShowTrafficServiceStatusDebugInfo",
                htmlStatuses);
        disposables.add(subscription);
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach((Lifecycle) this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach((Lifecycle) this);
    }

    @Override
    public void onDestroy() {
        // Disposes the subscription, which also ends the switched traffic stream; the container
        // stays reusable.
        this.disposables.clear();
    }
}
