/*
 * Turns a reply message from the no-Wi-Fi dialog into an Observable of the network type to
 * download on.
 */
package app.content.install;

import android.os.Message;

import app.core.model.NetworkType;
import io.reactivex.internal.operators.observable.ObservableJust;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps the answer of the no wifi dialog to the network type to download on.
 */
public final class NetworkTypeMapper<T, R> implements io.reactivex.functions.Function {
    /**
     * The mapper is stateless, so one shared instance serves every caller.
     */
    public static final NetworkTypeMapper INSTANCE = new NetworkTypeMapper<>();

    @Override
    public Object apply(Object obj) {
        Message message = (Message) obj;
        Intrinsics.checkNotNullParameter(message, "message");
        int what = message.what;
        io.reactivex.Observable networkTypes;
        // Reconnected to Wi-Fi: the download is limited to WIFI.
        if (what == com.obsatro.gplay.navapp.nds.R.id.DIALOG_NO_WIFI_RECONNECTED_RESPONSE) {
            NetworkType networkType = NetworkType.WIFI;
            networkTypes = new ObservableJust<>(networkType);
        } else if (what == com.obsatro.gplay.navapp.nds.R.id.DIALOG_NO_WIFI_CANCELLED_RESPONSE) {
            // NoWifiDialogLauncher passes dialog_can_be_cancelled as false; if a cancel reply
            // arrives anyway, the stream fails with this error.
            IllegalStateException e = new IllegalStateException("NoWifiDialog should not allow user exit without agreeing to download on mobile or reconnecting to wifi");
            java.util.concurrent.Callable<Throwable> errorSupplier = io.reactivex.internal.functions.Functions.justCallable((Throwable) e);
            networkTypes = new io.reactivex.internal.operators.observable.ObservableError<>(errorSupplier);
        } else if (what == com.obsatro.gplay.navapp.nds.R.id.DIALOG_NO_WIFI_CONTINUE_RESPONSE) {
            // The user agreed to continue without Wi-Fi, so any network may be used.
            NetworkType networkType = NetworkType.ANY;
            networkTypes = new ObservableJust<>(networkType);
        } else {
            // Any other message id yields an empty stream, so unrelated messages produce no
            // network type.
            networkTypes = io.reactivex.internal.operators.observable.ObservableEmpty.INSTANCE;
        }
        return networkTypes;
    }
}
