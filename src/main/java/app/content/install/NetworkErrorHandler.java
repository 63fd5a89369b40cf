package app.content.install;

import android.os.Handler;
import android.os.Looper;

import com.obsatro.gplay.navapp.nds.R;

import app.request.error.ErrorCode;
import app.request.error.RequestException;
import app.util.RxMessenger;

/**
 * Error mapper for a Flowable of throwables: a no-internet RequestException waits for the user to
 * confirm reconnection, and any other error is rethrown.
 */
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
        if ((throwable instanceof RequestException) && ((RequestException) throwable).errorCode == ErrorCode.NO_INTERNET_CONNECTION) {
            Handler handler = this.hook.handler;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(handler, "handler");
            Looper looper = handler.getLooper();
            // Only the reconnected response counts, and the first one both resubscribes upstream
            // and completes the wait.
            io.reactivex.Single reconnected = new RxMessenger(looper).observeMessages(new WaitingForNetworkDialogStarter<>(this)).q(new MessageWhatPredicate<>(R.id.DIALOG_WAITING_FOR_NETWORK_RECONNECTED_RESPONSE)).s();
            // A scalar source is unwrapped directly, and any other source is wrapped as a
            // Flowable.
            result = reconnected instanceof m0.a.h0.c.b ? ((m0.a.h0.c.b) reconnected).d() : new m0.a.h0.e.f.r<>(reconnected);
        }
        else {
            int bufferSize = io.reactivex.Flowable.a_4;
            io.reactivex.internal.functions.Functions.h errorSupplier = new io.reactivex.internal.functions.Functions.h<>(throwable);
            result = new m0.a.h0.e.b.d_2<>(errorSupplier);
        }
        return result;
    }
}
