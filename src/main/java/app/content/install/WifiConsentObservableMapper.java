package app.content.install;

import android.os.Handler;
import android.os.Looper;

import app.core.model.ContentContext;
import app.settings.NavigationHost;
import app.settings.NetworkObservableSource;
import app.settings.WifiActiveMapper;
import app.settings.WifiStatusMapper;
import app.util.RxMessenger;

/**
 * Picks the network type for a download. WiFi is used if it is active right now, and otherwise the
 * no-WiFi dialog asks the user for consent.
 */
public final class WifiConsentObservableMapper<T, R> implements m0.a.g0.g
{
    public final InitializeBackgroundInstallationHook hook;

    public WifiConsentObservableMapper(InitializeBackgroundInstallationHook initializeBackgroundInstallationHook) {
        this.hook = initializeBackgroundInstallationHook;
    }

    @Override // m0.a.g0.g
    public Object h(Object obj) {
        ContentContext.StorageStatus it = (ContentContext.StorageStatus) obj;
        o0.v.c.k.e(it, "it");
        InitializeBackgroundInstallationHook initializeBackgroundInstallationHook = this.hook;
        NavigationHost systemPort = initializeBackgroundInstallationHook.systemPort;
        o0.v.c.k.e(systemPort, "$this$observeWifiActiveState");
        NetworkObservableSource source = new NetworkObservableSource<>(systemPort);
        // Wifi changes are mapped and filtered to their active state, and repeated identical
        // values are dropped.
        m0.a.q wifiActiveState = new m0.a.h0.e.e.h<>(source).t(WifiActiveMapper.INSTANCE).z(WifiStatusMapper.INSTANCE).o();
        o0.v.c.k.d(wifiActiveState, "Observable.create { emit\u2026  .distinctUntilChanged()");
        // Only the first wifi state is taken: if it is active the result is WIFI, and otherwise
        // the Maybe is empty.
        m0.a.j wifiNetwork = wifiActiveState.s().v().j(BooleanTruePredicate.INSTANCE).n(WifiNetworkMapper.INSTANCE);
        Handler handler = initializeBackgroundInstallationHook.handler;
        o0.v.c.k.d(handler, "handler");
        Looper looper = handler.getLooper();
        m0.a.x consent = new RxMessenger(looper).observeMessages(new NoWifiDialogLauncher<>(initializeBackgroundInstallationHook)).t(NetworkTypeMapper.INSTANCE).s();
        o0.v.c.k.d(consent, "RxMessenger.forLooper(ha\u2026         }.firstOrError()");
        // The consent dialog is only subscribed, and so only shown, when the first wifi state is
        // inactive.
        m0.a.x networkType = wifiNetwork.s(consent);
        o0.v.c.k.d(networkType, "systemContext.observeWif\u2026rMobileDownloadConsent())");
        return networkType;
    }
}
