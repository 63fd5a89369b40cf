package app.content.install;

import android.os.Message;

import app.content.install.InitializeBackgroundInstallationHook.InstallOutcome;

/**
 * Any dialog reply maps to a single Finished outcome, so acknowledging the space dialog ends the
 * task.
 */
public final class CancelResultMapper<T, R> implements m0.a.g0.g
{
    public static final CancelResultMapper INSTANCE = new CancelResultMapper<>();

    @Override // m0.a.g0.g
    public Object h(Object obj) {
        o0.v.c.k.e((Message) obj, "it");
        InstallOutcome.Finished finished = InstallOutcome.Finished.INSTANCE;
        return new m0.a.h0.e.e.c0<>(finished);
    }
}
