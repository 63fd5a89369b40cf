/*
 * Turns any dialog reply message into a one-item observable of the Finished outcome.
 * SessionResultConsumer maps Finished to TERMINATE, so pressing OK on the not-enough-space dialog
 * ends the task instead of retrying.
 */
package app.content.install;

import android.os.Message;

import app.content.install.InitializeBackgroundInstallationHook.InstallOutcome;

public final class CancelResultMapper<T, R> implements io.reactivex.functions.Function
{
    public static final CancelResultMapper INSTANCE = new CancelResultMapper<>();

    @Override // m0.a.g0.g
    public Object apply(Object message) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Message) message, "it");
        InstallOutcome.Finished finished = InstallOutcome.Finished.INSTANCE;
        return new io.reactivex.internal.operators.observable.ObservableJust<>(finished);
    }
}
