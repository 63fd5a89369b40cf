package app.content.install;

import android.os.Message;

import app.core.model.NetworkType;
import m0.a.h0.e.e.c0;

import o0.v.c.Intrinsics;

/**
 * Maps the answer of the no wifi dialog to the network type to download on.
 */
public final class NetworkTypeMapper<T, R> implements m0.a.g0.g {
    public static final NetworkTypeMapper INSTANCE = new NetworkTypeMapper<>();

    @Override
    public Object h(Object obj) {
        Message message = (Message) obj;
        Intrinsics.e(message, "message");
        int what = message.what;
        m0.a.q networkTypes;
        // Reconnecting limits the download to wifi, while continue allows any network.
        if (what == com.obsatro.gplay.navapp.nds.R.id.DIALOG_NO_WIFI_RECONNECTED_RESPONSE) {
            NetworkType networkType = NetworkType.WIFI;
            networkTypes = new c0<>(networkType);
        } else if (what == com.obsatro.gplay.navapp.nds.R.id.DIALOG_NO_WIFI_CANCELLED_RESPONSE) {
            // Cancelling should never happen since the dialog can't be cancelled, so it becomes an
            // error in the stream.
            IllegalStateException e = new IllegalStateException("NoWifiDialog should not allow user exit without agreeing to download on mobile or reconnecting to wifi");
            m0.a.h0.b.a.h errorSupplier = new m0.a.h0.b.a.h<>(e);
            networkTypes = new m0.a.h0.e.e.r<>(errorSupplier);
        } else if (what == com.obsatro.gplay.navapp.nds.R.id.DIALOG_NO_WIFI_CONTINUE_RESPONSE) {
            NetworkType networkType = NetworkType.ANY;
            networkTypes = new c0<>(networkType);
        } else {
            // Any other message gives an empty result, so no network type comes out of it.
            networkTypes = m0.a.h0.e.e.q.a;
        }
        return networkTypes;
    }
}
