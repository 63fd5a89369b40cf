/*
 * Turns a not-enough-space failure into a user dialog whose OK reply ends the task; any other
 * error passes through unchanged. The dialog is opened by NotEnoughSpaceDialogStarter, its replies
 * are filtered by MessageWhatPredicate, and CancelResultMapper converts the OK reply into the
 * Finished outcome.
 */
package app.content.install;

import android.os.Handler;
import android.os.Looper;

import com.obsatro.gplay.navapp.nds.R;

import app.content.install.InitializeBackgroundInstallationHook.NotEnoughSpaceException;
import app.core.model.Content;
import app.util.MessengerSource;

public final class NotEnoughSpaceErrorHandler<T, R> implements io.reactivex.functions.Function
{
    public final InitializeBackgroundInstallationHook hook;

    public NotEnoughSpaceErrorHandler(InitializeBackgroundInstallationHook initializeBackgroundInstallationHook) {
        this.hook = initializeBackgroundInstallationHook;
    }

    @Override // m0.a.g0.g
    public Object apply(Object obj) {
        Throwable throwable = (Throwable) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
        io.reactivex.Single result;
        // Only this exception carries the content item the dialog needs; every other throwable
        // goes to the error branch.
        if (throwable instanceof NotEnoughSpaceException) {
            InitializeBackgroundInstallationHook initializeBackgroundInstallationHook = this.hook;
            Content contentToInstall = ((NotEnoughSpaceException) throwable).contentToInstall;
            Handler handler = initializeBackgroundInstallationHook.handler;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(handler, "handler");
            Looper looper = handler.getLooper();
            // Replies are observed on the hook handler's looper. Only the OK id passes the filter
            // and is mapped to Finished. firstOrError yields a single outcome, so
            // SessionResultConsumer receives Finished and sets TERMINATE.
            result = new MessengerSource(looper).observeMessages(new NotEnoughSpaceDialogStarter<>(initializeBackgroundInstallationHook, contentToInstall)).filter(new MessageWhatPredicate<>(com.obsatro.gplay.navapp.nds.R.id.DIALOG_NOT_ENOUGH_SPACE_OK_RESPONSE)).flatMap(CancelResultMapper.INSTANCE).firstOrError();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "RxMessenger.forLooper(ha\u2026          .firstOrError()");
        }
        else {
            // The original throwable is kept, so errors this handler does not know stay visible
            // further down the chain.
            result = io.reactivex.Single.error(throwable);
        }
        return result;
    }
}
