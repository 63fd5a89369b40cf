/*
 * Feeds network-state debug text into diagnostic reporting. onCreate maps each network state to an
 * HTML string and parses it into styled text. It hands that stream, with the setting key for
 * showing network status debug info, to NavUtils.sendDiagnosticReports. The returned subscription
 * stays in disposables until onDestroy clears it.
 */
package app.debug.status;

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

public final class NetworkStatusDebugController implements Lifecycle {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final NavigationHost systemContext;
    public final PreferenceStore settings;
    public final ReporterProvider systemComponent;

    public NetworkStatusDebugController(NavigationHost systemContext) {
        this.systemContext = systemContext;
        PreferenceStore settings = systemContext.getSettings("com.obsatro.navui.settings");
        this.settings = settings;
        // The cast throws ClassCastException if the host returns a component of another type for
        // this class key.
        Destroyable component = systemContext.getComponent(ReporterProvider.class);
        this.systemComponent = (ReporterProvider) component;
    }

    @Override
    public void onCreate() {
        CompositeDisposable disposables = this.disposables;
        ReporterProvider systemComponent = this.systemComponent;
        PreferenceStore settings = this.settings;
        Observable networkStates = NavUtils.observeNetworkState(systemContext)
                .map(NetworkStatusFormatter.INSTANCE);
        NetworkStatusHtmlFunction networkStatusHtmlFunction = NetworkStatusHtmlFunction.INSTANCE;
        // The adapter ignores its constructor argument and always calls
        // NetworkStatusHtmlFunction.INSTANCE, so each String becomes a Spanned.
        Observable htmlStatuses = networkStates.map(new HtmlFunctionAdapter(networkStatusHtmlFunction));
        Disposable subscription = NavUtils.sendDiagnosticReports(systemComponent, settings,
                "com.obsatro.navui.setting.ShowNetworkStatusDebugInfo", htmlStatuses);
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
        // clear disposes the held subscription but, unlike dispose, leaves the container usable if
        // onCreate runs again.
        this.disposables.clear();
    }
}
