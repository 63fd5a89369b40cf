/*
 * Owns the remote config settings and drives their sync lifecycle. The constructor builds thirteen
 * settings and a Single that succeeds on the first connected network state. setAppContext
 * registers ManagerRemoteConfigListener with the FeatureConfig, marks the manager ready and waits
 * for connectivity before calling fetch; the listener's onSuccess then applies every setting.
 * shutdown undoes each of these steps and clears the ready flag, and ObservableContextListener
 * objects get onActive or onInactive according to that flag.
 */
package app.remoteconfig;

import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext.ObservableContextListener;
import app.context.RouteContext;
import app.featureflags.ConfigListener;
import app.featureflags.FeatureConfig;
import app.context.ObservableContext;
import app.remoteconfig.settings.EvStationConnectorSetting;
import app.remoteconfig.settings.EvStationLiveDataSetting;
import app.remoteconfig.settings.FestivalFeatureSetting;
import app.remoteconfig.settings.FuelStationConnectorSetting;
import app.remoteconfig.settings.FuelStationLiveDataSetting;
import app.remoteconfig.settings.GoogleSpeechRecognitionSetting;
import app.remoteconfig.settings.MapMigrationDialogSetting;
import app.remoteconfig.settings.ParkingConnectorSetting;
import app.remoteconfig.settings.ParkingLiveDataSetting;
import app.remoteconfig.settings.GarlaRoSetting;
import app.remoteconfig.settings.GarlaRoTriggerPointSetting;
import app.remoteconfig.settings.SurveysSetting;
import app.remoteconfig.settings.SurveysUserOptionSetting;
import app.remoteconfig.sync.RemoteConfigSetting;
import app.settings.ConnectivityKt;
import app.settings.NavigationHost;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigManager implements ObservableContext {
    /**
     * Its profile store receives fetch errors from ManagerRemoteConfigListener.onError.
     */
    public final NavigationHost systemContext;
    public final ConfigListener remoteConfigListener;
    public final FeatureConfig remoteConfigPort;
    /**
     * Fixed list built in the constructor; both onSuccess and shutdown iterate it.
     */
    public final List<RemoteConfigSetting<?>> remoteConfigSettings;
    /**
     * Copy-on-write, so shutdown iterates a snapshot even if a listener removes itself inside
     * onInactive.
     */
    public final CopyOnWriteArrayList<ObservableContextListener> listeners;
    /**
     * True between setAppContext and shutdown; read before fetching and when a listener is added.
     */
    public boolean ready;
    /**
     * Holds only the connectivity subscription; per-setting subscriptions live in each setting's
     * own disposables.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;
    public final Single<Boolean> networkConnectedSingle;

    public RemoteConfigManager(AppContext applicationContext, FeatureConfig remoteConfigPort) {
        NavigationHost systemContext = applicationContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(systemContext, "applicationContext.systemPort");
        // This order is the order in which onSuccess subscribes to and applies the settings.
        List remoteConfigurationSyncs = kotlin.collections.CollectionsKt.listOf((RemoteConfigSetting<?>[]) new RemoteConfigSetting[]{
                new GarlaRoSetting(applicationContext, remoteConfigPort),
                new GarlaRoTriggerPointSetting(applicationContext, remoteConfigPort),
                new EvStationLiveDataSetting(applicationContext, remoteConfigPort),
                new FuelStationLiveDataSetting(applicationContext, remoteConfigPort),
                new ParkingLiveDataSetting(applicationContext, remoteConfigPort),
                new FestivalFeatureSetting(applicationContext, remoteConfigPort),
                new GoogleSpeechRecognitionSetting(applicationContext, remoteConfigPort),
                new SurveysSetting(applicationContext, remoteConfigPort),
                new SurveysUserOptionSetting(applicationContext, remoteConfigPort),
                new FuelStationConnectorSetting(applicationContext, remoteConfigPort),
                new ParkingConnectorSetting(applicationContext, remoteConfigPort),
                new EvStationConnectorSetting(applicationContext, remoteConfigPort),
                new MapMigrationDialogSetting(applicationContext, remoteConfigPort)});

        Intrinsics.checkNotNullParameter(systemContext, "systemContext");
        Intrinsics.checkNotNullParameter(remoteConfigPort, "remoteConfigPort");
        Intrinsics.checkNotNullParameter(remoteConfigurationSyncs, "remoteConfigurationSyncs");
        this.systemContext = systemContext;
        this.remoteConfigPort = remoteConfigPort;
        this.remoteConfigSettings = remoteConfigurationSyncs;
        this.listeners = new CopyOnWriteArrayList<>();
        this.disposables = new io.reactivex.disposables.CompositeDisposable();

        // Emits the first true connectivity value; firstOrError signals an error if the source
        // completes before any true value arrives.
        this.networkConnectedSingle = ConnectivityKt.observeNetworkConnectivity(systemContext)
                .filter(NetworkConnectedPredicate.INSTANCE)
                .firstOrError();
        this.remoteConfigListener = new ManagerRemoteConfigListener(this);
    }

    @Override
    public void setAppContext(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // Registered before the fetch can start, so the fetch result reaches the listener.
        remoteConfigPort.addListener(remoteConfigListener);
        ready = true;

        // Fetches the remote configs once the network is connected.
        io.reactivex.disposables.Disposable networkSubscription = networkConnectedSingle.subscribe(new io.reactivex.functions.Consumer() {
            public final void accept(Object networkConnected) {
                // Skips the fetch if shutdown has already cleared the ready flag.
                if (ready) {
                    remoteConfigPort.fetch();
                }
            }
        }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
        Intrinsics.checkNotNullExpressionValue(networkSubscription, "networkConnectedSingle\n …          }\n            )");
        // shutdown calls clear() rather than dispose(), so this composite stays usable and a later
        // setAppContext can add a new subscription.
        disposables.add(networkSubscription);
    }

    @Override
    public void setLocaleComponent(RouteContext localeComponent) {
        ContextGuard.rejectGlobalComponentManager(this, localeComponent);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void shutdown() {
        // Stops a still-pending wait for connectivity before the rest is torn down.
        disposables.clear();
        remoteConfigPort.removeListener(remoteConfigListener);
        // Every listener registered at this point gets onInactive before the list is emptied, so
        // it must call addListener again to hear later changes.
        Iterator itr = listeners.iterator();
        while (itr.hasNext()) {
            ((ObservableContextListener) itr.next()).onInactive();
        }
        listeners.clear();
        for (RemoteConfigSetting<?> setting : remoteConfigSettings) {
            // Disposes the subscriptions made by onSuccess.
            setting.disposables.clear();
        }

        ready = false;
    }

    @Override
    public void removeListener(ObservableContextListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addListener(ObservableContextListener listener) {
        // A null listener is ignored rather than stored.
        if (listener == null) return;
        listeners.add(listener);
        // A listener added while ready gets onActive at once; setAppContext itself sends no
        // onActive to listeners added earlier.
        if (ready) {
            listener.onActive();
        }
    }
}
