/*
 * Chooses the network a download may use after the storage check. If wifi is active right now, the
 * result is WIFI. Otherwise a no-wifi dialog is shown, and its reply becomes the network type. The
 * resulting Single is turned by ConsentResultMapper into the InstallContent outcome.
 */
package app.content.install;

import android.os.Handler;
import android.os.Looper;

import app.core.model.VoiceService;
import app.settings.NavigationHost;
import app.settings.ConnectionStateSource;
import app.settings.WifiActiveMapper;
import app.util.MessengerSource;

public final class WifiConsentObservableMapper<T, R> implements io.reactivex.functions.Function
{
    public final InitializeBackgroundInstallationHook hook;

    public WifiConsentObservableMapper(InitializeBackgroundInstallationHook initializeBackgroundInstallationHook) {
        this.hook = initializeBackgroundInstallationHook;
    }

    @Override // m0.a.g0.g
    public Object apply(Object obj) {
        // The storage status only triggers this step; its value is not used, since
        // SpaceAvailablePredicate has already dropped NOT_ENOUGH_SPACE.
        VoiceService.StorageStatus it = (VoiceService.StorageStatus) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        InitializeBackgroundInstallationHook initializeBackgroundInstallationHook = this.hook;
        NavigationHost systemPort = initializeBackgroundInstallationHook.systemPort;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(systemPort, "$this$observeWifiActiveState");
        ConnectionStateSource source = new ConnectionStateSource<>(systemPort);
        // distinctUntilChanged drops repeated connection states, but only the first mapped value
        // is used below.
        io.reactivex.Observable wifiActiveState = new io.reactivex.internal.operators.observable.ObservableCreate<>(source).map(WifiActiveMapper.INSTANCE).distinctUntilChanged();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(wifiActiveState, "Observable.create { emit\u2026  .distinctUntilChanged()");
        // Only the current wifi state counts. If it is true, it becomes WIFI. If it is false, the
        // Maybe completes empty and falls through to the consent dialog.
        io.reactivex.Maybe wifiNetwork = wifiActiveState.firstOrError().toMaybe().filter(BooleanTruePredicate.INSTANCE).map(WifiNetworkMapper.INSTANCE);
        Handler handler = initializeBackgroundInstallationHook.handler;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(handler, "handler");
        Looper looper = handler.getLooper();
        // Built eagerly, but switchIfEmpty subscribes to it only when wifi is inactive, so the
        // dialog opens only then. The first mapped reply becomes the network type.
        io.reactivex.Single consent = new MessengerSource(looper).observeMessages(new NoWifiDialogLauncher<>(initializeBackgroundInstallationHook)).flatMap(NetworkTypeMapper.INSTANCE).firstOrError();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(consent, "RxMessenger.forLooper(ha\u2026         }.firstOrError()");
        // For example, wifi active gives WIFI at once with no dialog, while wifi off gives
        // whatever NetworkTypeMapper derives from the dialog reply.
        io.reactivex.Single networkType = wifiNetwork.switchIfEmpty(consent);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(networkType, "systemContext.observeWif\u2026rMobileDownloadConsent())");
        return networkType;
    }
}
