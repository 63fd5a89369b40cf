/*
 * Handles each error in a retry flow. A request failure for missing internet opens a
 * waiting-for-network dialog and emits once that dialog reports reconnection. Any other throwable
 * is re-emitted as an error, which ends the flow. ThrowableFlowableMapper applies it to every
 * throwable of an error stream.
 */
package app.content.install;

import android.os.Handler;
import android.os.Looper;

import com.obsatro.gplay.navapp.nds.R;

import app.request.error.ErrorCode;
import app.request.error.RequestException;
import app.util.MessengerSource;

public final class NetworkErrorHandler<T, R> implements io.reactivex.functions.Function
{
    public final InitializeBackgroundInstallationHook hook;

    public NetworkErrorHandler(InitializeBackgroundInstallationHook initializeBackgroundInstallationHook) {
        this.hook = initializeBackgroundInstallationHook;
    }

    @Override // m0.a.g0.g
    public Object apply(Object obj) {
        io.reactivex.Flowable result;
        Throwable throwable = (Throwable) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
        // The type and the error code must both match; a RequestException with any other code goes
        // to the error branch.
        if ((throwable instanceof RequestException) && ((RequestException) throwable).requestError == ErrorCode.NO_INTERNET_CONNECTION) {
            Handler handler = this.hook.handler;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(handler, "handler");
            // Dialog replies are received on the looper of the hook's handler, so they arrive on
            // that handler's thread.
            Looper looper = handler.getLooper();
            // WaitingForNetworkDialogStarter opens the dialog once the messenger exists. The
            // filter drops every reply except the reconnected one, and firstOrError stops after
            // the first match.
            io.reactivex.Single reconnected = new MessengerSource(looper).observeMessages(new WaitingForNetworkDialogStarter<>(this)).filter(new MessageWhatPredicate<>(com.obsatro.gplay.navapp.nds.R.id.DIALOG_WAITING_FOR_NETWORK_RECONNECTED_RESPONSE)).firstOrError();
            result = reconnected.toFlowable();
        }
        else {
            result = io.reactivex.Flowable.error(throwable);
        }
        return result;
    }
}
